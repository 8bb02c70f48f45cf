/*
 * Extends DetailsBean, so it also carries content and the photo list, and adds four strings: bid,
 * bid_name, bid_parent_id and bid_parent_name. Each setter is independent, so changing one of
 * these fields leaves the matching name or id field as it was.
 */
package com.dorromex.bnzbsy.bean;

public class MyInfoDetailsBean extends DetailsBean {
    private String bid;
    private String bid_name;
    private String bid_parent_id;
    private String bid_parent_name;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBid_name() {
        return bid_name;
    }

    public void setBid_name(String bid_name) {
        this.bid_name = bid_name;
    }

    public String getBid_parent_id() {
        return bid_parent_id;
    }

    public void setBid_parent_id(String bid_parent_id) {
        this.bid_parent_id = bid_parent_id;
    }

    public String getBid_parent_name() {
        return bid_parent_name;
    }

    public void setBid_parent_name(String bid_parent_name) {
        this.bid_parent_name = bid_parent_name;
    }
}
