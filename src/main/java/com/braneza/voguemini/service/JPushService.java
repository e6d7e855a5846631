/*
 * Subclass of the JPush SDK's JCommonService that adds no behaviour of its own.
 */
package com.braneza.voguemini.service;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
