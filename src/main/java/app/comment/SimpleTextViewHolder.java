/*
 * RecyclerView row holder for a single text view. The constructor leaves titleView unset, so
 * whoever creates the holder must assign it.
 */
package app.comment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleTextViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public SimpleTextViewHolder(View view) {
        super(view);
    }
}
