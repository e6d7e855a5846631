/*
 * Looks up a domain for the static publicId on a background thread and sends each answer to the
 * given Handler as a Message whose obj holds the domain, or null. The value cached in FileStorage
 * is sent first, then a fresh one is fetched over the network. A non-empty fetched domain is saved
 * back to the cache once the task ends. publicId must be set before construction, because the
 * constructor starts the task itself.
 */
package com.xxx.domain;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.xxx.device.FileStorage;

import java.io.InputStream;

import org.json.JSONObject;

public final class DomainRequestTask extends AsyncTask<String, Integer, String> {
	public static String publicId;
	public Handler handler;

	public DomainRequestTask(Handler handler) {
		// With no publicId the task never starts and handler stays null.
		if (publicId == null || publicId.length() == 0) {
			Log.e("publicshID", "\u8bf7\u8f93\u5165\u6b63\u786e\u7684publicshID");
			return;
		}
		this.handler = handler;
		execute();
	}

	@Override
	public String doInBackground(String... params) {
		try {
			System.currentTimeMillis();
			// A cached domain is delivered right away; the fetched one is only sent if nothing was cached
			String content = FileStorage.instance.readText("publicid", publicId);
			boolean hasCacheValue = false;
			if (content != null && content.length() > 0) {
				Message msg = new Message();
				msg.obj = content;
				handler.sendMessage(msg);
				hasCacheValue = true;
			}
			System.currentTimeMillis();
			InputStream input = LayoutLoader.openStream("https://center.example/domain.php?id=" + publicId);
			if (input == null && (content == null || content.length() == 0)) {
				Message msg = new Message();
				msg.obj = null;
				handler.sendMessage(msg);
				return null;
			}
			String request = LayoutLoader.readStream(input);
			JSONObject info = new JSONObject(request).getJSONObject("info");
			String domain = LayoutLoader.optString(info, "domain");

			if (!hasCacheValue && domain != null && domain.length() > 0) {
				Message msg = new Message();
				msg.obj = domain;
				handler.sendMessage(msg);
			}

			Log.i("RequestDomain", domain);
			return domain;
		} catch (Exception e) {
			// Any parse or read failure ends here, so onPostExecute gets null and saves nothing.
			return null;
		}
	}

	@Override
	public void onPostExecute(String result) {
		try {
			// Only a non-empty result overwrites the cache, so a failed fetch keeps the old value.
			if (result != null && result.length() > 0 && FileStorage.instance != null)
				FileStorage.instance.saveText("publicid", publicId, result);
			super.onPostExecute(result);
		} catch (Exception e) {
		}
	}
}
