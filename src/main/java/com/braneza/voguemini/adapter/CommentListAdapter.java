/*
 * Shows comments in a RecyclerView as comment rows followed by footer rows. Positions below
 * comments.size() are comment rows; any position from there up to the externally set itemCount is
 * a footer with a fixed text. Binding reads each CommentListBean.DataBean for the avatar, name,
 * text and creation time, and takes a per-position line count from expandedLines. inflater and
 * imageContext must be set before the first holder is created, and loadCurrentUserId should run
 * before binding so the author flag can match.
 */
package com.braneza.voguemini.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.parser.AppSupport;
import com.dorlador.passport.bean.User;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.article.CommentListActivity;
import com.braneza.voguemini.bean.CommentListBean;

import app.dispatch.ActionDispatcher;

import app.comment.CommentViewHolder;
import app.comment.SimpleTextViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import app.crypto.AppHelper;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;

    public ArrayList comments;

    /**
     * Maps an Integer row position to an Integer line count for that row's content view.
     */
    public HashMap expandedLines;

    /**
     * Returned as is by getItemCount; with 4 comments and itemCount 5, positions 0 to 3 are
     * comments and position 4 is the footer.
     */
    public int itemCount;

    public String currentUserId;

    public CommentListActivity activity;
    public CommentListActivity imageContext;

    private final static int VIEW_TYPE_NORMAL = 1;
    private final static int VIEW_TYPE_FOOT = 0;

    /**
     * Stores the signed-in user's uid as a string. Without a user the field keeps its previous
     * value, which is null at first, and then the uid comparison in binding yields false for every
     * comment.
     */
    public final void loadCurrentUserId() {
        User user = AppSupport.currentUser();
        if(user != null){
            currentUserId = ""+ user.getUid();
        }
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    @Override
    public final int getItemViewType(int position){
        int type = VIEW_TYPE_FOOT;
        // This is the only rule that splits rows from the footer, and onCreateViewHolder and
        // onBindViewHolder both follow the type it returns.
        if(position < comments.size()){
            type = VIEW_TYPE_NORMAL;
        }
        return type;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if(type == VIEW_TYPE_NORMAL) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            if(comments.size() > 0) {
                // 1. Set Avatar image
                String avatarUrl = ((CommentListBean.DataBean) comments.get(position)).getUimage();
                if (avatarUrl != null) {
                    ActionDispatcher.getInstance().loadAvatar(imageContext,avatarUrl, commentViewHolder.avatar);
                }

                // 2. Set user name
                commentViewHolder.userName.setText(((CommentListBean.DataBean) comments.get(position)).getUname());

                // 3. Set content
                boolean byAuthor = ((CommentListBean.DataBean) comments.get(position)).getUid().equals(currentUserId);
                // The int position is boxed to an Integer key. A stored count above 3 is passed
                // through and anything else sends 0: for example 5 stays 5, while 2 or a missing
                // entry becomes 0.
                if (this.expandedLines.containsKey(position) && (Integer) this.expandedLines.get(position) > 3) {
                    commentViewHolder.content.setText(((CommentListBean.DataBean) comments.get(position)).getComment(), (Integer) this.expandedLines.get(position), ((CommentListBean.DataBean) comments.get(position)).getCreate_time(), byAuthor);
                } else {
                    commentViewHolder.content.setText(((CommentListBean.DataBean) comments.get(position)).getComment(), 0, ((CommentListBean.DataBean) comments.get(position)).getCreate_time(), byAuthor);
                }
            }else{
                commentViewHolder.avatar.setVisibility(View.GONE);
            }
        }else{
            Log.i("info", "最后一行");
            SimpleTextViewHolder simpleViewHolder = (SimpleTextViewHolder) holder;
            simpleViewHolder.titleView.setText("没有更多内容");
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NORMAL){

            // inflater is never created here, so it must already be assigned.
            View view = inflater.inflate(R.layout.comment_item, parent, false);
            CommentViewHolder recyclerViewHolder = new CommentViewHolder(this, view);
            return recyclerViewHolder;

        }else{
            View view = inflater.inflate(R.layout.foot_item, parent, false);
            SimpleTextViewHolder recyclerViewHolder = new SimpleTextViewHolder(view);
            recyclerViewHolder.titleView = (TextView) view.findViewById(R.id.content_dialog);
            ViewGroup.LayoutParams params = recyclerViewHolder.titleView.getLayoutParams();

            // The footer height is fixed at 80 dp, converted to pixels with imageContext as the
            // context.
            params.height = AppHelper.dipToPx(imageContext, 80.0F);
            recyclerViewHolder.titleView.setLayoutParams(params);
            return recyclerViewHolder;
        }

    }
}
