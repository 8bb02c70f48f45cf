/*
 * Holds four String fields, title, add_time, aid and memo_id, with getters and setters that store
 * and return them unchanged. add_time is kept as text, so any date parsing or ordering happens
 * wherever the value is read.
 */
package com.dorromex.bnzbsy.bean;

public class BusinessManageBean {
    private String title;
    private String add_time;
    private String aid;
    private String memo_id;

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

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getMemo_id() {
        return memo_id;
    }

    public void setMemo_id(String memo_id) {
        this.memo_id = memo_id;
    }
}
