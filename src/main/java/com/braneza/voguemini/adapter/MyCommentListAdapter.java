/*
 * Lists the user's own comments as RecyclerView rows followed by footer rows. Each row shows the
 * comment time and text and, when titles are loaded, the article's title and share image. comments
 * decides the view type, while titles is a parallel list read at the same index, so its entries
 * must line up with comments. itemCount is set from outside and decides how many footer positions
 * follow the comments. inflater and imageContext must be set before holders are created.
 */
package com.braneza.voguemini.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.setting.MyCommentActivity;
import com.braneza.voguemini.bean.MyCommentBean;
import com.braneza.voguemini.bean.MyCommentTitleBean;

import app.dispatch.ActionDispatcher;

import app.comment.MyCommentViewHolder;
import app.comment.TextViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.crypto.AppHelper;

public class MyCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public LayoutInflater inflater;

        public ArrayList comments;

        public ArrayList titles;

        public HashMap expandedLines;

        public MyCommentActivity activity;
        public MyCommentActivity imageContext;

        public int itemCount;
        private final static int VIEW_TYPE_NORMAL = 1;
        private final static int VIEW_TYPE_FOOT = 0;

        @Override
        public final int getItemCount() {
            // With 3 comments and itemCount 4, positions 0 to 2 are comment rows and position 3 is
            // the footer.
            return itemCount;
        }

        @Override
        public final int getItemViewType(int position){
            int type = VIEW_TYPE_FOOT;
            if(position < comments.size()){
                type = VIEW_TYPE_NORMAL;
            }
            return type;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // The position is tested directly against comments.size(), the same rule
            // getItemViewType uses, so each cast matches the holder created for that view type.
            if(i < comments.size()) {
                MyCommentViewHolder commentViewHolder = (MyCommentViewHolder) holder;

                if(comments.size() > 0) {
                    // 1. 设置评论时间
                    long dateLong = Long.parseLong(((MyCommentBean.DataBean) comments.get(i)).getCtime());
                    Date date = new Date(dateLong * 1000L);
                    // Formats the date as month-day hour:minute with no year, using the default
                    // locale and time zone.
                    commentViewHolder.timeView.setText(new SimpleDateFormat("MM-dd HH:mm").format(date));
                    // 2. 设置评论内容
                    if (this.expandedLines.containsKey(i) && (Integer) this.expandedLines.get(i) > 3) {
                        commentViewHolder.contentView.setText(((MyCommentBean.DataBean) comments.get(i)).getComment(), (Integer) this.expandedLines.get(i), "", false);
                    } else {
                        commentViewHolder.contentView.setText(((MyCommentBean.DataBean) comments.get(i)).getComment(), 0, "", false);
                    }

                    // 3. 设置文章标题 与图片
                    if(titles != null) {
                        if (titles.size() > 0) {
                            // Reads titles at index i, the same index as comments, so a titles
                            // list with fewer entries than the comment rows cannot serve every
                            // row.
                            String articleTitle = ((MyCommentTitleBean.ResultBean) titles.get(i)).getTitle();
                            commentViewHolder.articleTitleView.setText(articleTitle);

                            String articleImageLink = ((MyCommentTitleBean.ResultBean) titles.get(i)).getShareImg();

                            if (articleImageLink != null) {
                                Uri.parse(articleImageLink);
                                ActionDispatcher.getInstance().loadImageSized(R.drawable.fun_test_default, imageContext, commentViewHolder.articleImage, articleImageLink);
                            }
                        }
                    }
                }

            }else{
                TextViewHolder simpleViewHolder = (TextViewHolder) holder;
                simpleViewHolder.textView.setText("没有更多内容");
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_NORMAL){

                View view = inflater.inflate(R.layout.mycomment_item, parent, false);
                MyCommentViewHolder recyclerViewHolder = new MyCommentViewHolder(this, view);
                return recyclerViewHolder;

            }else{
                View view = inflater.inflate(R.layout.foot_item, parent, false);
                TextViewHolder recyclerViewHolder = new TextViewHolder(view);
                recyclerViewHolder.textView = (TextView) view.findViewById(R.id.content_dialog);
                ViewGroup.LayoutParams params = recyclerViewHolder.textView.getLayoutParams();

                // The footer height is fixed at 80 dp, converted to pixels with imageContext.
                params.height = AppHelper.dipToPx(imageContext, 80.0F);
                recyclerViewHolder.textView.setLayoutParams(params);
                return recyclerViewHolder;
            }

        }
    }
