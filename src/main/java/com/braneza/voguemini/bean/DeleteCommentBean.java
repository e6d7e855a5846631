/*
 * Holds the reply to a comment delete: a single message string on top of BaseBean, parsed by the
 * static objectFromData through AppSupport.fromJson and a cast.
 */
package com.braneza.voguemini.bean;

import com.alibaba.fastjson.parser.AppSupport;
import com.brilavo.tdframework.base.BaseBean;

public class DeleteCommentBean extends BaseBean {


    private String message;

    public static DeleteCommentBean objectFromData(String str) {

        return (DeleteCommentBean) AppSupport.fromJson(DeleteCommentBean.class, str);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
