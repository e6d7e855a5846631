package config;

import android.app.Application;

import app.context.ApplicationHolder;

public final class AppConfig {
  public static              String qrLoginUrl = "https://qrlogin.taobao.com/qrcodelogin/generateNoLoginQRCode.do?lt=m";
  public static              String label;
  public static              Application application;
  public                     int mode;

  /** Main-process setup, run once from the Application's onCreate. */
  public static void init () {
    application = ApplicationHolder.getApplication();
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
