/*
 * Runs a QR login step off the UI thread in one of two modes fixed at construction. Mode 0 fetches
 * login-info JSON from AppConfig.qrLoginUrl, renders its "url" field as a QR bitmap and posts the
 * entries to the UI with code 19. Any other mode reads params.qrCodeInfo from a JSON string
 * argument, reports the app id and passes a success JSON to the LoginCallback. Exceptions from
 * perform reach doInBackground, which reports them according to the mode.
 */
package qrlogin;

import android.os.AsyncTask;
import android.util.Log;

import config.AppConfig;
import app.core.AppHolder;
import app.receiver.AppUtils;
import app.tasks.BackgroundTask;
import app.util3.AppIdReporter;

import callback.LoginCallback;

import com.google.common.util.concurrent.MultiTaskRunnable;

import errors.ErrorFactory;
import errors.ErrorInfo;

import java.util.HashMap;

import logging.LogUtil;

import net.AdHost;

import org.json.JSONException;
import org.json.JSONObject;

import qrcode.QrCodeGenerator;

public final class LoginTask extends AsyncTask
{
    /**
     * A value of 0 selects the QR-generation path in perform and in its error handling; every
     * other value selects the scan-result path.
     */
    public final int mode;

    public LoginTask(int taskMode)
    {
        mode = taskMode;
    }

    /**
     * This is cast to LoginCallback on both success and failure in non-zero modes, so it must be
     * set before the task executes.
     */
    public Object callback;

    @Override
    public final Object doInBackground(final Object... args) {
        try {
            perform(args);
        } catch (final Throwable e) {
            e.printStackTrace();
            LogUtil.bizLog("kernel", e.getMessage(), e);
            switch (mode)
            {
                case 0:
                    // Mode 0 failures go to a BackgroundTask with code 5 on the UI thread instead
                    // of to the callback.
                    AppHolder.moduleRegistry.postUITask(new BackgroundTask(this, 5));
                    break;
                default:
                    // Other modes map every failure to error 10010 with the exception message. The
                    // block logged below holds the code, message, suggested fix and stack trace,
                    // and it is built only when debug logging is on.
                    final ErrorInfo errorInfo = ErrorFactory.create(10010, e.getMessage());
                    if (LogUtil.isDebugEnabled()) {
                        final StringBuilder builder = new StringBuilder();
                        builder.append("***********************************************************");
                        builder.append("\n");
                        builder.append("错误编码 = ");
                        builder.append(errorInfo.value);
                        builder.append("\n");
                        builder.append("错误消息 = ");
                        builder.append(errorInfo.message);
                        builder.append("\n");
                        builder.append("解决建议 = ");
                        builder.append(errorInfo.suggestion);
                        builder.append("\n");
                        builder.append("错误堆栈 = ");
                        builder.append(Log.getStackTraceString(e));
                        builder.append("\n");
                        builder.append("***********************************************************");
                        builder.append("\n");
                        // The error level picks the logger: D, E and W each have their own, and
                        // anything else falls back to printLog.
                        final String logLevel = errorInfo.level;
                        if ("D".equals(logLevel)) {
                            LogUtil.process("login", builder.toString());
                        } else if ("E".equals(logLevel)) {
                            LogUtil.productMsg("login", builder.toString());
                        } else if ("W".equals(logLevel)) {
                            LogUtil.warn("login", builder.toString());
                        } else {
                            LogUtil.printLog("login", builder.toString());
                        }
                    }
                    final int code = errorInfo.value;
                    final String message = errorInfo.message;
                    ((LoginCallback) this.callback).onFailure(code, message);
                    break;
            }
        }
        return null;
    }

    public final void perform(Object[] args)
    {
        switch (mode)
        {
            case 0:
                try {
                    HashMap<String, Object> resultEntrys = new HashMap<>();
                    JSONObject qrCodeInfo = new JSONObject(AdHost.get(AppConfig.qrLoginUrl));
                    AppUtils.jsonToMap(resultEntrys , qrCodeInfo);
                    // The size defaults to 480 by 480, so execute(300) gives 300 by 480, and a
                    // non-Integer argument fails the cast.
                    int width = 480;
                    int height = 480;
                    if (args != null && args.length >= 1) {
                        width = (Integer) args[0];
                    }
                    if (args != null && args.length >= 2) {
                        height = (Integer) args[1];
                    }
                    if (args != null && args.length >= 3) {
                        String text = (String) args[2];
                    }
                    // The bitmap joins the parsed JSON entries under "imageBitMap" before the map
                    // is posted.
                    resultEntrys.put("imageBitMap", QrCodeGenerator.createBitmap(width, height, qrCodeInfo.getString("url")));
                    AppHolder.moduleRegistry.postUITask(new MultiTaskRunnable(this, 19, resultEntrys, false));
                }catch (Exception e){
                    // Wrapping sends the failure to the catch in doInBackground, which handles
                    // mode 0.
                    throw new RuntimeException(e);
                }
                break;
            default:
                // This needs args to be an actual String[] whose first element is the JSON text.
                String[] params = (String[]) args;
                try {
                    JSONObject data = new JSONObject(params[0]).getJSONObject("params");
                    // With "params" or "qrCodeInfo" missing, a JSONException is thrown and
                    // doInBackground calls onFailure.
                    if (data != null) {
                        JSONObject qrCodeInfo = data.getJSONObject("qrCodeInfo");
                        if (qrCodeInfo != null) {
                            qrCodeInfo.optString("at");
                            qrCodeInfo.optLong("t");
                            AppIdReporter.reportAppId();
                            JSONObject json = new JSONObject();
                            // The success payload is fixed as code 10010 with an empty message,
                            // whatever qrCodeInfo holds.
                            json.put("code", 10010);
                            json.put("message", "");
                            ((LoginCallback) callback).onSuccess(json.toString());
                        }
                    }
                }catch (JSONException e){
                    throw new RuntimeException(e);
                }
                break;
        }
    }

}
