/*
 * Holds aid and title strings plus a bind_info list of BindInfoBean rows, each with member_id,
 * name and add_time strings. The list getter returns the stored reference. A bean whose bind_info
 * was never set returns null rather than an empty list, so callers that iterate it need a null
 * check.
 */
package com.dorromex.bnzbsy.bean;

import java.util.List;

public class PeopleJectBean {
    private String aid;
    private String title;
    private List<BindInfoBean> bind_info;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BindInfoBean> getBind_info() {
        return bind_info;
    }

    public void setBind_info(List<BindInfoBean> bind_info) {
        this.bind_info = bind_info;
    }

    /**
     * Unlike BindPeopleBean's member records, this row also carries add_time.
     */
    public static class BindInfoBean {
        private String member_id;
        private String name;
        private String add_time;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
