/*
 * Opens the article behind a tapped row of the part detail list. onClick looks up the row's
 * adapter position in the activity's loaded article list. When both the list and the position
 * exist, it jumps to that article by its type and releases the shared media player. The click is
 * reported to analytics either way.
 */
package app.comment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ArticleJumper;
import app.navigation.MediaTaskHolder;

import com.braneza.voguemini.activity.article.PartDetailActivity;
import com.braneza.voguemini.adapter.PartDetailAdapter;
import com.braneza.voguemini.bean.Article;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public final class PartDetailClickListener implements View.OnClickListener {
    public final PartDetailAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    @Override
    public void onClick(View v) {
        PartDetailActivity activity = adapter.activity;
        // The adapter position is the row's index in the current data, or NO_POSITION if it has none.
        int position = holder.getAdapterPosition();
        List data = activity.listLoader.articles;
        if (data != null && position != RecyclerView.NO_POSITION) {
            ((Article) data.get(position)).getType();
        }
        // A null list or a row that is no longer in the data gives a null article, so the jump and
        // the player release are both skipped.
        Article article = data != null && position != RecyclerView.NO_POSITION ? (Article) activity.listLoader.articles.get(position) : null;
        if (article != null) {
            ArticleJumper.jumpByArticle(activity, article, article.getType());
            // The shared player is released only after a jump has been made.
            MediaTaskHolder.getInstance().releasePlayer();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public PartDetailClickListener(PartDetailAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
