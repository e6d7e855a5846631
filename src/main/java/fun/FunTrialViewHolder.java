package fun;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.funfragmentadapter.FunTrialAdapter;

/**
 * A cell of the fun page's trial list: picture, title, action button and category icon.
 */
public class FunTrialViewHolder extends RecyclerView.ViewHolder {
    public final FunTrialAdapter adapter;
    public final ImageView pic;
    public final TextView titleView;
    public final TextView buttonView;
    public final ImageView categoryIcon;

    public FunTrialViewHolder(FunTrialAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        pic = (ImageView) itemView.findViewById(R.id.fun_item_pic);
        titleView = (TextView) itemView.findViewById(R.id.fun_item_title);
        buttonView = (TextView) itemView.findViewById(R.id.fun_item_button);
        categoryIcon = (ImageView) itemView.findViewById(R.id.fun_item_category);
        // a tap opens the trial: FunFragment.onItemClick numbers channels 1, trials 2, tests 3
        itemView.setOnClickListener(v -> adapter.fragment.onItemClick(v, v, getAdapterPosition(), 2));
    }
}
