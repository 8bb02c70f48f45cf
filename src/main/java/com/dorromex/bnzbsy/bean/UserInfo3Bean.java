/*
 * Plain data holder with three string fields, aptitude, validity and num, each exposed through a
 * getter and setter; setting a value applies no checks or conversions.
 */
package com.dorromex.bnzbsy.bean;

public class UserInfo3Bean {

    private String aptitude;
    private String validity;
    private String num;

    public String getAptitude() {
        return aptitude;
    }

    public void setAptitude(String aptitude) {
        this.aptitude = aptitude;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
