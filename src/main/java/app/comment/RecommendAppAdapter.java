/*
 * Feeds a list view with recommended apps, one row per entry of apps in list order, with the
 * position serving as the item id. getView recycles rows. A new row is inflated and its views are
 * cached in an AppItemHolder stored as the view's tag, and a recycled row gets its holder back
 * from that tag. The apps, activity and inflater fields are assigned from outside and must be
 * filled before the list asks for rows.
 */
package app.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dispatch.ActionDispatcher;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.setting.RecommendAppActivity;
import com.braneza.voguemini.bean.AppListBean;

import java.util.ArrayList;

public final class RecommendAppAdapter extends BaseAdapter {
    public ArrayList apps;
    public RecommendAppActivity activity;
    public LayoutInflater inflater;

    public final int getCount() {
        return apps.size();
    }

    public final Object getItem(int position) {
        return apps.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        AppItemHolder holder;

        if (convertView == null) {
            holder = new AppItemHolder();
            convertView = inflater.inflate(R.layout.recommendapp_item, null);

            LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.application_layout);

            holder.image = (ImageView) convertView.findViewById(R.id.application_img);
            holder.name = (TextView) convertView.findViewById(R.id.application_name);
            holder.desc = (TextView) convertView.findViewById(R.id.application_desc);

            // The else branch reads this tag back, so every row this adapter inflates must carry a
            // holder.
            convertView.setTag(holder);
        } else {
            holder = (AppItemHolder) convertView.getTag();
        }

        AppListBean.App app = (AppListBean.App) apps.get(position);
        holder.name.setText(app.getName());
        holder.desc.setText(app.getDesc());
        // The image loads only for a non-empty URL. Otherwise the image view is cleared.
        if (app.getImg() != null && app.getImg().length() > 0) {
            ActionDispatcher.getInstance().loadImage(activity, app.getImg(), holder.image);
        } else {
            // Clearing matters for recycled rows, which would otherwise keep showing the image of
            // the app they last displayed.
            holder.image.setImageDrawable(null);
        }
        return convertView;
    }
}
