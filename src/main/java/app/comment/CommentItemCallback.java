/*
 * Reacts to events from one comment row's expandable text view. Line counts reported on expansion
 * go into the adapter's expandedLines map, keyed by layout position. The delete callback opens a
 * confirmation dialog whose two buttons report to the comment list activity. Beforehand, it gives
 * that activity the row position, the comment id and the dialog through its fields.
 */
package app.comment;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.article.CommentListActivity;
import com.braneza.voguemini.bean.CommentListBean;
import com.braneza.voguemini.view.ItemListener;

public final class CommentItemCallback implements ItemListener {

    public final CommentViewHolder holder;
    public final View itemView;

    public CommentItemCallback(CommentViewHolder commentViewHolder, View view) {
        this.holder = commentViewHolder;
        this.itemView = view;
    }

    @Override
    public void onItemChanged(int lineNumber) {
        this.holder.adapter.expandedLines.put(holder.getLayoutPosition(), lineNumber);
    }

    @Override
    public void delete() {

        // Both the id and the position come from getAdapterPosition, so they name the same row at
        // tap time. parseInt throws NumberFormatException if the id string is not a decimal
        // integer.
        String id = ((CommentListBean.DataBean) holder.adapter.comments.get(holder.getAdapterPosition())).getId();
        CommentListActivity commentListActivity = holder.adapter.activity;
        int position = holder.getAdapterPosition();
        int commentId = Integer.parseInt(id);

        AlertDialog.Builder builder = new AlertDialog.Builder(commentListActivity);
        LayoutInflater layoutInflater = LayoutInflater.from(commentListActivity);
        View dialogView = layoutInflater.inflate(R.layout.dialog_item, null);
        dialogView.findViewById(R.id.negative).setOnClickListener(commentListActivity);
        dialogView.findViewById(R.id.positive).setOnClickListener(commentListActivity);

        // These fields are set before the dialog is shown, so the activity's click handler finds
        // them when either button is tapped.
        commentListActivity.deletePosition = position;
        commentListActivity.deleteId = commentId;

        builder.setView(dialogView).setCancelable(false);
        AlertDialog dialog = builder.show();
        commentListActivity.deleteDialog = dialog;
    }

    @Override
    public void onDataLoaded() {
        // A freshly loaded row records 1 for its position in the same map that onItemChanged
        // updates.
        holder.adapter.expandedLines.put(holder.getLayoutPosition(), 1);
    }
}
