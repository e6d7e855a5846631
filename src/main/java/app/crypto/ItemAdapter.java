/*
 * Feeds the SelectMoreView's items list to a list widget, one row per item, showing each item's
 * title and icon. Rows use the view-holder pattern: a fresh row is inflated by name through
 * ResourceManager and its views are cached in an ItemViewHolder tag. Recycled rows reuse that tag.
 * ItemClickListener indexes the same list by position.
 */
package app.crypto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.fenlario.R$id;
import com.kepler.sdk.SelectMoreView;

/**
 * Adapter over the model's list items. getItemId always returns 0, whatever the position.
 */
public final class ItemAdapter extends BaseAdapter {
    public final SelectMoreView model;

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.model.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.model.items.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        ImageView imageView;
        ItemViewHolder itemViewHolder = null;
        // Only a null view is inflated; a non-null one is taken to be a row this adapter built
        // earlier.
        if (view == null) {
            view = ResourceManager.getInstance().inflateLayout("more_select_item");
            itemViewHolder = new ItemViewHolder();
            int textId = R$id.more_select_item_text;
            int imageId = R$id.more_select_item_image;
            ResourceManager.getInstance().getClass();
            View labelView = view.findViewById(textId);
            // The found view is kept only if it has the expected type. Otherwise the slot stays
            // null and the row shows nothing for that part.
            if (labelView instanceof TextView) {
                textView = (TextView) labelView;
            } else {
                textView = null;
            }
            itemViewHolder.label = textView;
            ResourceManager.getInstance().getClass();
            View iconView = view.findViewById(imageId);
            if (iconView instanceof ImageView) {
                imageView = (ImageView) iconView;
            } else {
                imageView = null;
            }
            itemViewHolder.icon = imageView;
            view.setTag(itemViewHolder);
        } else {
            Object tag = view.getTag();
            // A recycled view whose tag is not an ItemViewHolder leaves the holder null, so its
            // text and image are not updated.
            if (tag instanceof ItemViewHolder) {
                itemViewHolder = (ItemViewHolder) tag;
            }
        }
        // Items in items must be non-null whenever the holder has a label or an icon.
        SelectItem selectItem = this.model.items.get(i);
        if (!(itemViewHolder == null || itemViewHolder.label == null)) {
            itemViewHolder.label.setText(selectItem.title);
        }
        if (!(itemViewHolder == null || itemViewHolder.icon == null)) {
            // imageRes is used directly as a drawable resource id.
            itemViewHolder.icon.setImageResource(selectItem.imageRes);
        }
        return view;
    }

    public ItemAdapter(SelectMoreView obj, Context context) {
        this.model = obj;
        LayoutInflater.from(context);
    }
}
