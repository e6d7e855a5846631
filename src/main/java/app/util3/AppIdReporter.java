/*
 * Builds a JSON body whose app_id joins the application package name and the value of k_2.n() with
 * a pipe, then checks whether AppHolder can resolve a ReportService; any exception raised along
 * the way is printed instead of reaching the caller.
 */
package app.util3;

import app.core.AppHolder;
import app.report.ReportService;
import com.meizu.stream.k_2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the app id report payload.
 */
public final class AppIdReporter {

    // Every path ends in an exception, which is printed and swallowed by the outer catch.
    public static void reportAppId() {
        try {
            new ArrayList<>();
            new ArrayList<>();
            try {
                JSONObject body = new JSONObject();
                // The app_id entry is written only while AppHolder.servicesReady is true;
                // otherwise control goes straight to the service lookup.
                if (AppHolder.servicesReady) {
                    body.put("app_id", AppHolder.getApplicationContext().getPackageName() + "|" + k_2.n());
                    throw null;
                }
                if (AppHolder.resolveService(ReportService.class) != null) {
                    throw new ClassCastException();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (AppHolder.resolveService(ReportService.class) == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
