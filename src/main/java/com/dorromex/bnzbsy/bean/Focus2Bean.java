/*
 * Holds one category entry with its id, name, photo and is_attention value, plus a selection flag
 * that callers toggle through isIschecked and setIschecked.
 */
package com.dorromex.bnzbsy.bean;

public class Focus2Bean {
    /**
     * Starts false on every new instance and is independent of is_attention, so the two can
     * differ.
     */
    private boolean ischecked = false;

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    private String article_cat_id;
    private String cat_name;
    private String photo;
    private int is_attention;

    public String getArticle_cat_id() {
        return article_cat_id;
    }

    public void setArticle_cat_id(String article_cat_id) {
        this.article_cat_id = article_cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }
}
