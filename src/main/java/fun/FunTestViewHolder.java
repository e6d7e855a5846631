package fun;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.funfragmentadapter.FunTestAdapter;

/**
 * A cell of the fun page's test list: its picture and title.
 */
public class FunTestViewHolder extends RecyclerView.ViewHolder {
    public final FunTestAdapter adapter;
    public final ImageView pic;
    public final TextView titleView;

    public FunTestViewHolder(FunTestAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        pic = (ImageView) itemView.findViewById(R.id.fun_item_pic);
        titleView = (TextView) itemView.findViewById(R.id.fun_item_title);
        // a tap opens the test: FunFragment.onItemClick numbers channels 1, trials 2, tests 3
        itemView.setOnClickListener(v -> adapter.fragment.onItemClick(v, v, getAdapterPosition(), 3));
    }
}
