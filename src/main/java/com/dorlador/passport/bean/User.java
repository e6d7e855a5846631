package com.dorlador.passport.bean;

import java.io.Serializable;

/**
 * The logged-in user, as the passport server answers it (field names are its JSON keys).
 * mobile is "0" or empty when no phone is bound; signature is the login key.
 */
public class User implements Serializable {
    public Long uid;
    public String username;
    public String avatar;
    public String gender;
    public String mobile;
    public String birthday;
    public String province;
    public String city;
    public String signature;

    public Long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "User{uid=" + uid + ", username='" + username + "', avatar='" + avatar + "', gender='" + gender
                + "', mobile='" + mobile + "', birthday='" + birthday + "', province='" + province
                + "', city='" + city + "'}";
    }
}
