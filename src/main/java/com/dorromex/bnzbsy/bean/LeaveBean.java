package com.dorromex.bnzbsy.bean;

/**
 * A message-board entry: the feedback row plus who wrote it.
 */
public class LeaveBean extends MyfeedBackBean {
    private String head_pic;
    private String user_name;

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
