/*
 * RecyclerView row holder with one text view field. The constructor leaves it null for the creator
 * to fill.
 */
package app.comment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public TextViewHolder(View view) {
        super(view);
    }
}
