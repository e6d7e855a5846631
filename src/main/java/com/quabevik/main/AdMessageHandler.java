package com.quabevik.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import app.message.UiMessageHandler;


import java.util.ArrayList;

/**
 * Loads every item through QuabevikManager.loadAd into one shared result list. what -101 loads with
 * null keys; any other message needs a String in obj or is dropped.
 */
final class AdMessageHandler extends Handler {

	public final Activity activity;
	public final ArrayList<AdItem> items;
	public final UiMessageHandler callback;
	
	public AdMessageHandler(Activity activity, ArrayList<AdItem> items,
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
			// the callbacks tick items off a copy, so the caller's list stays whole
			ArrayList<AdItem> pending = new ArrayList<AdItem>(items);
			for(AdItem item:items) {
                QuabevikManager.loadAd(activity, keys,item, pending, loadeds, callback);
			}
		}catch(Exception e){
			
		}
    	
	}

}
