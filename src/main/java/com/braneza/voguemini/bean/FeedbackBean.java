package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

/**
 * 用户反馈相关
 */

public class FeedbackBean extends BaseBean {
}
