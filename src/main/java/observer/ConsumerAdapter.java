package observer;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.braneza.voguemini.activity.article.ArticleDetailActivity;

import app.navigation.AliasCallback;
import io.reactivex.functions.Consumer;

/**
 * Rx consumer whose kind selects the work: 1 shows the drawable in the target ImageView and
 * marks it loaded (tag), 2 runs the target's alias setup when the timer fires, 4 counts one more
 * second of reading on the target article page while it is shown.
 */
public final class ConsumerAdapter implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public ConsumerAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 1: {
                ImageView imageView = (ImageView) target;
                imageView.setImageDrawable((Drawable) value);
                imageView.setTag(Boolean.TRUE);
                return;
            }
            case 2:
                ((AliasCallback) target).onAliasSet();
                return;
            case 4: {
                ArticleDetailActivity activity = (ArticleDetailActivity) target;
                if (!activity.pageHidden) {
                    activity.timestamp++;
                }
                return;
            }
            default:
        }
    }
}
