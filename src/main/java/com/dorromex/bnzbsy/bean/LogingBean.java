/*
 * Holds the token, user_id and territory strings, each stored and returned unchanged by its getter
 * and setter. A field that was never set reads back as null.
 */
package com.dorromex.bnzbsy.bean;

public class LogingBean {
    private String token;
    private String user_id;
    private String territory;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }
}
