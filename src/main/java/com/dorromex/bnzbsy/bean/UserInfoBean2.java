/*
 * Holds two string lists, person and company_type, where UserBean keeps the same names as single
 * strings. Each getter returns the stored list, which is null until it is set.
 */
package com.dorromex.bnzbsy.bean;

import java.util.List;

public class UserInfoBean2 {
    private List<String> person;
    private List<String> company_type;

    public List<String> getPerson() {
        return person;
    }

    public void setPerson(List<String> person) {
        this.person = person;
    }

    public List<String> getCompany_type() {
        return company_type;
    }

    public void setCompany_type(List<String> company_type) {
        this.company_type = company_type;
    }
}
