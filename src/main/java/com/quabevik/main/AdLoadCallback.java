/*
 * Completion callback for one ad item's load. A non-null pool adds the item to the shared results
 * list and copies pool.extInfo into its name. Once the shared pending list is empty, the results
 * are sent to handler as one message.
 */
package com.quabevik.main;

import android.os.Message;

import app.message.UiMessageHandler;

import com.xxx.ads.AdPool;
import com.xxx.domain.LoadListener;

import java.util.ArrayList;

final class AdLoadCallback implements LoadListener {

	public ArrayList items;
	public ArrayList pending;
	public AdItem item;
	public UiMessageHandler handler;

	public AdLoadCallback() {
	}
	
	@Override
	public final void onLoaded(AdPool pool) {
		@SuppressWarnings("unchecked")
		ArrayList<AdItem> pending = (ArrayList<AdItem>) this.pending;
		ArrayList items = this.items;
		AdItem item = this.item;
		
		try{
			if(pool!=null){
				items.add(item);
				item.name = pool.extInfo;
			}
			// Removal happens even when pool is null, so a failed load still counts toward
			// completion.
			pending.remove(item);
			if(pending.size()==0){
				Message msg = handler.obtainMessage();
				msg.obj = items;
				msg.sendToTarget();
			}
		}catch(Exception e){}
	}

}
