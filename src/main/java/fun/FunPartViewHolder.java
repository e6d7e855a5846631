package fun;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.funfragmentadapter.FunPartAdapter;

/**
 * A cell of the fun page's part list: its picture.
 */
public class FunPartViewHolder extends RecyclerView.ViewHolder {
    public final FunPartAdapter adapter;
    public final ImageView pic;

    public FunPartViewHolder(FunPartAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        pic = (ImageView) itemView.findViewById(R.id.fun_item_pic);
        // a tap opens the channel: FunFragment.onItemClick numbers channels 1, trials 2, tests 3
        itemView.setOnClickListener(v -> adapter.fragment.onItemClick(v, v, getAdapterPosition(), 1));
    }
}
