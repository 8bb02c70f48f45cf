/*
 * Plain data holder for a VIP tier: id, name, price, task limit and time, read and written through
 * getters and setters with no validation.
 */
package com.dorromex.bnzbsy.bean;

public class level {
    private String id;

    private String max_task_num;
    private String vip_price;
    private String vip_name;
    /**
     * Unlike max_task_num and vip_price, which stay strings, vip_time is an int, so callers get a
     * number without parsing.
     */
    private int vip_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVip_name() {
        return vip_name;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }

    public int getVip_time() {
        return vip_time;
    }

    public void setVip_time(int vip_time) {
        this.vip_time = vip_time;
    }

    public String getMax_task_num() {
        return max_task_num;
    }

    public void setMax_task_num(String max_task_num) {
        this.max_task_num = max_task_num;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }
}
