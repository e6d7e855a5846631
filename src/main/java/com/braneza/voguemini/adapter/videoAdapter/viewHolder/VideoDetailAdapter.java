/*
 * Lays out the video detail screen as one RecyclerView. The order is an optional title row, then
 * the recommended links, with the first as a header. Next come a comment header row, the remaining
 * comments and a footer. When there are no comments, a single "no comment" type replaces the
 * comment part. getItemViewType derives each row's type from detail, linkList.size() and
 * commentList.size(). onBindViewHolder repeats the same offsets to index the lists. The row count
 * is not computed but kept in itemCount, which updateComments adjusts. The comment holders get a
 * callback pointing back to this adapter, so they can write expandStates and read the lists.
 */
package com.braneza.voguemini.adapter.videoAdapter.viewHolder;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.parser.AppSupport;
import com.dorlador.passport.bean.User;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.video.VideoDetailActivity;
import com.braneza.voguemini.bean.CommentListBean;
import com.braneza.voguemini.bean.VideoDetailBean;
import com.braneza.voguemini.view.flowView.VideoFlowLayout;

import app.crypto.AppHelper;
import app.dispatch.ActionDispatcher;

import utils.PushUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import comments.CommentHeadCallback;
import comments.CommentVideoCallback;
import comments.FootViewHolder;

/**
 * 详情adapter
 */

public class VideoDetailAdapter extends RecyclerView.Adapter {

    //存储展开位置
    public HashMap expandStates;
    //当前登录用户id
    public String currentUid;
    /**
     * Flags that updateComments consumes: each one, when set, shifts itemCount by one row and is
     * then cleared.
     */
    public boolean noMoreData;
    public boolean loadingMore;
    //数据总数
    public int itemCount;

    public Context context;

    public LayoutInflater inflater;
    /**
     * No constructor here assigns the lists, detail or the inflater. All of them must be set
     * before the RecyclerView asks for rows, or the lookups below dereference null.
     */
    public ArrayList linkList;
    public ArrayList commentList;
    /**
     * Null means no title row, which shifts every later position down by one.
     */
    public VideoDetailBean.ResultBean detail;
    /**
     * Receives showCommentOptions from the comment holders' delete callbacks.
     */
    public VideoDetailActivity commentActivity;
    /**
     * Handed to each recommendation holder created in onCreateViewHolder.
     */
    public VideoDetailActivity videoActivity;

    /**
     * 获取当前登录信息  uid
     */
    public void loadCurrentUid() {
        User user = AppSupport.currentUser();
        if (user != null) {
            // Concatenation turns the numeric uid into the string compared against comment uids.
            // With no user, currentUid keeps its old value.
            this.currentUid = user.getUid() + "";
        }
    }

    /**
     * 更新列表数据
     *
     * @param list  新数据
     * @param total 总数
     */
    public void updateComments(ArrayList list, int total) {
        if (list != null) {
            // Replaces the old comment rows with the new ones in the count. For example, itemCount
            // 10 with 4 old comments and 6 new gives 12.
            itemCount -= commentList.size();
            itemCount += list.size();
            commentList.clear();
            commentList.addAll(list);
            // When the list reaches the server total during a load-more, one extra row is added
            // and the flag is cleared. Continuing the example with total 6, itemCount becomes 13.
            if (commentList.size() == total && loadingMore) {
                itemCount++;
                loadingMore = false;
            }
            if (noMoreData) {
                itemCount--;
                noMoreData = false;
            }
            // The rows rebind on a later layout pass, so the uid refreshed on the next line is in
            // place before isVip is computed.
            notifyDataSetChanged();
            loadCurrentUid();
        }

    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * @param position 根据type调调用各自的 onCreateViewHolder() 传递给当前初始化函数
     * @return 评论头点赞/回复/内容区域   评论回复区域/点赞区域   视频标题描述区域   视频推荐区域   推荐头部   暂无评论区域   底部提示
     */
    @Override
    public int getItemViewType(int position) {
        // Example with detail set, 3 links and 4 comments: position 0 is 6, 1 is 7, 2–3 are 1, 4
        // is 3, 5–7 are 2 and 8 is 4.
        if (position == 0 && detail != null) {
            return 6;// 视频标题描述区域
        } else if (detail != null && position == 1 && linkList.size() > 0) {
            return 7;//推荐头部
        } else if (detail == null && position == 0 && linkList.size() > 0) {
            return 7;//推荐头部
        } else if ((detail != null && linkList.size() > 0 && position < linkList.size() + 1) || (detail == null && linkList.size() > 0 && position < linkList.size())) {
            return 1;   //视频推荐区域
        } else if (commentList.size() == 0) {
            return 5;   //暂无评论区域
        } else if (detail != null && commentList.size() > 0 && position == linkList.size() + 1) {
            return 3;   //评论头点赞/回复/内容区域
        } else if (detail == null && commentList.size() > 0 && position == linkList.size()) {
            return 3;   //评论头点赞/回复/内容区域
        } else if ((detail != null && commentList.size() > 0 && position < commentList.size() + linkList.size() + 1) || (detail == null && commentList.size() > 0 && position < commentList.size() + linkList.size())) {
            return 2;   //评论回复区域/点赞区域
        } else {
            // Any position past the last comment, as well as counts larger than the data, lands
            // here.
            return 4;   //底部提示
        }
    }

    /**
     * 加载数据到holder显示
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case 1:
                VideoCommendViewHolder videoCommendViewHolder = (VideoCommendViewHolder) holder;
                // Subtracting the title row maps position 2 to link 1. Link 0 is bound by the
                // type-7 header instead.
                VideoDetailBean.ResultBean.LinksBean bean = (VideoDetailBean.ResultBean.LinksBean) linkList.get(detail != null ? position - 1 : position);
                videoCommendViewHolder.link = bean;
                String filePath = bean.getFilepath();
                // Without a file path the title text is not set, so a recycled holder keeps its
                // previous title.
                if (filePath != null) {
                    videoCommendViewHolder.titleView.setText(bean.getTitle());
                    ActionDispatcher.getInstance().loadImageSized(R.drawable.fun_test_default,videoCommendViewHolder.context,videoCommendViewHolder.iconView,filePath);
                } else {
                    videoCommendViewHolder.iconView.setImageResource(R.drawable.fun_test_default);
                }
                break;
            case 2:
                // The same offset the holders use in delete(), so both sides agree on which
                // comment a row shows.
                int commentPosition = detail != null ? position - linkList.size() - 1 : position - linkList.size();
                CommentListBean.DataBean itemBean = (CommentListBean.DataBean) commentList.get(commentPosition);
                // Marks comments written by the logged-in user. A null currentUid makes every
                // comparison false.
                boolean isVip = itemBean.getUid().equals(currentUid);
                // Only a stored line count above 3 is passed on. Missing entries and the value 1
                // written by onDataLoaded both bind with 0.
                if (expandStates.containsKey(position) && (Integer) expandStates.get(position) > 3) {
                    ((VideoCommentVideoHolder) holder).bind(itemBean, (Integer) expandStates.get(position), isVip);
                } else {
                    ((VideoCommentVideoHolder) holder).bind(itemBean, 0, isVip);
                }
                break;
            case 3:
                // The header row always shows the first comment, matching index 0 computed in the
                // header holder's delete().
                CommentListBean.DataBean headBean = (CommentListBean.DataBean) commentList.get(0);
                boolean vip = headBean.getUid().equals(currentUid);
                if (expandStates.containsKey(position) && (Integer) expandStates.get(position) > 3) {
                    ((VideoCommentHeadVideoHolder) holder).bind(headBean, (Integer) expandStates.get(position), vip);
                } else {
                    ((VideoCommentHeadVideoHolder) holder).bind(headBean, 0, vip);
                }
                break;
            case 4:
                ((FootViewHolder) holder).textView.setText("没有更多内容");
                break;
            case 6:
                VideoTitleViewHolder videoTitleViewHolder = (VideoTitleViewHolder) holder;
                VideoDetailBean.ResultBean video = detail;
                if (video != null) {
                    String title = video.getTitle();
                    TextView titleView = videoTitleViewHolder.titleView;
                    titleView.setText(title);
                    // The description is stored as HTML, so markup is rendered rather than shown
                    // as text.
                    Spanned spanned = Html.fromHtml(video.getVideoContent());
                    videoTitleViewHolder.describeView.setText(spanned);
                    videoTitleViewHolder.typeView.setText(video.getCTitle());
                    VideoFlowLayout tags = videoTitleViewHolder.tags;
                    // An empty or null tag string hides the whole flow layout.
                    if (TextUtils.isEmpty(video.getTags())) {
                        tags.setVisibility(View.GONE);
                    } else {
                        if (tags.getVisibility() == View.GONE) {
                            tags.setVisibility(View.VISIBLE);
                        }
                        // Cleared first because a recycled holder would otherwise keep the tag
                        // views from its previous binding.
                        tags.removeAllViews();
                        // Inflates one TextView per entry of the list returned by
                        // PushUtils.splitUpTo with limit 4.
                        for (String tag : (List<String>) PushUtils.splitUpTo(4, video.getTags())) {
                            TextView tagView = (TextView) videoTitleViewHolder.inflater.inflate(R.layout.flow_item_layout, null, false);
                            tagView.setText(tag);
                            tags.addView(tagView);
                        }
                    }
                    View lekanView = videoTitleViewHolder.lekanView;
                    // A value of 1 shows the extra label and removes the title's top margin.
                    if (video.getIsLekan() == 1) {
                        lekanView.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
                        layoutParams.topMargin = 0;
                        titleView.setLayoutParams(layoutParams);
                    } else {
                        lekanView.setVisibility(View.GONE);
                    }
                }
                break;
            case 7:
                VideoCommendHeadViewHolder videoCommendHeadViewHolder = (VideoCommendHeadViewHolder) holder;
                // Same offset as case 1. With a title row, position 1 reads link 0.
                VideoDetailBean.ResultBean.LinksBean headLink = (VideoDetailBean.ResultBean.LinksBean) linkList.get(detail != null ? position - 1 : position);
                videoCommendHeadViewHolder.link = headLink;
                String headImagePath = headLink.getFilepath();
                if (headImagePath != null) {
                    videoCommendHeadViewHolder.titleView.setText(headLink.getTitle());
                    // The last argument is a 5dp radius, converted to pixels for the current
                    // density.
                    ActionDispatcher.getInstance().loadImageWithPlaceholder(videoCommendHeadViewHolder.context,headImagePath,videoCommendHeadViewHolder.iconView,R.drawable.fun_test_default, AppHelper.dipToPx(videoCommendHeadViewHolder.context, 5));
                } else {
                    ActionDispatcher.getInstance().loadImageRounded(videoCommendHeadViewHolder.context,R.drawable.fun_test_default,videoCommendHeadViewHolder.iconView, AppHelper.dipToPx(videoCommendHeadViewHolder.context, 5));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:     //视频推荐区域
                view = inflater.inflate(R.layout.video_commend_item, parent, false);
                VideoCommendViewHolder videoCommendViewHolder = new VideoCommendViewHolder(context, view);
                videoCommendViewHolder.activity = videoActivity;
                return videoCommendViewHolder;
            case 2:     //评论回复区域/点赞区域
                view = inflater.inflate(R.layout.video_comment_item, parent, false);
                VideoCommentVideoHolder videoCommentVideoHolder = new VideoCommentVideoHolder(view);
                // The callback gives the holder access to this adapter's expandStates, lists and
                // activity.
                videoCommentVideoHolder.callback = new CommentVideoCallback(this);
                return videoCommentVideoHolder;
            case 3:     //评论头点赞/回复/内容区域
                view = inflater.inflate(R.layout.video_comment_head_item, parent, false);
                VideoCommentHeadVideoHolder videoCommentHeadVideoHolder = new VideoCommentHeadVideoHolder(view);
                videoCommentHeadVideoHolder.callback = new CommentHeadCallback(this);
                return videoCommentHeadVideoHolder;
            case 4:     //底部提示
                view = inflater.inflate(R.layout.foot_item, parent, false);
                FootViewHolder footViewHolder = new FootViewHolder(view);
                TextView textView = view.findViewById(R.id.content_dialog);
                footViewHolder.textView = textView;
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                // The footer text is forced to 40dp tall, whatever the layout file sets.
                layoutParams.height = AppHelper.dipToPx(context, 40);
                textView.setLayoutParams(layoutParams);
                return footViewHolder;
            case 5:     //暂无评论区域
                view = inflater.inflate(R.layout.no_comment_layout, parent, false);
                return new NoCommentViewHolder(view);
            case 6: // 视频标题描述区域
                view = inflater.inflate(R.layout.video_detial_title_discrible, parent, false);
                return new VideoTitleViewHolder(view);
            case 7: // 推荐头部
                view = inflater.inflate(R.layout.video_commend_head_item, parent, false);
                VideoCommendHeadViewHolder videoCommendHeadViewHolder = new VideoCommendHeadViewHolder(context, view);
                videoCommendHeadViewHolder.activity = videoActivity;
                return videoCommendHeadViewHolder;
            default:
                return null;
        }
    }
}
