/*
 * Callback that receives the parsed AdPool, or null after a failed attempt.
 */
package com.xxx.domain;

import com.xxx.ads.AdPool;

/**
 * 配置文件是否解析好的回调接口，解析成功会回调传入AdPool
 */
public interface LoadListener {
	void onLoaded(AdPool ads);
}
