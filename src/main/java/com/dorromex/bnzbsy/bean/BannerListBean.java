/*
 * Carries three String fields, img_url, title and jump_url, through plain getters and setters;
 * nothing is checked, so a field that was never set reads back as null.
 */
package com.dorromex.bnzbsy.bean;

public class BannerListBean {
    private String img_url;
    private String title;
    private String jump_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
