/*
 * Adds a content string and a photo list of strings to what BiuldDetailBean supplies. photo stays
 * null, not empty, until it is set.
 */
package com.dorromex.bnzbsy.bean;

import java.util.List;

public class DetailsBean extends BiuldDetailBean {
    private String content;
    private List<String> photo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }
}
