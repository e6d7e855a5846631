/*
 * Uses provider creation, which Android performs before Application.onCreate, to initialise
 * ApplicationHolder early. It takes the Application from the provider's context, or from
 * ApplicationHolder.findApplication when there is none, and returns true to report a successful
 * load.
 */
package com.brilavo.tdframework.utils;

import android.app.Application;
import android.content.Context;

import androidx.core.content.FileProvider;

import app.context.ApplicationHolder;

/**
 * <pre>
 *     desc  : 文件提供者内容工具类
 * </pre>
 */

public final class Utils$FileProvider4UtilCode extends androidx.core.content.FileProvider {

    @Override
    public final boolean onCreate() {
        Context context=getContext();
        if (context==null){
            ApplicationHolder.init(ApplicationHolder.findApplication());
        } else {
            Application application = ApplicationHolder.application;
            ApplicationHolder.init((Application)context.getApplicationContext());
        }
        return true;
    }
}
