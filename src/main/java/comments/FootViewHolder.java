package comments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The footer row of a comment list: its hint text ("no more" and the like).
 */
public class FootViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public FootViewHolder(View itemView) {
        super(itemView);
    }
}
