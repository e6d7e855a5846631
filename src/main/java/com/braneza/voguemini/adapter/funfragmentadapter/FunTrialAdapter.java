/*
 * Binds offer cards in the fun section, each with a picture, a title, an action button label and a
 * category icon. The owner sets inflater, activity, items and itemCount. With data, a card loads
 * its picture with a 2 dp value from IssueInfoStore.dipToPx and shows the button. With a null or
 * empty list, cards show the default drawable, hide the button and clear the title.
 */
package com.braneza.voguemini.adapter.funfragmentadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.FunVogueVIPBean;
import com.braneza.voguemini.fragment.FunFragment;

import app.dispatch.ActionDispatcher;

import java.util.List;

import store.IssueInfoStore;

import fun.FunTrialViewHolder;

public class FunTrialAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public FragmentActivity activity;
    public FunFragment fragment;
    public List items;
    /**
     * getItemCount returns this directly, so it alone decides how many cards are bound.
     */
    public int itemCount;


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = inflater.inflate(R.layout.fun_trial_item_id, parent, false);
        FunTrialViewHolder viewHolder = new FunTrialViewHolder(this, contentView);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FunTrialViewHolder holder = (FunTrialViewHolder) viewHolder;

        List items = this.items;
        FragmentActivity activity=this.activity;
        if (items != null && items.size() > 0) {
            String imgUrl = ((FunVogueVIPBean.DataBean) items.get(position))
                    .getPic();
            // A null picture URL skips every update for that card, so the recycled holder keeps
            // its previous content.
            if (imgUrl != null) {
                ActionDispatcher.getInstance().loadImageWithPlaceholder(activity,imgUrl, holder.pic, R.drawable.fun_trail_default,  IssueInfoStore.dipToPx(activity,2));
                // Visibility is restored here because the no-data branch sets the button to GONE
                // on holders that may be reused.
                holder.buttonView.setVisibility(View.VISIBLE);
                String title = ((FunVogueVIPBean.DataBean) items.get(position)).getTitle();
                holder.titleView.setText(title);
                holder.buttonView.setText(((FunVogueVIPBean.DataBean) items.get(position)).getButton_name());
                int type= ((FunVogueVIPBean.DataBean) items.get(position)).getCategory_id();
                // Category id 1 gets R.drawable.fun_trail. Any other id, including 0, gets
                // R.drawable.fishion.
                if(type==1){
                    holder.categoryIcon.setImageResource(R.drawable.fun_trail);
                }else {
                     holder.categoryIcon.setImageResource(R.drawable.fishion);
                }

            }
        }else{
            ActionDispatcher.getInstance().loadImageRounded(activity,R.drawable.fun_trail_default, holder.pic, IssueInfoStore.dipToPx(activity,2));
            // GONE rather than INVISIBLE, so the button takes up no space while there is no data.
            holder.buttonView.setVisibility(View.GONE);
            holder.titleView.setText("");
        }
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

}
