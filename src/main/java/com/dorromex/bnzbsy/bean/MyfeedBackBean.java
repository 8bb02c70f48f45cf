/*
 * Holds create_time, comment and reply_content strings; LeaveBean extends it with head_pic and
 * user_name. reply_content stays null until it is set, so readers must handle it being null.
 */
package com.dorromex.bnzbsy.bean;

public class MyfeedBackBean {
    private String create_time;
    private String comment;
    private String reply_content;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }
}
