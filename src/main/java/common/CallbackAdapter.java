package common;

import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;

import app.share.FullScreenActionListener;
import app.share.data.ShareData;

/**
 * Adapts a callback to its owner. Kind 21: the screenshot share of the full-screen player; when
 * the share popup goes, the video plays on. Other kinds hand a page's answer to their owner.
 */
public class CallbackAdapter implements ShareData {
    public final Object owner;
    public final int kind;
    /** The last answer handed over. */
    public String[] result;

    public CallbackAdapter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void handle(String[] value) {
        this.result = value;
    }

    @Override
    public void dismiss() {
        if (kind == 21 && owner instanceof FullScreenActionListener) {
            TencentVideoPlayer player = ((FullScreenActionListener) owner).player;
            if (player != null) {
                player.togglePlayback(false);
            }
        }
    }
}
