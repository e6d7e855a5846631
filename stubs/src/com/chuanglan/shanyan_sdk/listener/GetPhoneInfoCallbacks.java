// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): the outcome of a number pre-fetch, with timings.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoCallbacks {

    void getPhoneInfoSuccessed(int code, int innerCode, String message, String desc, int simType, long startTime,
                               long processStartTime, long endTime);

    void getPhoneInfoFailed(int code, int innerCode, String message, String desc, int simType, String operator,
                            long startTime, long processStartTime, long endTime);
}
