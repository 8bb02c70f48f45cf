/*
 * Pairs two lists of member records, band_member and all_member, whose entries each hold a name
 * and a member_id string. BandMemberBean adds nothing to AllMemberBean, so code that reads a name
 * or member_id can treat entries from either list as AllMemberBean.
 */
package com.dorromex.bnzbsy.bean;

import java.util.List;

public class BindPeopleBean {
    private List<BandMemberBean> band_member;
    private List<AllMemberBean> all_member;

    public List<BandMemberBean> getBand_member() {
        return band_member;
    }

    public void setBand_member(List<BandMemberBean> band_member) {
        this.band_member = band_member;
    }

    public List<AllMemberBean> getAll_member() {
        return all_member;
    }

    public void setAll_member(List<AllMemberBean> all_member) {
        this.all_member = all_member;
    }

    /**
     * The shared record type. Both fields are Strings that stay null until they are set.
     */
    public static class AllMemberBean {
        private String name;
        private String member_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }
    }

    /**
     * A member bound to the project: the same member record as in all_member.
     */
    public static class BandMemberBean extends AllMemberBean {
    }
}
