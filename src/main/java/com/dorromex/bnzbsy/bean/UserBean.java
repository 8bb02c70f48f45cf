/*
 * Holds a profile as strings, head_pic, company, person, principal, phone, company_type, vip,
 * user_name and expiration_time, plus a company_aptitude list. Each list entry is a
 * CompanyAptitudeBean, which extends UserInfo3Bean with validity_start and validity_end strings.
 * Every accessor stores and returns its value unchanged, so any field that is never set stays
 * null.
 */
package com.dorromex.bnzbsy.bean;

import java.util.List;

public class UserBean {
    private String head_pic;
    private String company;
    private String person;
    private String principal;
    private String phone;
    private String company_type;
    /**
     * vip is a string here, as it is in BuyMemberBean, so any check on it is a string comparison.
     */
    private String vip;
    private String user_name;
    /**
     * expiration_time is text, so deciding whether it has passed falls to whoever parses it.
     */
    private String expiration_time;
    /**
     * Null rather than empty when never set. getCompany_aptitude returns the stored list itself.
     */
    private List<CompanyAptitudeBean> company_aptitude;

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getExpiration_time() {
        return expiration_time;
    }

    public void setExpiration_time(String expiration_time) {
        this.expiration_time = expiration_time;
    }

    public List<CompanyAptitudeBean> getCompany_aptitude() {
        return company_aptitude;
    }

    public void setCompany_aptitude(List<CompanyAptitudeBean> company_aptitude) {
        this.company_aptitude = company_aptitude;
    }

    /**
     * A company qualification as read: UserInfo3Bean's fields with the validity split into
     * start and end.
     */
    public static class CompanyAptitudeBean extends UserInfo3Bean {
        /**
         * The two ends of the validity period are separate strings, and nothing here checks that
         * validity_start comes before validity_end.
         */
        private String validity_start;
        private String validity_end;

        public String getValidity_start() {
            return validity_start;
        }

        public void setValidity_start(String validity_start) {
            this.validity_start = validity_start;
        }

        public String getValidity_end() {
            return validity_end;
        }

        public void setValidity_end(String validity_end) {
            this.validity_end = validity_end;
        }
    }
}
