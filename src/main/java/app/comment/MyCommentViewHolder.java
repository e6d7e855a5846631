/*
 * Holds the views of one row in the user's own comment list and forwards taps on the delete label
 * and the article title image to the owning activity. Both taps go through onClick, which picks a
 * branch by view id and reads the id for the row from the adapter's data. It then calls
 * onItemChildClick with the row view, the tapped view, the adapter position and that id. Every
 * click, matched or not, is then passed to the analytics click tracker.
 */
package app.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.setting.MyCommentActivity;
import com.braneza.voguemini.adapter.MyCommentListAdapter;
import com.braneza.voguemini.bean.MyCommentBean;
import com.braneza.voguemini.bean.MyCommentTitleBean;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.view.TextViewExpandableAnimation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class MyCommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MyCommentListAdapter adapter;
    public final TextView timeView;
    public final TextViewExpandableAnimation contentView;
    public final TextView deleteView;
    public final ImageView articleImage;
    public final TextView articleTitleView;
    public final View titleImage;

    public MyCommentViewHolder(MyCommentListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.timeView = view.findViewById(R.id.myComment_time);
        this.contentView = view.findViewById(R.id.myComment_content);
        this.deleteView = view.findViewById(R.id.myComment_delete_comment);
        this.articleImage = view.findViewById(R.id.article_img);
        this.articleTitleView = view.findViewById(R.id.article_title);
        this.titleImage = view.findViewById(R.id.my_comment_title_img);

        this.titleImage.setOnClickListener(this);
        this.deleteView.setOnClickListener(this);

        this.contentView.setTextExpandListener(new CallbackDispatcher(this, 18));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.myComment_delete_comment) {
            // Comment ids are held as strings and parsed here, and a non-numeric id throws
            // NumberFormatException.
            String id = ((MyCommentBean.DataBean) adapter.comments.get(getAdapterPosition())).getId();
            MyCommentActivity activity = adapter.activity;
            activity.onItemChildClick(this.itemView, this.deleteView, getAdapterPosition(), Integer.parseInt(id));
        } else if (viewId == R.id.my_comment_title_img) {
            // This branch reads the adapter's titles list rather than comments, at the same
            // adapter position, and its id is already an int.
            int id = ((MyCommentTitleBean.ResultBean) adapter.titles.get(getAdapterPosition())).getId();
            MyCommentActivity activity = adapter.activity;
            activity.onItemChildClick(this.itemView, this.titleImage, getAdapterPosition(), id);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
