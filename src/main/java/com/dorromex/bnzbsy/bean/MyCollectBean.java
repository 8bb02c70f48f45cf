/*
 * Holds item_id, title and add_time strings and an is_fee int. Its fields match
 * ClassificationBean's except that the id is named item_id and there is no is_collect. is_fee
 * reads 0 when never set.
 */
package com.dorromex.bnzbsy.bean;

public class MyCollectBean {
    private String item_id;
    private String title;
    private String add_time;
    private int is_fee;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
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

    public int getIs_fee() {
        return is_fee;
    }

    public void setIs_fee(int is_fee) {
        this.is_fee = is_fee;
    }
}
