/*
 * Receives a download's start, its finished file, and its failure.
 */
package com.braneza.voguemini.utils.helper;

import java.io.File;

public interface  DownloadListener {

    void start();
    /**
     * 下载成功
     */
    void onSuccess3(File result);

    /**
     * 下载失败
     */
    void onFailure();
}
