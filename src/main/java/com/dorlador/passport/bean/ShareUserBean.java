/*
 * Plain holder for a user's profile as strings (identifier, name, sex, city, province, country,
 * avatar URL, unionid and taken), filled through setters and read through matching getters; no
 * field is checked or derived.
 */
package com.dorlador.passport.bean;

public class ShareUserBean {
    /**
     * Every field starts as null and stays so until its setter runs, so any getter may return null
     * for a value that was never supplied.
     */
    private String userID;
    private String userName;
    private String userSex;
    private String city;//用户所在城市
    private String province;//用户所在省份
    private String country;//用户所在国家
    /**
     * Avatar address kept as a plain string, stored exactly as given with no check that it is a
     * valid URL.
     */
    private String headUrl;
    private String unionid;
    private String taken;


    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getProvince() {
        return province;
    }

    public String getTaken() {
        return taken;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setTaken(String taken) {
        this.taken = taken;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    /**
     * Prints only the identifier, name, sex, avatar URL, taken and unionid; city, province and
     * country are left out of the text.
     */
    @Override
    public String toString() {
        return "ShareUserBean{" +
                "userID='" + userID + '\'' +
                ", userName='" + userName + '\'' +
                ", userSex='" + userSex + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", taken='" + taken + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
