/*
 * Holds three strings, img_url, auth_status and id. auth_status is kept as text, so any check
 * against a status value is a string comparison done by the reader.
 */
package com.dorromex.bnzbsy.bean;

public class ImageBean {
    private String img_url;
    private String auth_status;
    private String id;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(String auth_status) {
        this.auth_status = auth_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
