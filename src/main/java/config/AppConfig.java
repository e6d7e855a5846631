package config;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import app.device.EventTracker;
import app.passport.PassportApi;
import appmonitor.ipc.ActivityTracker;
import mtop.MtopHelper;

public final class AppConfig {
  public static              String qrLoginUrl = "https://qrlogin.taobao.com/qrcodelogin/generateNoLoginQRCode.do?lt=m";
  public static              String label;
  public static              Application application;
  public                     int mode;

  /** The app's name in the passport requests ("app" parameter). */
  public static final        String appName = "voguemini";
  /** The app's id in the SMS requests of the passport. */
  public static final        String smsAppId = "voguemini_sms";
  /** The client type sent at registration. */
  public static final        String appType = "android";
  /** Key and secret of the app at the trade SDK and the JS bridge. */
  public static final        String appKey = "YOUR_APP_KEY";
  public static final        String appSecret = "YOUR_APP_SECRET";
  public static              boolean debugEnabled;
  /** Released when the blocking work it guards is done (ActionDispatcher.signalDone). */
  public static              CountDownLatch latch = new CountDownLatch(1);
  public static              boolean loggedIn;
  public static              boolean phoneBound;
  /** True when the last login was with an email address. */
  public static              boolean emailLogin;

  /**
   * Main-process setup, run once from the Application's onCreate: the app's bus and analytics
   * context, then, when the privacy agreement was given before, the SDKs.
   */
  public static void init () {
    application = ApplicationHolder.getApplication();
    ActivityTracker.bus();
    PassportApi.setPassportHttp(new MtopHelper());
    if (application == null) {
      return;
    }
    EventTracker.init(application);
    if (AppBootstrap.loadPrivacyAgreed(application)) {
      AppBootstrap.privacyAgreed = true;
      AppBootstrap.init();
    }
  }

  /** True for null or "". */
  public static boolean isEmpty (String s) {
    return TextUtils.isEmpty(s);
  }

  /** True for null, "" or only whitespace. */
  public static boolean isBlank (String s) {
    return s == null || s.trim().isEmpty();
  }

  /** True when a response in this charset is to be decoded as GB2312 (GB2312 or GBK). */
  public static boolean prefersGb2312 (String charset) {
    return charset != null && (charset.equalsIgnoreCase("gb2312") || charset.equalsIgnoreCase("gbk"));
  }

  /** The device's IPv4 address on its active network, "" when it has none. */
  public static String getLocalIp (Context context) {
    try {
      for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        if (!ni.isUp() || ni.isLoopback()) {
          continue;
        }
        for (InetAddress address : Collections.list(ni.getInetAddresses())) {
          if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
            return address.getHostAddress();
          }
        }
      }
    } catch (Exception e) {
      return "";
    }
    return "";
  }

  @Override
  public String toString () {
    // Mode 1 reports the version string; any other mode falls back to Object's default.
    return switch (mode) {
      case 1 -> "2.0.0";
      default -> super.toString();
    };
  }
}
