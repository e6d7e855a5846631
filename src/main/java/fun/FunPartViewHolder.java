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
    }
}
