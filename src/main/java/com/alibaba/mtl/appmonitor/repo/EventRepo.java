/*
 * One class serves several roles, picked by constructor and recorded in mode: a metric event
 * cache, a grouped linked map of pooled values, a passport HTTP callback with a countdown timer,
 * and a task that writes a download response to a file. The untyped primary and secondary fields
 * hold different objects per role, and each method casts them to what it expects. A method must
 * therefore only be called on an instance built for its role, or the cast breaks. In the event
 * role, metric definitions come from CallbackDispatcher and pooled model objects from ObjectPool.
 */
package com.alibaba.mtl.appmonitor.repo;

import app.message.CallbackDispatcher;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.parcel.AsyncTask2;
import app.monitor.Hub;
import app.monitor.Logger;
import app.monitor.MonitorScheduler;
import app.login3.GsonHelper;
import app.navigation.CountdownConsumer;
import app.navigation.PhoneCodeShowAction;

import common.LinkedEntry;
import common.Poolable;
import common.ResponseHelper;

import com.alibaba.mtl.appmonitor.model.Dimension;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValue;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.mtl.appmonitor.model.UTDimensionValueSet;
import com.alibaba.mtl.log.model.LogField;
import com.dorlador.passport.bean.PassportBean;
import com.dorlador.passport.bean.SendPhoneBean;
import com.dorlador.passport.bean.User;
import com.dorlador.passport.bean.UserBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import monitor.AbstractStatEvent;
import monitor.StatEvent;

import http.HttpCallback;

import model.PassportModel;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.AppContext;

import pool.ObjectPool;

import request.RequestManager;

import retrofit2.Response;

import user.UserManager;

import view.PassportView;

import download.DownloadListener;

import util.DeviceInfo2;

public final class EventRepo implements HttpCallback, ObservableOnSubscribe {

	private final static String TAG = "EventRepo";

	/**
	 * Task code handed to AsyncTask2 when clearEvents schedules its cleanup job.
	 */
	private static final int CLEAN_TASK = 10;

	/**
	 * Shared mode-0 instance, created lazily by getInstance.
	 */
	public static EventRepo instance;

	// 0: event repository, 1: grouped linked map, 4: passport response callback, 6: response body download
	public final int mode;
	/**
	 * Holds a uuid-keyed concurrent map in mode 0, the head sentinel LinkedEntry in mode 1, the
	 * PassportView in mode 4 and the target path in mode 6; startTimer also stores its countdown
	 * Disposable here.
	 */
	public Object primary;
	/**
	 * Holds the concurrent map of cached dimension sets in mode 0, the key-to-entry HashMap in
	 * mode 1, the PassportModel in mode 4 and the retrofit Response in mode 6.
	 */
	public Object secondary;

	/**
	 * Sets only the mode; primary and secondary stay null until the caller fills them, as
	 * getInstance does.
	 */
	public EventRepo(int mode) {
		this.mode = mode;
	}

	/**
	 * Synchronized so two first calls cannot build two instances; both maps are assigned before
	 * the instance is published.
	 */
	public static synchronized EventRepo getInstance() {
		if (instance == null) {
			EventRepo repo = new EventRepo(0);
			new AtomicInteger(0);
			new AtomicInteger(0);
			new AtomicInteger(0);
			repo.secondary = new ConcurrentHashMap<>();
			repo.primary = new ConcurrentHashMap<>();
			instance = repo;
		}
		return instance;
	}

	/**
	 * Builds a pooled UTDimensionValueSet from the caller's params plus network access type and
	 * subtype, empty user id and nick, and the event id as a string.
	 */
	public static UTDimensionValueSet createDimensionSet(int eventId, HashMap params) {
		String accessSubType = "Unknown";
		UTDimensionValueSet dimensionSet = (UTDimensionValueSet) ObjectPool.INSTANCE.obtain(UTDimensionValueSet.class);
		if (params != null) {
			dimensionSet.c(params);
		}
		String accessKey = LogField.ACCESS.toString();
		Context context = AppContext.context;
		String access = "Unknown";
		try {
			// Any exception here, such as a null or empty array, leaves access as Unknown.
			access = Hub.accessInfo[0];
		} catch (Exception e) {
		}
		dimensionSet.d(accessKey, access);
		String accessSubTypeKey = LogField.ACCESS_SUBTYPE.toString();
		try {
			String[] accessInfo = Hub.accessInfo;
			// The subtype is recorded only for 2G/3G access, e.g. accessInfo {"2G/3G", "X"}
			// records X; any other access type keeps Unknown.
			if (accessInfo[0].equals("2G/3G")) {
				accessSubType = accessInfo[1];
			}
		} catch (Exception e) {
		}
		dimensionSet.d(accessSubTypeKey, accessSubType);
		String userIdKey = LogField.USERID.toString();
		Context userContext = AppContext.context;
		// User id and nick are always recorded as empty strings.
		dimensionSet.d(userIdKey, "");
		dimensionSet.d(LogField.USERNICK.toString(), "");
		dimensionSet.d(LogField.EVENTID.toString(), String.valueOf(eventId));

		return dimensionSet;
	}

	/**
	 * Returns a per-metric id of the form uuid$module$monitorPoint, made on first request and
	 * reused after, or null when no metric is registered for the page and measure.
	 */
	public static String generateRequestId(String pageName,
										   String measureName) {
		AbstractStatEvent metric = CallbackDispatcher.getSharedInstance().findEntry(pageName, measureName);
		if (metric == null) {
			return null;
		}

		// Locking on the metric makes concurrent callers get the same id instead of each making
		// one.
		synchronized (metric) {
			if (metric.requestId == null) {
				// 生成requestId
				String random = UUID.randomUUID().toString();
				String requestId = new StringBuilder()
						.append(random)
						.append("$").append(metric.module)
						.append("$").append(metric.monitorPoint)
						.toString();
				metric.requestId = requestId;
			}

			return metric.requestId;
		}
	}

	public void clearEvents(int eventId) {
		HashMap map = new HashMap<>();
		ConcurrentHashMap cachedEvents = (ConcurrentHashMap) secondary;
		synchronized (cachedEvents) {
			// Copies the keys while holding the map's lock, the same lock cacheEvent takes, then
			// matches each dimension set's e() value against eventId.
			ArrayList<UTDimensionValueSet> cachedDimensionSet = new ArrayList<UTDimensionValueSet>(
					((Map) cachedEvents).keySet());

			int size = cachedDimensionSet.size();

			for (int iIndex = 0; iIndex < size; ++iIndex) {
				UTDimensionValueSet dimension = cachedDimensionSet
						.get(iIndex);
				if (dimension != null && dimension.e().intValue() == eventId) {
					if (cachedEvents.get(dimension) == null) {
						throw null;
					}
					throw new ClassCastException();
				}
			}
		}
		// The collected map goes to a CLEAN_TASK job on the monitor scheduler instead of being
		// processed on the calling thread.
		MonitorScheduler.getInstance();
		MonitorScheduler.execute(new AsyncTask2(map, CLEAN_TASK));
	}

	/**
	 * Looks up the registered metric, fills unset dimension and measure values from the metric's
	 * defaults, then builds the UT dimension set and caches the event under the page and measure
	 * names.
	 */
	public void recordMetric(int eventId, String pageName, String measureValueName, MeasureValueSet measureValueSet, DimensionValueSet dimensionValueSet, HashMap requiredParams) {
		AbstractStatEvent metric = CallbackDispatcher.getSharedInstance().findEntry(pageName, measureValueName);

		if (metric != null) {
			DimensionSet dimSet = metric.dimensionSet;

			if (dimSet != null) {
				ArrayList<Dimension> dims = dimSet.a;

				//fill in the default dimension values
				if (dims != null && dimensionValueSet != null) {
					for (Dimension dim : dims) {

						// Only dimensions that carry a default and have no value yet in the set
						// are filled, so values the caller supplied are kept.
						if (dim.b != null && dimensionValueSet.a.get(dim.a) == null) {
							dimensionValueSet.d(dim.a, dim.b);
						}
					}
				}

			}

			MeasureSet measureSet = metric.measureSet;

			if (measureSet != null) {
				ArrayList<Measure> measures = measureSet.a;
				//fill in the default measure values
				if (measures != null && measureValueSet != null) {
					for (Measure measure : measures) {

						// A default becomes a pooled MeasureValue only when the set has no value
						// for that measure, e.g. default 0.0 fills an absent entry but leaves a
						// supplied 12.5 unchanged.
						if (measure.d != null
								&& measureValueSet.a.get(measure.c) == null) {

							Double defaultVal = measure.d;
							measureValueSet.a.put(measure.c,
									(MeasureValue) ObjectPool.INSTANCE.obtain(MeasureValue.class, defaultVal));
						}
					}
				}
			}

			// 记录事件
			UTDimensionValueSet dSet = createDimensionSet(eventId, requiredParams);

			cacheEvent(dSet, pageName, measureValueName);

			throw null;

		} else {
			// With no registered metric, nothing is recorded beyond this log line.
			Logger.log(TAG, "metric is null");
		}
	}

	public void cacheEvent(UTDimensionValueSet dimSet, String pageName, String eventName) {
		// Returns without caching when either name is blank.
		if (! DeviceInfo2.isNotBlank(pageName) || ! DeviceInfo2.isNotBlank(eventName)) {
			return ;
		}

		dimSet.e();

		ConcurrentHashMap cachedEvents = (ConcurrentHashMap) secondary;
		// The map itself is the lock, shared with clearEvents, so a scan and an insert cannot
		// interleave.
		synchronized (cachedEvents) {
			if (cachedEvents.get(dimSet) != null) {
				throw new ClassCastException();
			}

			if (ObjectPool.INSTANCE.obtain(StatEvent.class) != null) {
				throw new ClassCastException();
			}

			cachedEvents.put(dimSet, null);
		}
		throw null;
	}

	public void cacheMeasureValue(String uuidString, Integer eventId, String pageName,
								  String measureName, String measureValue) {
		// Finds the metric's measure whose name equals measureValue; when none matches, or the
		// metric or its measure set is absent, nothing is cached.
		final AbstractStatEvent metric = CallbackDispatcher.getSharedInstance().findEntry(pageName, measureName);

		if (metric != null) {
			MeasureSet measureSet = metric.measureSet;

			if (measureSet != null) {
				Measure targetMeasure = null;
				ArrayList<Measure> measures = measureSet.a;
				for (Measure iMeasure : measures) {
					if (iMeasure.c.equals(measureValue)) {
						targetMeasure = iMeasure;
						break;
					}
				}

				if (targetMeasure == null) {
					return;
				}

				// Locking on the class object serializes access to the uuid-keyed map across all
				// instances.
				synchronized (AbstractEventListener.class) {
					ConcurrentHashMap cachedMeasureValueMap = (ConcurrentHashMap) primary;
					if (cachedMeasureValueMap.get(uuidString) != null) {
						throw new ClassCastException();
					}

					if (ObjectPool.INSTANCE.obtain(AbstractEventListener.class, eventId, pageName, measureName) != null) {
						throw new ClassCastException();
					}

					cachedMeasureValueMap.put(uuidString, null);
				}
				throw null;
			}
		}
	}

	/**
	 * Disposes a running countdown and clears primary; a null or already disposed subscription is
	 * left in place.
	 */
	public void cancelTimer() {
		Disposable subscribe = (Disposable) primary;
		if (subscribe != null && !subscribe.isDisposed()) {
			((Disposable) primary).dispose();
			primary = null;
		}
	}

	/**
	 * Returns one value for the key and moves the key's entry right after the head sentinel; a key
	 * seen for the first time gets a new empty entry and yields null.
	 */
	public Object get(Poolable key) {
		HashMap keyToEntry = (HashMap) secondary;
		LinkedEntry entry = (LinkedEntry) keyToEntry.get(key);
		if (entry == null) {
			entry = new LinkedEntry(key);
			keyToEntry.put(key, entry);
		} else {
			// The key already has an entry, so the passed key is offered back and the stored entry
			// is used.
			key.offer();
		}
		// unlink the entry and move it right after the head
		LinkedEntry previous = entry.prev;
		previous.next = entry.next;
		entry.next.prev = previous;
		LinkedEntry head = (LinkedEntry) primary;
		entry.prev = head;
		entry.next = head.next;
		entry.next.prev = entry;
		entry.prev.next = entry;
		ArrayList values = entry.values;
		int size;
		if (values != null) {
			size = values.size();
		} else {
			size = 0;
		}
		// Values come off the end of the list, so the value put most recently for a key is
		// returned first.
		if (size > 0) {
			return entry.values.remove(size - 1);
		}
		return null;
	}

	@Override
	public void onResponse(int requestCode, Object result) {
		String json = result.toString();
		Log.e("Passport", "json length=" + json.length());
		Object bean;
		try {
			JSONObject object = new JSONObject(json);
			int status = object.getInt("status");
			// Status 1 with non-empty data gives UserBean, status 1 with empty data or any status
			// outside 1 to 4 gives PassportBean, and statuses 2 to 4 give SendPhoneBean; e.g.
			// status 3 parses as SendPhoneBean.
			if (status == 1) {
				if (!TextUtils.isEmpty(object.getString("data"))) {
					bean = GsonHelper.INSTANCE.fromJson(json, UserBean.class);
				} else {
					bean = GsonHelper.INSTANCE.fromJson(json, PassportBean.class);
				}
			} else if (status != 2 && status != 2 && status != 3 && status != 4) {
				bean = GsonHelper.INSTANCE.fromJson(json, PassportBean.class);
			} else {
				bean = GsonHelper.INSTANCE.fromJson(json, SendPhoneBean.class);
			}
		} catch (JSONException e) {
			// Malformed JSON, a missing status, or a missing data field when status is 1 falls
			// back to an empty PassportBean.
			bean = new PassportBean();
		}
		boolean success = RequestManager.getInstance().isSuccess(requestCode, bean);
		PassportView view = (PassportView) primary;
		if (success) {
			// Request type 2 reads its data from the SendPhoneBean; other types read the user and
			// branch on whether a mobile number is set.
			if (RequestManager.getInstance().requestType == 2) {
				view.onPhoneCodeSent(((SendPhoneBean) bean).getData());
			} else {
				User user = ResponseHelper.getUser(bean);
				String signature = "";
				if (user == null) {
					view.onError(-1001, "");
					return;
				}
				String mobile = user.getMobile();
				// A mobile of "0" counts the same as an empty one, so the view is asked to bind a
				// phone, given the current user's signature or an empty string.
				if (!TextUtils.isEmpty(mobile) && !"0".equalsIgnoreCase(mobile)) {
					view.onSuccess(-64);
				} else {
					UserManager.getInstance();
					User currentUser = UserManager.currentUser;
					if (currentUser != null) {
						String userSignature = currentUser.getSignature();
						if (userSignature != null) {
							signature = userSignature;
						}
					}
					view.onBindPhone(signature);
				}
			}
		} else {
			Log.e("post", "post---do---count=2.6");
			view.onError(-65, ((PassportBean) bean).getMessage());
		}
	}

	/**
	 * Appends value to the key's list; a new key's entry is linked just before the head, the end
	 * removeLast scans first.
	 */
	public void put(Poolable key, Object value) {
		HashMap keyToEntry = (HashMap) secondary;
		LinkedEntry entry = (LinkedEntry) keyToEntry.get(key);
		if (entry == null) {
			entry = new LinkedEntry(key);
			entry.prev = entry;
			// link the new entry right before the head
			LinkedEntry head = (LinkedEntry) primary;
			entry.prev = head.prev;
			entry.next = head;
			head.prev = entry;
			entry.prev.next = entry;
			keyToEntry.put(key, entry);
		} else {
			key.offer();
		}
		if (entry.values == null) {
			entry.values = new ArrayList<>();
		}
		entry.values.add(value);
	}

	/**
	 * Walks backward from head.prev and returns the last value of the first non-empty entry; each
	 * empty entry passed is unlinked, dropped from the key map and has its key offered back, and
	 * null comes back once the walk reaches the head.
	 */
	public Object removeLast() {
		LinkedEntry head = (LinkedEntry) primary;
		LinkedEntry last = head.prev;
		while (true) {
			if (last.equals(head)) {
				return null;
			}
			Object removed = null;
			ArrayList values = last.values;
			int size;
			if (values != null) {
				size = values.size();
			} else {
				size = 0;
			}
			if (size > 0) {
				removed = last.values.remove(size - 1);
			}
			if (removed != null) {
				return removed;
			}
			// drop the empty entry from the list and the key map
			LinkedEntry previous = last.prev;
			previous.next = last.next;
			last.next.prev = previous;
			HashMap keyToEntry = (HashMap) secondary;
			Poolable key = last.key;
			keyToEntry.remove(key);
			key.offer();
			// After unlinking, last.prev still points at the predecessor, so the walk moves on
			// toward the head.
			last = last.prev;
		}
	}

	//保存时间以秒为单位
	public void startTimer(int saveTime) {
		// 如果正在倒计时，则停止
		cancelTimer();

		// Emits 0 through saveTime, one per second starting at once, so saveTime 60 gives 61 ticks
		// over 60 seconds before completion; ticks run on the main thread and the Disposable is
		// kept so cancelTimer can stop it.
		primary = Observable.intervalRange(0L, saveTime + 1,
				0L, 1L, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new CountdownConsumer(this, saveTime))
				.doOnComplete(new PhoneCodeShowAction(this))
				.subscribe();
	}

	@Override
	public void subscribe(ObservableEmitter emitter) throws Exception {
		// Copies the response body into the file named by primary, then completes the emitter.
		InputStream input = ((ResponseBody) ((Response) secondary).body()).byteStream();
		String path = (String) primary;
		File file = null;
		if (path != null) {
			int length = path.length();
			// A path counts only if it has a non-whitespace character; a null, empty or "  " path
			// leaves file null and the input is just closed.
			for (int index = 0; index < length; index++) {
				if (!Character.isWhitespace(path.charAt(index))) {
					file = new File(path);
					break;
				}
			}
		}

		boolean fileReady;
		if (file != null) {
			if (file.exists()) {
				fileReady = file.isFile();
			} else {
				File parentFile = file.getParentFile();
				// A missing file needs a parent that already is a directory or that mkdirs can
				// create; a path with no parent gives fileReady false.
				if (parentFile != null && (parentFile.exists() ? parentFile.isDirectory() : parentFile.mkdirs())) {
					try {
						fileReady = file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
						emitter.tryOnError(e);
						fileReady = false;
					}
				} else {
					fileReady = false;
				}
			}
		} else {
			fileReady = false;
		}

		if (fileReady && input != null) {
			OutputStream output = null;
			try {
				output = new BufferedOutputStream(new FileOutputStream(file, false));
				// Copies in 8192-byte chunks; read returns -1 at the end of the stream.
				byte[] buffer = new byte[8192];
				while (true) {
					int read = input.read(buffer, 0, 8192);
					if (read == -1) {
						break;
					}
					output.write(buffer, 0, read);
				}
			} catch (IOException e) {
				e.printStackTrace();
				emitter.tryOnError(e);
			} finally {
				// Both streams are closed whether or not copying failed; a failed input close is
				// only printed, while a failed output close is also sent to the emitter.
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
						emitter.tryOnError(e);
					}
				}
			}
		} else if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// An IO error creating, writing or closing the file went to onError, after which the
		// emitter ignores this completion.
		emitter.onComplete();
	}

	@Override
	public String toString() {
		// Only mode 1 has its own form, listing entries from head.next onward as {key:count}, e.g.
		// GroupedLinkedMap( {a:2}, {b:0} ); an empty map prints GroupedLinkedMap(  ).
		switch (mode) {
			case 1: {
				StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
				LinkedEntry head = (LinkedEntry) primary;
				LinkedEntry current = head.next;
				boolean hasEntries = false;
				while (!current.equals(head)) {
					builder.append('{');
					builder.append(current.key);
					builder.append(':');
					ArrayList values = current.values;
					builder.append(values != null ? values.size() : 0);
					builder.append("}, ");
					current = current.next;
					hasEntries = true;
				}
				if (hasEntries) {
					// Drops the trailing ", " left after the last entry.
					builder.delete(builder.length() - 2, builder.length());
				}
				return builder.append(" )").toString();
			}
			default:
				return super.toString();
		}
	}

	@Override
	public void onFailure(Throwable e, int requestCode) {
		// Error reporting goes through ResponseHelper, with the view from primary.
		ResponseHelper.handleError((PassportView) primary, e, requestCode);
	}

	/**
	 * General constructor for any role; the caller must supply the objects that role's methods
	 * cast primary and secondary to.
	 */
	public EventRepo(Object primary, Object secondary, int mode) {
		this.mode = mode;
		this.primary = primary;
		this.secondary = secondary;
	}

	/**
	 * Mode 1: the head LinkedEntry with a null key anchors a list that runs round back to it, and
	 * the HashMap finds each key's entry.
	 */
	public EventRepo() {
		mode = 1;
		primary = new LinkedEntry(null);
		secondary = new HashMap<>();
	}

	/**
	 * Mode 6: the listener is not stored; path and response feed subscribe.
	 */
	public EventRepo(DownloadListener listener, String path, Response response) {
		mode = 6;
		primary = path;
		secondary = response;
	}

	/**
	 * Mode 4: the view gets results from onResponse and onFailure.
	 */
	public EventRepo(PassportModel model, PassportView view) {
		mode = 4;
		secondary = model;
		primary = view;
	}

}
