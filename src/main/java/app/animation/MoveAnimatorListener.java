package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.braneza.voguemini.activity.article.ArticleDetailActivity;

/**
 * Ends a slide-out animation by hiding what slid out. Kind 2: the article page's progress bar;
 * other kinds: the target itself when it is a view.
 */
public final class MoveAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public MoveAnimatorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 2) {
            ArticleDetailActivity activity = (ArticleDetailActivity) target;
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }
        } else if (target instanceof View) {
            ((View) target).setVisibility(View.GONE);
        }
    }
}
