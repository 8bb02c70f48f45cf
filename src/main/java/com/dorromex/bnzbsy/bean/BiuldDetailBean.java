/*
 * Plain data holder for one BiuldDetailBean record: contact name, phone, id, title, add time, a
 * fee flag and a fee amount. Each field is read and written through its getter and setter with no
 * checks.
 */
package com.dorromex.bnzbsy.bean;

public class BiuldDetailBean {

    private String link_man;
    private String phone;
    private String biuld_id;
    private String title;
    private String add_time;
    /**
     * Kept as an int flag separate from the string fee; nothing here ties the two together.
     */
    private int is_fee;
    private String fee;

    public String getLink_man() {
        return link_man;
    }

    public void setLink_man(String link_man) {
        this.link_man = link_man;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBiuld_id() {
        return biuld_id;
    }

    public void setBiuld_id(String biuld_id) {
        this.biuld_id = biuld_id;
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

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
