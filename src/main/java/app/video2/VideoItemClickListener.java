/*
 * Handles a tap on a video list row by opening the article behind it. It looks up the row's
 * article in the fragment's presenter list and opens either an article detail screen or a web
 * view, depending on the article's type. It then plays a slide-in animation and releases the
 * shared media player. Every tap is reported to the analytics tracker, whether or not anything
 * opened.
 */
package app.video2;

import android.content.Intent;
import android.view.View;

import androidx.media3.exoplayer.audio.CommonHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.adapter.videoAdapter.VideoListAdapter;
import com.braneza.voguemini.bean.ArticleBaseBean;
import com.braneza.voguemini.fragment.VideoFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.navigation.MediaTaskHolder;

public final class VideoItemClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public VideoItemClickListener(VideoListAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        VideoFragment fragment = adapter.fragment;
        // The adapter position is the row's index in the current data, or NO_POSITION if it has none.
        int index = holder.getAdapterPosition();
        // Type is -1 when the list is missing or the row has no position; the same checks make
        // bean null below, so such taps open nothing.
        int mediaType = fragment.videoPresenter.articles != null && index != RecyclerView.NO_POSITION ? ((ArticleBaseBean) fragment.videoPresenter.articles.get(index)).getType() : -1;
        CommonHelper.logValue(mediaType, "type====>", "type===>");
        ArticleBaseBean bean = fragment.videoPresenter.articles != null && index != RecyclerView.NO_POSITION ? (ArticleBaseBean) fragment.videoPresenter.articles.get(index) : null;
        Intent intent = null;
        if (bean != null) {
            // Types 0 and 2 open the detail screen with the article id, a fixed channel and the
            // title.
            if (mediaType == 0 || mediaType == 2) {
                intent = new Intent(fragment.getActivity(), ArticleDetailActivity.class);
                intent.putExtra("articleId", bean.getId());
                intent.putExtra("channel", "视频");
                intent.putExtra("title", bean.getTitle());
            } else if (mediaType == 1 || mediaType == 3) {
                // Types 1 and 3 open the article URL in LeftWebViewActivity, flagged with type 11;
                // any other type leaves intent null and navigates nowhere.
                String mUrl = ((ArticleBaseBean) fragment.videoPresenter.articles.get(index)).getUrl();
                intent = new Intent(fragment.getActivity(), LeftWebViewActivity.class);
                intent.putExtra("webUrl", mUrl);
                intent.putExtra("type", 11);
                intent.putExtra("title", bean.getTitle());
            }
            if (intent != null) {
                fragment.startActivity(intent);
                ((BaseActivity) fragment.getActivity()).overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
                // The shared player is released right after the new screen is requested.
                MediaTaskHolder.getInstance().releasePlayer();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
