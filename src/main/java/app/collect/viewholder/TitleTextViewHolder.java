/*
 * Wraps a title row view for a RecyclerView; titleView is a public field that the constructor does
 * not set.
 */
package app.collect.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleTextViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public TitleTextViewHolder(View root) {
        super(root);
    }
}
