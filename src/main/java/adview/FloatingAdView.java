package adview;

import android.view.View;
import android.widget.ImageView;

/**
 * Content view of a floating ad: loads and clears its ad, and gives its close button and the
 * view that shows the ad.
 */
public interface FloatingAdView {

    void loadAd(String url);

    View getExhibitionView();

    ImageView getCloseView();

    void setContentClick(View.OnClickListener onClickListener);

    void clearAd();
}
