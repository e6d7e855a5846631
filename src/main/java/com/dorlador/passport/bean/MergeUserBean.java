package com.dorlador.passport.bean;

import java.io.Serializable;

/**
 * Answer of an account merge check: the merge state and the two accounts that could be kept.
 */
public class MergeUserBean extends PassportBean {

    public int merge_state;
    private MergerData data;

    public MergerData getData() {
        return data;
    }

    public void setData(MergerData data) {
        this.data = data;
    }

    /**
     * Serializable so it can travel to BindMergeActivity as an intent extra.
     */
    public static class MergerData implements Serializable {
        private String encrypt;
        private UserInfo mobileUserInfo;
        private UserInfo loginUserInfo;

        public String getEncrypt() {
            return encrypt;
        }

        public UserInfo getMobileUserInfo() {
            return mobileUserInfo;
        }

        public UserInfo getLoginUserInfo() {
            return loginUserInfo;
        }

        @Override
        public String toString() {
            return "MergerData{encrypt='" + encrypt + "', mobileUserInfo=" + mobileUserInfo
                    + ", loginUserInfo=" + loginUserInfo + '}';
        }
    }

    /**
     * One of the accounts: its id and name.
     */
    public static class UserInfo implements Serializable {
        private String uid;
        private String username;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        @Override
        public String toString() {
            return "UserInfo{uid='" + uid + "', username='" + username + "'}";
        }
    }
}
