/*
 * Static entry points of the ad layer, which share configuration through static fields. requestAds
 * checks its list, sets up file storage and starts a DomainRequestTask. loadAd turns one AdItem
 * into a request URL for a LayoutLoader. initOaidSdk starts an advertising ID SDK by reflection,
 * using the application context that getAppContext finds.
 */
package com.quabevik.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xxx.device.DownloadWorker;
import com.xxx.device.EmptyHolder2;
import com.xxx.device.FileStorage;
import com.xxx.domain.DomainRequestTask;
import com.xxx.domain.LayoutLoader;
import com.xxx.util.AdUtils;

import app.message.UiMessageHandler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;

public class QuabevikManager
{
	public static DownloadWorker config;
    public static boolean debug;
    public static int defaultHeight;
    public static int defaultWidth;
    public static String appId = "";
    public static String appKey = "";
    public static String channel = "";
    public static final HashMap loaderMap = new HashMap();
    public static final HashMap listenerMap = new HashMap();
    public static boolean initDone;
    
	public static void loadAd(Activity activity, String baseUrl,
            AdItem adItem,ArrayList pending,ArrayList  items, UiMessageHandler handler) {
		// A null item does nothing; otherwise the request string is baseUrl followed by the
		// built query.
		if (adItem != null) {
			// Width and height are sent only when height is positive, even if width is 0; example:
			// 320 by 50 adds w=320 and h=50.
			int height = adItem.height;
			int width = adItem.width;
			String code = adItem.code;
			String requestUrl = "";
			try {
				HashMap query = AdUtils.buildRequestParams(activity);
				query.put("c", code);

				if (height > 0) {
					query.put("w", "" + width);
					query.put("h", "" + height);
				}
				requestUrl = AdUtils.buildQueryString(query)
						.toString();
				requestUrl = baseUrl + requestUrl;

			} catch (Exception e) {
				e.printStackTrace();
				// A failure while building the query leaves requestUrl empty, and the loader is
				// still created with it.
				requestUrl = "";
			}

			// The callback receives the item, both lists and the UI handler passed in.
			AdLoadCallback callback = new AdLoadCallback();
			callback.items = items;
			callback.item = adItem;
			callback.pending = pending;
			callback.handler = handler;

			LayoutLoader loader = new LayoutLoader(activity,
					code, requestUrl, callback);
			loader.screenWidth = width;
			loader.screenHeight = height;
		}
	}
	
	// Looks up the application context through the framework's hidden static accessors
	public static Context getAppContext() {
        Object currentApplication;
        Object appContext = null;
        String className = "android.app.ActivityThread";
        try {
            // The first attempt uses the hidden ActivityThread.currentApplication; a null result
            // throws on getApplicationContext, and the catch absorbs that.
            currentApplication = Class.forName(className).getMethod("currentApplication", new Class[0]).invoke(null, new Object[0]);

            appContext = ((Application) currentApplication).getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Falls back to AppGlobals.getInitialApplication; if both attempts fail, the method
        // returns null.
        if (appContext == null) {
            String methodName = "getInitialApplication";
            try {
                currentApplication = Class.forName("android.app.AppGlobals").getMethod(methodName, new Class[0]).invoke(null, new Object[0]);
                appContext = ((Application) currentApplication).getApplicationContext();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return (Context) appContext;
    }
	
	// Initialises the OAID SDK by reflection when it is on the classpath
	public static void initOaidSdk() {
        Context appContext;
        Class iIdentifierListenerClass;
        Class jLibraryClass;

        DomainRequestTask.publicId = "46";
        String jLibrary = "com.bun.miitmdid.core.JLibrary";
        String idSupplier = "com.bun.miitmdid.core.MdidSdkHelper";
        String idListener = "com.bun.miitmdid.core.IIdentifierListener";
        appContext = getAppContext();
        // Without an application context, nothing is initialised.
        if (appContext != null) {
            try {
                jLibraryClass = Class.forName(jLibrary);
                Class cls = Class.forName(idSupplier);
                jLibraryClass.getMethod("InitEntry", new Class[]{Context.class}).invoke(null, new Object[]{appContext});

                ClassLoader classLoader = appContext.getClassLoader();
                iIdentifierListenerClass = classLoader.loadClass(idListener);
                IdSupplierInvocationHandler invocationHandler = new IdSupplierInvocationHandler();
                invocationHandler.classLoader = classLoader;
                // A dynamic proxy implements the SDK's listener interface, which is known only at
                // runtime; calls on the proxy go to IdSupplierInvocationHandler, which holds the
                // app's class loader.
                Object obj = Proxy.newProxyInstance(classLoader, new Class[]{iIdentifierListenerClass}, invocationHandler);
                new EmptyHolder2();
                // InitEntry has already run. Any reflective failure, such as the SDK being absent,
                // is printed and ignored.
                cls.getMethod("InitSdk", new Class[]{Context.class, Boolean.TYPE, iIdentifierListenerClass}).invoke(null, new Object[]{appContext, Boolean.TRUE, obj});
            } catch (Exception ex) {
                System.out.println("oaid = " + ex.getMessage());
            }
        }
    }

    public static void requestAds(Activity paramShowActivity,ArrayList params , UiMessageHandler paramO)
    {
        // More than 10 entries are rejected before any work is done; an empty list passes.
        if (params.size() > 10)
            throw new IllegalArgumentException();
       
        AdMessageHandler localQuabevikManagerHandler = new AdMessageHandler(paramShowActivity,params, paramO);
        // Storage is set up before the domain task is created; QuabevikFullAd.isAdValid later
        // reads from FileStorage.instance.
        FileStorage.init(paramShowActivity.getApplicationContext());
        new DomainRequestTask(localQuabevikManagerHandler);
    }
}
