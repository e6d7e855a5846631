/*
 * Binds the avatar, user-name and expandable content views of one comment row and keeps the owning
 * adapter for the callback. The constructor attaches the expand listener, so every holder sends
 * its expansion, load and delete events through a CommentItemCallback tied to itself.
 */
package app.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.CommentListAdapter;
import com.braneza.voguemini.view.TextViewExpandableAnimation;

public final class CommentViewHolder extends RecyclerView.ViewHolder {
    public final CommentListAdapter adapter;
    public final ImageView avatar;
    public final TextView userName;
    public final TextViewExpandableAnimation content;

    public CommentViewHolder(CommentListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.avatar = (ImageView) view.findViewById(R.id.avatar);
        this.userName = (TextView) view.findViewById(R.id.uname);
        this.content = (TextViewExpandableAnimation) view.findViewById(R.id.content);

        this.content.setTextExpandListener(new CommentItemCallback(this, view));
    }
}
