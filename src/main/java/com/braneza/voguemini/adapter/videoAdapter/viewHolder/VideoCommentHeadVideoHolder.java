/*
 * Holds the views for the first comment row of the video detail list. bind fills the avatar, the
 * name and the expandable text. The text view reports back through the ItemListener methods, which
 * reach the owning VideoDetailAdapter through callback.adapter.
 */
package com.braneza.voguemini.adapter.videoAdapter.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.CommentListBean;
import com.braneza.voguemini.view.TextViewExpandableAnimation;
import com.braneza.voguemini.view.ItemListener;

import app.dispatch.ActionDispatcher;

import comments.CommentHeadCallback;

/**
 * function: 评论头holder
 */
public class VideoCommentHeadVideoHolder extends RecyclerView.ViewHolder implements ItemListener {
    public final ImageView avatar;
    public final TextView uname;
    public final TextViewExpandableAnimation content;
    public CommentHeadCallback callback;
    public final Context context;

    public VideoCommentHeadVideoHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.video_avatar);
        uname = itemView.findViewById(R.id.video_uname);
        content = itemView.findViewById(R.id.video_content);
        // Registers this holder, so the text view's expand, delete and load events arrive in the
        // three methods below.
        content.setTextExpandListener(this);
        context = itemView.getContext();
    }

    /**
     * data刷新UI
     */
    public void bind(CommentListBean.DataBean bean, int maxLine, boolean isVip) {
        String imageUrl = bean.getUimage();
        if (null != imageUrl){
            ActionDispatcher.getInstance().loadAvatar(context,imageUrl,this.avatar);
        }
        this.uname.setText(bean.getUname());
        String contentStr = bean.getComment();
        String time = bean.getCreate_time();
        this.content.setText(contentStr,maxLine,time,isVip);
    }

    @Override
    public void onItemChanged(int expandLineCount) {
        int position = getLayoutPosition();
        // Stored under the adapter row, not the comment index; onBindViewHolder reuses only values
        // above 3 as maxLine.
        callback.adapter.expandStates.put(position, expandLineCount);
    }

    @Override
    public void delete() {
        int position = getLayoutPosition();
        VideoDetailAdapter detailAdapter = callback.adapter;
        // 列表位置换算为评论下标
        int pos;
        // With a title row the offset grows by one: a title plus 3 links puts this row at position
        // 4, giving comment index 0.
        if (detailAdapter.detail == null) {
            pos = position - detailAdapter.linkList.size();
        } else {
            pos = position - detailAdapter.linkList.size() - 1;
        }
        String cid = ((CommentListBean.DataBean) detailAdapter.commentList.get(pos)).getId();
        detailAdapter.commentActivity.showCommentOptions(pos,cid);
    }

    @Override
    public void onDataLoaded() {
        int position = getLayoutPosition();
        // Stores 1, which onBindViewHolder treats like no entry, binding with maxLine 0.
        callback.adapter.expandStates.put(position, 1);
    }
}
