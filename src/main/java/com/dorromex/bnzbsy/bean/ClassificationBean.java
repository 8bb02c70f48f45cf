/*
 * Holds one list row: article_id, title and add_time as strings, and is_collect and is_fee as
 * ints. The two int fields read 0 when never set. HelpBean extends this class, so its rows carry
 * all five fields.
 */
package com.dorromex.bnzbsy.bean;

public class ClassificationBean {
    private String article_id;
    private String title;
    private String add_time;
    private int is_collect;
    private int is_fee;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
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

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_fee() {
        return is_fee;
    }

    public void setIs_fee(int is_fee) {
        this.is_fee = is_fee;
    }
}
