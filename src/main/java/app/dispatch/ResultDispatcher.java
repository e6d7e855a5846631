package app.dispatch;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.braneza.voguemini.fragment.album.AlbumFragment;

import java.util.List;

/**
 * Kind 13: the crop page's result for a photo picker (owner), handled as the picker's crop
 * result (uploaded, or a toast). Kind 23: the media list loaded for an album page (owner), shown
 * in its list.
 */
public final class ResultDispatcher implements ActivityResultCallback<ActivityResult> {
    public final Object owner;
    public final int kind;

    public ResultDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        new ActionDispatcher(owner, kind).onActivityResult(result);
    }

    public void onLoaded(List items) {
        AlbumFragment fragment = (AlbumFragment) owner;
        if (fragment.albumAdapter != null) {
            fragment.albumAdapter.setItems(items);
        }
    }
}
