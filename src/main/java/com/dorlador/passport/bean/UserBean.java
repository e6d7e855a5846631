/*
 * Response model that adds a User payload, data, to PassportBean's shared status fields.
 */
package com.dorlador.passport.bean;

public class UserBean extends PassportBean {

    public User data;

    @Override
    public String toString() {
        return "UserBean{" +
                "data=" + data +
                '}';
    }
}
