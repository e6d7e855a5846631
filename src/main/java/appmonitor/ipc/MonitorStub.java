/*
 * Receives monitoring calls over Android Binder IPC and routes them to static monitoring
 * components. For each numbered transaction code, onTransact checks the interface token and
 * unpacks the parcel in a fixed order. It then calls the matching interface method or static
 * helper and writes a no-exception reply; sampling queries add an int result. Shared state lives
 * in static fields such as ActivityTracker.initialized, ConfigManager.initialized,
 * AppContext.config and AppUtils.channel, not in the stub. flush (code 1) does the one-time setup
 * that the record paths of codes 24, 32, 33, 40 and 41 check before recording, and commitEvent
 * (code 3) installs the app key and runs one-time config initialization.
 */
package appmonitor.ipc;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import alarm.AlarmCommitter;
import app.bootstrap.AppBootstrap;
import app.monitor.AppUtils;
import app.monitor.Logger;
import app.monitor.MonitorScheduler;
import app.monitor.NetworkStatus;
import app.util3.CommonUtils;
import appkey.AppKeyConfig;
import appkey.AppKeyConfigBasic;
import appkey.AppKeyConfigFull;
import com.alibaba.mtl.appmonitor.Transaction;
import com.alibaba.mtl.appmonitor.repo.EventRepo;
import com.alibaba.mtl.appmonitor.repo.f_2;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import config.ConfigManager;
import core.AppContext;
import counter.AccountHelper;
import debug.DebugDispatcher;
import issue.IssueInfoStore;
import sampling.SampleManager;
import app.task.TimeoutEventTask;
import tracker.EventTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binder stub that dispatches IMonitor calls to the monitoring delegates.
 */
public final class MonitorStub extends Binder implements IMonitor {

  /**
   * Interface token: attachInterface registers it, and every numbered transaction calls
   * enforceInterface with it, so a caller must write this exact string first or the call is
   * rejected.
   */
  private static final String DESCRIPTOR = "com.alibaba.mtl.appmonitor.IMonitor";

  public static final int FLAG_NONE = 0;

  /**
   * Kept for flush, which hands it to ActivityTracker and derives the application context for
   * AppContext and the network receiver.
   */
  public final Application application;

  public MonitorStub(Application application) {
    // attachInterface lets queryLocalInterface return this object to a caller in the same process,
    // so such calls reach the methods directly without parceling.
    this.attachInterface(this, DESCRIPTOR);
    this.application = application;
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public void commitEvent(String page, String eventId, String arg2, boolean isAutoRequestField) {
    AppKeyConfig callback;
    if (isAutoRequestField) {
      AppKeyConfigFull config = new AppKeyConfigFull();
      config.token = null;
      config.signKey = null;
      config.signValue = null;
      config.nonce = null;
      config.timestamp = null;
      config.extra = null;
      config.cachedSign = null;
      config.version = 1;
      config.ready = false;
      config.appKey = page;
      config.secret = arg2;
      callback = config;
    } else {
      // Case-insensitive match on "1" only: "1" gives true, while "true", "yes" or null give
      // false.
      boolean enabled = "1".equalsIgnoreCase(arg2);
      AppKeyConfigBasic config = new AppKeyConfigBasic();
      config.appKey = page;
      config.secret = eventId;
      config.enabled = enabled;
      callback = config;
    }

    // The config is stored globally before resolve runs, so other code reading AppContext.config
    // already sees the new object.
    AppContext.config = callback;
    String key = callback.resolve();
    Logger.debug("AppInfoUtil", "set Appkey:", key);
    AppUtils.makKey = key;
    String apiUrl = ConfigManager.apiUrl;
    // The lock and flag let only the first caller run the block. The flag is set before init, so
    // an init that throws is not retried on later calls, and the scheduler steps below still run.
    synchronized (ConfigManager.class) {
      if (!ConfigManager.initialized) {
        ConfigManager.initialized = true;
        try {
          ConfigManager.init();
          SampleManager sampleManager = SampleManager.getInstance();
          // nextInt(10000) gives a seed from 0 to 9999, taken from a Random seeded with the
          // current time.
          sampleManager.samplingSeed = new Random(System.currentTimeMillis()).nextInt(10000);
        } catch (Exception e) {
          e.printStackTrace();
        }
        MonitorScheduler.getInstance();
        // The timeout task is queued once, together with the config initialization, and not on
        // each commitEvent.
        MonitorScheduler.execute(new TimeoutEventTask(9));
      }
    }
  }

  @Override
  public void recordStatistic(String page, String monitorPoint, MeasureSet measureSet, DimensionSet dimensionSet) {
    // Forwards all four arguments unchanged; registerStatistic differs only in using a fixed
    // module name.
    ActivityTracker.recordStatistic(page, monitorPoint, measureSet, dimensionSet);
  }

  @Override
  public void removeModule(String channel) {
    Context context = AppContext.context;
    Logger.debug("AppInfoUtil", "[setChannle]", channel);
    if (!TextUtils.isEmpty(channel)) {
      // only the part before '@' is kept as the channel
      int atIndex = channel.indexOf("@");
      if (atIndex == -1) {
        AppUtils.channel = channel;
        return;
      }
      AppUtils.channel = channel.substring(0, atIndex);
    }
  }

  @Override
  public void setRuntimeFlag(int flag) {
    Logger.debug("AppMonitorDelegate", "[setSampling]");
    for (f_2 type : f_2.values()) {
      type.c(flag);
      SampleManager.getInstance().setPolicy(type, flag);
    }
  }

  @Override
  public void flush() {
    Application application = this.application;
    synchronized (ActivityTracker.class) {
      Logger.debug("AppMonitorDelegate", "start init");
      try {
        if (!ActivityTracker.initialized) {
          ActivityTracker.application = application;
          AppContext.init(application.getApplicationContext());
          // TimeoutEventTask.scheduled makes sure the cleanup task is posted only once per
          // process, even if flush runs its setup again after a failure. The delay is 300000 ms,
          // that is five minutes, under message code 5.
          if (!TimeoutEventTask.scheduled) {
            Logger.debug("CleanTask", "init TimeoutEventManager");
            TimeoutEventTask.cleanTask = new TimeoutEventTask(3);
            MonitorScheduler.getInstance().sendDelayed(5, TimeoutEventTask.cleanTask, 300000L);
            TimeoutEventTask.scheduled = true;
          }
          StartupTasks.run();
          LifecycleWatcher.register(application);
          Context applicationContext = application.getApplicationContext();
          String[] networkTypes = NetworkStatus.networkTypes;
          // The connectivity receiver is registered only when an application context is available;
          // without one, setup continues with no network updates.
          if (applicationContext != null) {
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            applicationContext.registerReceiver(NetworkStatus.receiver, filter);
          }
          ActivityTracker.initialized = true;
        }
      } catch (Throwable e) {
        ActivityTracker.resetState();
      }
    }
  }

  @Override
  public void registerStatistic(String monitorPoint, MeasureSet measureSet, DimensionSet dimensionSet) {
    ActivityTracker.recordStatistic("BCTradeSDK", monitorPoint, measureSet, dimensionSet);
  }

  @Override
  public void recordSample(String module, String monitorPoint, String value) {
    AlarmCommitter.commitRecord(module, monitorPoint, null);
  }

  @Override
  public void recordEvent(String module, String monitorPoint, String arg, String measureName, String measureValue) {
    AlarmCommitter.commitEvent(module, monitorPoint, measureName, measureValue, null);
  }

  @Override
  public void setPolicy(int policy) {
    SampleManager.getInstance().setPolicy(f_2.STAT, policy);
  }

  @Override
  public void recordValues(String module, String monitorPoint, DimensionValueSet dimensions, MeasureValueSet values, Map extra) {
    Logger.debug("Monitor", "[stat_commit3]");
    AppBootstrap.commitStatEventSet(module, monitorPoint, dimensions, values, (HashMap) extra);
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
      // Answers the standard interface query with the descriptor, without enforcing a token.
      case IBinder.INTERFACE_TRANSACTION: {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      case 1: {
        data.enforceInterface(DESCRIPTOR);
        this.flush();
        reply.writeNoException();
        return true;
      }
      case 2: {
        data.enforceInterface(DESCRIPTOR);
        // Any non-zero int enables logging and zero disables it; the flag is static, so the change
        // is global.
        boolean enable = data.readInt() != 0;
        Logger.debug("AppMonitorDelegate", "[enableLog]");
        Logger.enabled = enable;
        reply.writeNoException();
        return true;
      }
      case 3: {
        data.enforceInterface(DESCRIPTOR);
        // The flag comes before the three strings, so the caller must write the int first, then
        // page, eventId and arg2.
        boolean isAutoRequestField = data.readInt() != 0;
        this.commitEvent(data.readString(), data.readString(), data.readString(), isAutoRequestField);
        reply.writeNoException();
        return true;
      }
      case 4: {
        data.enforceInterface(DESCRIPTOR);
        this.removeModule(data.readString());
        reply.writeNoException();
        return true;
      }
      case 5: {
        data.enforceInterface(DESCRIPTOR);
        // Flushes everything tracked by ActivityTracker right away, with no initialization check
        // in this stub.
        ActivityTracker.flushAll();
        reply.writeNoException();
        return true;
      }
      case 6: {
        data.enforceInterface(DESCRIPTOR);
        this.setRuntimeFlag(data.readInt());
        reply.writeNoException();
        return true;
      }
      case 7: {
        data.enforceInterface(DESCRIPTOR);
        int interval = data.readInt();
        // Code 7 gives every type the same interval, both on the type itself and through
        // ActivityTracker.
        for (f_2 type : f_2.values()) {
          type.setStatisticsInterval(interval);
          ActivityTracker.applyInterval(type, interval);
        }
        reply.writeNoException();
        return true;
      }
      case 8: {
        data.enforceInterface(DESCRIPTOR);
        int typeCode = data.readInt();
        int interval = data.readInt();
        // The first int goes to f_2.a and the second is the interval; the caller must write them
        // in that order.
        ActivityTracker.applyInterval(f_2.a(typeCode), interval);
        reply.writeNoException();
        return true;
      }
      case 9: {
        data.enforceInterface(DESCRIPTOR);
        // Java evaluates arguments left to right, so the reads run in wire order: module, monitor
        // point, flag, then the measure set.
        ActivityTracker.recordStatistic(data.readString(), data.readString(),
                data.readInt() != 0 ? MeasureSet.CREATOR.createFromParcel(data) : null, null);
        reply.writeNoException();
        return true;
      }
      case 10: {
        data.enforceInterface(DESCRIPTOR);
        String module = data.readString();
        String monitorPoint = data.readString();
        MeasureSet measureSet = data.readInt() != 0 ? MeasureSet.CREATOR.createFromParcel(data) : null;
        // The trailing int is read but does not affect the call.
        data.readInt();
        ActivityTracker.recordStatistic(module, monitorPoint, measureSet, null);
        reply.writeNoException();
        return true;
      }
      case 11: {
        data.enforceInterface(DESCRIPTOR);
        // Two presence flags, each followed by its object when non-zero: the measure set first,
        // then the dimension set.
        ActivityTracker.recordStatistic(data.readString(), data.readString(),
                data.readInt() != 0 ? MeasureSet.CREATOR.createFromParcel(data) : null,
                data.readInt() != 0 ? DimensionSet.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        return true;
      }
      case 12: {
        data.enforceInterface(DESCRIPTOR);
        String module = data.readString();
        String monitorPoint = data.readString();
        MeasureSet measureSet = data.readInt() != 0 ? MeasureSet.CREATOR.createFromParcel(data) : null;
        DimensionSet dimensionSet = data.readInt() != 0 ? DimensionSet.CREATOR.createFromParcel(data) : null;
        data.readInt();
        ActivityTracker.recordStatistic(module, monitorPoint, measureSet, dimensionSet);
        reply.writeNoException();
        return true;
      }
      case 13: {
        data.enforceInterface(DESCRIPTOR);
        // readHashMap uses this class's loader to rebuild the values; a null map skips all debug
        // changes.
        Map config = data.readHashMap(MonitorStub.class.getClassLoader());
        String apiUrl = ConfigManager.apiUrl;
        Logger.debug("Config", "[turnOnRealTimeDebug] params:", config);
        if (config != null) {
          String debugAPIUrl = (String) config.get("debug_api_url");
          String debugKey = (String) config.get("debug_key");
          // URL and key are switched together only when both are non-empty: a debug_api_url with
          // an empty debug_key changes neither, and debugEnabled stays as it was.
          if (!TextUtils.isEmpty(debugAPIUrl) && !TextUtils.isEmpty(debugKey)) {
            ConfigManager.apiUrl = debugAPIUrl;
            ConfigManager.debugEnabled = true;
            ConfigManager.debugKey = debugKey;
          }
          // Only the key's presence counts, whatever its value, even null. debugSampling then lets
          // codes 24, 32, 33, 40 and 41 record without asking SampleManager.
          if (config.containsKey("debug_sampling_option")) {
            ActivityTracker.debugSampling = true;
            Context context = AppContext.context;
            DebugDispatcher.instance.start();
          }
        }
        reply.writeNoException();
        return true;
      }
      case 14: {
        data.enforceInterface(DESCRIPTOR);
        Logger.debug("AppMonitorDelegate", "[turnOffRealTimeDebug]");
        reply.writeNoException();
        return true;
      }
      case 15: {
        data.enforceInterface(DESCRIPTOR);
        // Code 15 resets ActivityTracker state directly, which is the same call flush uses after a
        // failed setup.
        ActivityTracker.resetState();
        reply.writeNoException();
        return true;
      }
      case 16: {
        data.enforceInterface(DESCRIPTOR);
        int interval = data.readInt();
        f_2 monitorType = f_2.COUNTER;
        monitorType.setStatisticsInterval(interval);
        ActivityTracker.applyInterval(monitorType, interval);
        reply.writeNoException();
        return true;
      }
      case 17: {
        data.enforceInterface(DESCRIPTOR);
        int policy = data.readInt();
        SampleManager.getInstance().setPolicy(f_2.COUNTER, policy);
        reply.writeNoException();
        return true;
      }
      case 18: {
        data.enforceInterface(DESCRIPTOR);
        String page = data.readString();
        String monitorPoint = data.readString();
        // Replies 1 when SampleManager samples this page and monitor point for COUNTER, otherwise
        // 0.
        int result = SampleManager.isSampled(f_2.COUNTER, page, monitorPoint) ? 1 : 0;
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      case 19: {
        data.enforceInterface(DESCRIPTOR);
        // Wire order: page, monitor point, a double count, then the extra map.
        AccountHelper.commitCount(data.readString(), data.readString(), data.readDouble(),
                data.readHashMap(MonitorStub.class.getClassLoader()));
        reply.writeNoException();
        return true;
      }
      case 20: {
        data.enforceInterface(DESCRIPTOR);
        String page = data.readString();
        String monitorPoint = data.readString();
        // A third string is read and dropped to reach the double; only page and monitor point are
        // forwarded.
        data.readString();
        AccountHelper.commitCount(page, monitorPoint, data.readDouble(),
                data.readHashMap(MonitorStub.class.getClassLoader()));
        reply.writeNoException();
        return true;
      }
      case 21: {
        data.enforceInterface(DESCRIPTOR);
        int interval = data.readInt();
        f_2 monitorType = f_2.OFFLINE_COUNTER;
        monitorType.setStatisticsInterval(interval);
        ActivityTracker.applyInterval(monitorType, interval);
        reply.writeNoException();
        return true;
      }
      case 22: {
        data.enforceInterface(DESCRIPTOR);
        int policy = data.readInt();
        SampleManager.getInstance().setPolicy(f_2.OFFLINE_COUNTER, policy);
        reply.writeNoException();
        return true;
      }
      case 23: {
        data.enforceInterface(DESCRIPTOR);
        String page = data.readString();
        String monitorPoint = data.readString();
        int result = SampleManager.isSampled(f_2.OFFLINE_COUNTER, page, monitorPoint) ? 1 : 0;
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      case 24: {
        data.enforceInterface(DESCRIPTOR);
        String module = data.readString();
        String monitorPoint = data.readString();
        double value = data.readDouble();
        try {
          // An empty or null module or monitor point only logs a warning; nothing is recorded.
          if (!TextUtils.isEmpty(module) && !TextUtils.isEmpty(monitorPoint)) {
            // waits until no other thread holds the tracker lock
            synchronized (EventTracker.class) {
            }
            // Recording needs both a finished flush and ConfigManager not disabled; otherwise the
            // call returns quietly.
            if (ActivityTracker.initialized && !ConfigManager.disabled) {
              f_2 monitorType = f_2.OFFLINE_COUNTER;
              // The type must be open, and debugSampling, when on, skips the sampling check.
              if (monitorType.isOpen() && (ActivityTracker.debugSampling
                      || SampleManager.isSampled(monitorType, module, monitorPoint))) {
                Logger.debug("AppMonitorDelegate", "commitOffLineCount module: ", module,
                        " monitorPoint: ", monitorPoint, " value: ", value);
                EventTracker.init();
                EventRepo repo = EventRepo.getInstance();
                int eventId = monitorType.a();
                repo.cacheEvent(EventRepo.createDimensionSet(eventId, null), module, monitorPoint);
                // always fails; the failure is reported by the catch below
                throw new NullPointerException();
              }
            }
          } else {
            Logger.warn("AppMonitorDelegate", "module & monitorPoint must not null");
          }
        } catch (Throwable e) {
          // Any Throwable from the recording path is reported here, so the reply is still written
          // and the caller sees no exception.
          CommonUtils.reportException(e);
        }
        reply.writeNoException();
        return true;
      }
      case 25: {
        data.enforceInterface(DESCRIPTOR);
        int interval = data.readInt();
        f_2 monitorType = f_2.ALARM;
        monitorType.setStatisticsInterval(interval);
        ActivityTracker.applyInterval(monitorType, interval);
        reply.writeNoException();
        return true;
      }
      case 26: {
        data.enforceInterface(DESCRIPTOR);
        int policy = data.readInt();
        SampleManager.getInstance().setPolicy(f_2.ALARM, policy);
        reply.writeNoException();
        return true;
      }
      case 27: {
        data.enforceInterface(DESCRIPTOR);
        String page = data.readString();
        String monitorPoint = data.readString();
        // Same reply shape as codes 18 and 23, but checked against the ALARM type.
        int result = SampleManager.isSampled(f_2.ALARM, page, monitorPoint) ? 1 : 0;
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      case 28: {
        data.enforceInterface(DESCRIPTOR);
        // Wire order: module, monitor point, then the extra map; compare code 29, which has one
        // more string between.
        AlarmCommitter.commitRecord(data.readString(), data.readString(),
                data.readHashMap(MonitorStub.class.getClassLoader()));
        reply.writeNoException();
        return true;
      }
      case 29: {
        data.enforceInterface(DESCRIPTOR);
        String page = data.readString();
        String monitorPoint = data.readString();
        data.readString();
        AlarmCommitter.commitRecord(page, monitorPoint, data.readHashMap(MonitorStub.class.getClassLoader()));
        reply.writeNoException();
        return true;
      }
      case 30: {
        data.enforceInterface(DESCRIPTOR);
        AlarmCommitter.commitEvent(data.readString(), data.readString(), data.readString(), data.readString(),
                data.readHashMap(MonitorStub.class.getClassLoader()));
        reply.writeNoException();
        return true;
      }
      case 31: {
        data.enforceInterface(DESCRIPTOR);
        String module = data.readString();
        String monitorPoint = data.readString();
        // The third string is dropped. The next two become measureName and measureValue, followed
        // by the map.
        data.readString();
        AlarmCommitter.commitEvent(module, monitorPoint, data.readString(), data.readString(),
                data.readHashMap(MonitorStub.class.getClassLoader()));
        reply.writeNoException();
        return true;
      }
      case 32: {
        data.enforceInterface(DESCRIPTOR);
        String module = data.readString();
        String monitorPoint = data.readString();
        String measureName = data.readString();
        try {
          // Same gate as code 24: an initialized tracker, config not disabled, an open STAT type
          // and either debugSampling or a positive sampling check.
          if (ActivityTracker.initialized && !ConfigManager.disabled) {
            f_2 monitorType = f_2.STAT;
            if (monitorType.isOpen() && (ActivityTracker.debugSampling
                    || SampleManager.isSampled(monitorType, module, monitorPoint))) {
              Logger.debug("AppMonitorDelegate", "statEvent begin. module: ", module, " monitorPoint: ",
                      monitorPoint, " measureName: ", measureName);
              EventRepo repo = EventRepo.getInstance();
              Integer eventId = monitorType.a();
              String key = EventRepo.generateRequestId(module, monitorPoint);
              // generateRequestId may return null, and in that case nothing is cached for this
              // begin call.
              if (key != null) {
                repo.cacheMeasureValue(key, eventId, module, monitorPoint, measureName);
              }
            }
          }
        } catch (Throwable e) {
          CommonUtils.reportException(e);
        }
        reply.writeNoException();
        return true;
      }
      case 33: {
        data.enforceInterface(DESCRIPTOR);
        String module = data.readString();
        String monitorPoint = data.readString();
        String measureName = data.readString();
        try {
          if (ActivityTracker.initialized && !ConfigManager.disabled) {
            f_2 monitorType = f_2.STAT;
            if (monitorType.isOpen() && (ActivityTracker.debugSampling
                    || SampleManager.isSampled(monitorType, module, monitorPoint))) {
              Logger.debug("AppMonitorDelegate", "statEvent end. module: ", module, " monitorPoint: ",
                      monitorPoint, " measureName: ", measureName);
              EventRepo repo = EventRepo.getInstance();
              String key = EventRepo.generateRequestId(module, monitorPoint);
              if (key != null && ((ConcurrentHashMap) repo.primary).get(key) != null) {
                throw new ClassCastException();
              }
            }
          }
        } catch (Throwable e) {
          // Errors here are reported and swallowed like the other record paths, so code 33 always
          // replies with no exception.
          CommonUtils.reportException(e);
        }
        reply.writeNoException();
        return true;
      }
      case 34: {
        data.enforceInterface(DESCRIPTOR);
        int interval = data.readInt();
        f_2 monitorType = f_2.STAT;
        monitorType.setStatisticsInterval(interval);
        ActivityTracker.applyInterval(monitorType, interval);
        reply.writeNoException();
        return true;
      }
      case 35: {
        data.enforceInterface(DESCRIPTOR);
        this.setPolicy(data.readInt());
        reply.writeNoException();
        return true;
      }
      case 36: {
        data.enforceInterface(DESCRIPTOR);
        String module = data.readString();
        String monitorPoint = data.readString();
        int result = SampleManager.isSampled(f_2.STAT, module, monitorPoint) ? 1 : 0;
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      case 37: {
        data.enforceInterface(DESCRIPTOR);
        // No dimension set is sent for code 37, so null is passed in its place.
        AppBootstrap.commitStatValue(data.readString(), data.readString(), null, data.readDouble(),
                data.readHashMap(MonitorStub.class.getClassLoader()));
        reply.writeNoException();
        return true;
      }
      case 38: {
        data.enforceInterface(DESCRIPTOR);
        // Wire order: module, monitor point, a presence flag with an optional dimension set, the
        // double value, then the map.
        AppBootstrap.commitStatValue(data.readString(), data.readString(),
                data.readInt() != 0 ? DimensionValueSet.CREATOR.createFromParcel(data) : null,
                data.readDouble(), data.readHashMap(MonitorStub.class.getClassLoader()));
        reply.writeNoException();
        return true;
      }
      case 39: {
        data.enforceInterface(DESCRIPTOR);
        // The dimension set and the measure set each carry their own presence flag, read in that
        // order before the map.
        this.recordValues(data.readString(), data.readString(),
                data.readInt() != 0 ? DimensionValueSet.CREATOR.createFromParcel(data) : null,
                data.readInt() != 0 ? MeasureValueSet.CREATOR.createFromParcel(data) : null,
                data.readHashMap(MonitorStub.class.getClassLoader()));
        reply.writeNoException();
        return true;
      }
      case 40: {
        data.enforceInterface(DESCRIPTOR);
        Transaction transaction = null;
        // The transaction is optional on the wire; without one, nothing after the read is
        // recorded.
        if (data.readInt() != 0) {
          transaction = Transaction.CREATOR.createFromParcel(data);
        }
        String dimension = data.readString();
        try {
          // Unlike codes 32 and 33, this path checks only initialization and a present
          // transaction, not ConfigManager.disabled.
          if (ActivityTracker.initialized && transaction != null) {
            Logger.debug("TransactionDelegate",
                    "statEvent begin. module: ", transaction.b,
                    " monitorPoint: ", transaction.c,
                    " measureName: ", dimension);
            f_2 monitorType = f_2.STAT;
            if (monitorType.isOpen() && (ActivityTracker.debugSampling
                    || SampleManager.isSampled(monitorType, transaction.b, transaction.c))) {
              // The measure value is cached before the transaction is saved to IssueInfoStore;
              // code 41 saves first.
              EventRepo.getInstance().cacheMeasureValue(transaction.e, transaction.a, transaction.b, transaction.c, dimension);
              IssueInfoStore.save(transaction);
            } else {
              Logger.debug("TransactionDelegate",
                      "log discard",
                      transaction.b,
                      " monitorPoint: ", transaction.c,
                      " measureName: ", dimension);
            }
          }
        } catch (Throwable e) {
          CommonUtils.reportException(e);
        }
        reply.writeNoException();
        return true;
      }
      case 41: {
        data.enforceInterface(DESCRIPTOR);
        Transaction transaction = null;
        if (data.readInt() != 0) {
          transaction = Transaction.CREATOR.createFromParcel(data);
        }
        String dimension = data.readString();
        try {
          if (ActivityTracker.initialized && transaction != null) {
            Logger.debug("TransactionDelegate",
                    "statEvent end. module: ", transaction.b,
                    " monitorPoint: ", transaction.c,
                    " measureName: ", dimension);
            f_2 monitorType = f_2.STAT;
            if (monitorType.isOpen() && (ActivityTracker.debugSampling
                    || SampleManager.isSampled(monitorType, transaction.b, transaction.c))) {
              // The save runs before the repository lookup, so the transaction is stored whatever
              // the lookup finds.
              IssueInfoStore.save(transaction);
              EventRepo repo = EventRepo.getInstance();
              String transactionId = transaction.e;
              if (((ConcurrentHashMap) repo.primary).get(transactionId) != null) {
                throw new ClassCastException();
              }
            } else {
              Logger.debug("TransactionDelegate",
                      "log discard",
                      transaction.b,
                      " monitorPoint: ", transaction.c,
                      " measureName: ", dimension);
            }
          }
        } catch (Throwable e) {
          CommonUtils.reportException(e);
        }
        reply.writeNoException();
        return true;
      }
      default:
        // Codes without a case go to Binder.onTransact, which handles the framework's standard
        // codes and returns false for the rest.
        return super.onTransact(code, data, reply, flags);
    }
  }
}
