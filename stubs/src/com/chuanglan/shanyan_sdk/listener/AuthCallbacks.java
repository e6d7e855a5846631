// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): the outcome of a number check.
package com.chuanglan.shanyan_sdk.listener;

public interface AuthCallbacks {

    void authFailed(int type, int code, String result, String desc, int subType, String operator, long startTime,
                    long processStartTime, long authStartTime);

    void authSuccessed(int type, int code, String result, String desc, int subType, String operator, long startTime,
                       long processStartTime, long authStartTime);
}
