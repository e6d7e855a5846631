package com.quabevik.main;

import android.os.Handler;
import android.os.Message;

import app.message.UiMessageHandler;

import com.braneza.voguemini.activity.show.ShowActivity;

import java.util.ArrayList;

/**
 * Loads every item through QuabevikManager.loadAd into one shared result list. what -101 loads with
 * null keys; any other message needs a String in obj or is dropped.
 */
final class AdMessageHandler extends Handler {

	public final ShowActivity activity;
	public final ArrayList<AdItem> items;
	public final UiMessageHandler callback;
	
	public AdMessageHandler(ShowActivity activity, ArrayList<AdItem> items,
			UiMessageHandler callback) {
		super();
		this.activity = activity;
		this.items = items;
		this.callback = callback;
	}

	@Override
	public final void handleMessage(Message msg) {
		try{
			String keys = (msg.what == -101) ? null : (String)msg.obj;
			if(keys==null&&msg.what!=-101) return;
			boolean log = QuabevikManager.debug;
			ArrayList<AdItem> loadeds = new ArrayList<AdItem>();
			for(AdItem item:items) {
                QuabevikManager.loadAd(activity, keys,item, items, loadeds, callback);
			}
		}catch(Exception e){
			
		}
    	
	}

}
