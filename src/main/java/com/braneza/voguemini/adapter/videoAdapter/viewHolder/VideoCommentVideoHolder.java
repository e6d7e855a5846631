/*
 * Holds the views for every comment row after the first one in the video detail list. It binds the
 * avatar, the name and the expandable text. It pushes expansion state and delete requests back
 * into the owning VideoDetailAdapter through callback.adapter.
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

import comments.CommentVideoCallback;

/**
 * function: 评论内容holder
 */
public class VideoCommentVideoHolder extends RecyclerView.ViewHolder implements ItemListener {
    public final Context context;
    public final ImageView avatar;
    public final TextView uname;
    public final TextViewExpandableAnimation content;
    public CommentVideoCallback callback;

    public VideoCommentVideoHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.video_avatar);
        uname = itemView.findViewById(R.id.video_uname);
        content = itemView.findViewById(R.id.video_content);
        // Without this registration, expand, delete and load events from the text view would not
        // reach this holder.
        content.setTextExpandListener(this);
        context = itemView.getContext();
    }

    /**
     * data刷新UI
     */
    public void bind(CommentListBean.DataBean bean, int maxLine, boolean isVip) {
        String imageUrl = bean.getUimage();
        // A null url skips the load and leaves the ImageView showing whatever it held before.
        if(null != imageUrl){
            ActionDispatcher.getInstance().loadAvatar(context,imageUrl,this.avatar);
        }

        this.uname.setText(bean.getUname());
        String contentStr = bean.getComment();
        String time = bean.getCreate_time();
        this.content.setText(contentStr,maxLine,time,isVip);
    }

    @Override
    public void onItemChanged(int expandState) {
        int position = getLayoutPosition();
        // Kept per layout position so a rebound row can restore a line count above 3.
        callback.adapter.expandStates.put(position, expandState);
    }

    @Override
    public void delete() {
        int position = getLayoutPosition();
        VideoDetailAdapter detailAdapter = callback.adapter;
        // 列表位置换算为评论下标
        int pos;
        // Without a title row, 2 links and a row at position 5 give comment index 3.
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
        // A value of 1 is not above 3, so the next bind collapses to maxLine 0.
        callback.adapter.expandStates.put(position, 1);
    }
}
