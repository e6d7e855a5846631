// Stand-in for the Meizu push SDK (outside code that can't be had here): a push message; keeps every value put in.
package com.meizu.cloud.pushsdk.handler;

import android.os.Parcel;
import android.os.Parcelable;

import com.meizu.cloud.pushsdk.notification.model.AdvanceSetting;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSettingEx;

import java.util.HashMap;
import java.util.Map;

public class MessageV3 implements Parcelable {

    public static final Parcelable.Creator<MessageV3> CREATOR = new Parcelable.Creator<MessageV3>() {
        @Override
        public MessageV3 createFromParcel(Parcel in) {
            MessageV3 m = new MessageV3();
            m.taskId = in.readString();
            m.seqId = in.readString();
            m.deviceId = in.readString();
            m.title = in.readString();
            m.content = in.readString();
            m.packageName = in.readString();
            m.activity = in.readString();
            m.webUrl = in.readString();
            m.uriPackageName = in.readString();
            m.pushTimestamp = in.readString();
            m.uploadDataPackageName = in.readString();
            m.throughMessage = in.readString();
            m.notificationMessage = in.readString();
            m.clickType = in.readInt();
            m.isDiscard = in.readByte() != 0;
            m.paramsMap = in.readHashMap(MessageV3.class.getClassLoader());
            m.advanceSetting = in.readParcelable(AdvanceSetting.class.getClassLoader());
            m.advanceSettingEx = in.readParcelable(AdvanceSettingEx.class.getClassLoader());
            return m;
        }

        @Override
        public MessageV3[] newArray(int size) {
            return new MessageV3[size];
        }
    };

    private String taskId;
    private String seqId;
    private String deviceId;
    private String title;
    private String content;
    private String packageName;
    private String activity;
    private String webUrl;
    private String uriPackageName;
    private String pushTimestamp;
    private String uploadDataPackageName;
    private String throughMessage;
    private String notificationMessage;
    private int clickType;
    private boolean isDiscard;
    private Map<String, String> paramsMap = new HashMap<>();
    private AdvanceSetting advanceSetting;
    private AdvanceSettingEx advanceSettingEx;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getUriPackageName() {
        return uriPackageName;
    }

    public void setUriPackageName(String uriPackageName) {
        this.uriPackageName = uriPackageName;
    }

    public String getPushTimestamp() {
        return pushTimestamp;
    }

    public void setPushTimestamp(String pushTimestamp) {
        this.pushTimestamp = pushTimestamp;
    }

    public String getUploadDataPackageName() {
        return uploadDataPackageName;
    }

    public void setUploadDataPackageName(String uploadDataPackageName) {
        this.uploadDataPackageName = uploadDataPackageName;
    }

    public String getThroughMessage() {
        return throughMessage;
    }

    public void setThroughMessage(String throughMessage) {
        this.throughMessage = throughMessage;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public boolean isDiscard() {
        return isDiscard;
    }

    public void setIsDiscard(boolean discard) {
        this.isDiscard = discard;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    public void setParamsMap(Map<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public AdvanceSetting getAdvanceSetting() {
        return advanceSetting;
    }

    public AdvanceSettingEx getAdvanceSettingEx() {
        return advanceSettingEx;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(seqId);
        dest.writeString(deviceId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(packageName);
        dest.writeString(activity);
        dest.writeString(webUrl);
        dest.writeString(uriPackageName);
        dest.writeString(pushTimestamp);
        dest.writeString(uploadDataPackageName);
        dest.writeString(throughMessage);
        dest.writeString(notificationMessage);
        dest.writeInt(clickType);
        dest.writeByte((byte) (isDiscard ? 1 : 0));
        dest.writeMap(paramsMap);
        dest.writeParcelable(advanceSetting, flags);
        dest.writeParcelable(advanceSettingEx, flags);
    }

    @Override
    public String toString() {
        return "MessageV3{taskId=" + taskId + ", seqId=" + seqId + ", title=" + title + ", content=" + content
                + ", clickType=" + clickType + ", webUrl=" + webUrl + ", paramsMap=" + paramsMap + "}";
    }
}
