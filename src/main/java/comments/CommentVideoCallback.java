package comments;

import com.braneza.voguemini.adapter.videoAdapter.viewHolder.VideoDetailAdapter;

/**
 * Links a comment row of the video page to its adapter (expand states, reload, delete).
 */
public class CommentVideoCallback {
    public final VideoDetailAdapter adapter;

    public CommentVideoCallback(VideoDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
