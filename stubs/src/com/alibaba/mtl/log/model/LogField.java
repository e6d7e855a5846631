// Stand-in for Alibaba AppMonitor (outside code that can't be had here): the names of the fields of a log record.
package com.alibaba.mtl.log.model;

public enum LogField {
    APPKEY,
    OS,
    ACCESS,
    ACCESS_SUBTYPE,
    USERID,
    USERNICK,
    EVENTID
}
