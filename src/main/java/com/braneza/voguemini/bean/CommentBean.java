/*
 * Represents a single comment record that carries its own error_code, status and message fields
 * and does not extend BaseBean like most of its neighbours. The static objectFromData turns a JSON
 * string into an instance through AppSupport.fromJson. The accessors and toString expose all ten
 * fields.
 */
package com.braneza.voguemini.bean;

import com.alibaba.fastjson.parser.AppSupport;

import java.io.Serializable;

public class CommentBean  implements Serializable {

    private int error_code;
    private int status;
    private String message;
    private int id;
    private int pid;
    private String ipaddr;
    /**
     * Typed boolean, so isUid returns true or false rather than an identifier, and a value that is
     * never set stays false.
     */
    private boolean uid;
    private String uname;
    private String ulink;
    /**
     * Primitive int, so a record that never sets this value reads as 0 rather than null.
     */
    private int like_num;

    /**
     * The result of AppSupport.fromJson is cast to CommentBean. A null result passes through as null, and any
     * other type throws ClassCastException.
     */
    public static CommentBean objectFromData(String str) {

        return (CommentBean) AppSupport.fromJson(CommentBean.class, str);
    }

    public int getError_code() {
        return error_code;
    }

    public int getId() {
        return id;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public int getLike_num() {
        return like_num;
    }

    public String getMessage() {
        return message;
    }

    public int getPid() {
        return pid;
    }

    public int getStatus() {
        return status;
    }

    public String getUlink() {
        return ulink;
    }

    public String getUname() {
        return uname;
    }

    public boolean isUid() {
        return uid;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(boolean uid) {
        this.uid = uid;
    }

    public void setUlink(String ulink) {
        this.ulink = ulink;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order and wraps the String ones in quotes, so a null
        // string shows as 'null'.
        return "CommentBean{" +
                "error_code=" + error_code +
                ", status=" + status +
                ", message='" + message + '\'' +
                ", id=" + id +
                ", pid=" + pid +
                ", ipaddr='" + ipaddr + '\'' +
                ", uid=" + uid +
                ", uname='" + uname + '\'' +
                ", ulink='" + ulink + '\'' +
                ", like_num=" + like_num +
                '}';
    }
}
