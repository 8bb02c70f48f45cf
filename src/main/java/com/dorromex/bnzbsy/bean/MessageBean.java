/*
 * Holds seven String fields, id, title, add_time, content, item_tpye, item_id and expiration, each
 * with a plain getter and setter. Every value, including the times and expiration, stays text, so
 * parsing or comparing dates is left to the code that reads them.
 */
package com.dorromex.bnzbsy.bean;

public class MessageBean {
    private String id;
    private String title;
    private String add_time;
    private String content;
    private String item_tpye;
    private String item_id;
    private String expiration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getItem_tpye() {
        return item_tpye;
    }

    public void setItem_tpye(String item_tpye) {
        this.item_tpye = item_tpye;
    }

    /**
     * item_id is a string like id, so nothing here enforces a numeric form or range.
     */
    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
