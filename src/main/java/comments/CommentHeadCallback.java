package comments;

import com.braneza.voguemini.adapter.videoAdapter.viewHolder.VideoDetailAdapter;

/**
 * Links a comment-header row of the video page to its adapter (expand states, reload, delete).
 */
public class CommentHeadCallback {
    public final VideoDetailAdapter adapter;

    public CommentHeadCallback(VideoDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
