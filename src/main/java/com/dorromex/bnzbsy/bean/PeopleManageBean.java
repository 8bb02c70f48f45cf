/*
 * Holds one member record: member_id, name, aid, certificate_type, id_card and phone strings, an
 * is_bind int, and two string lists, certificate_expires and certificate_photo. Every accessor
 * stores and returns its value unchanged; the lists are passed by reference, and no field is
 * checked or formatted here.
 */
package com.dorromex.bnzbsy.bean;

import java.util.List;

public class PeopleManageBean {
    private String member_id;
    private String name;
    private String aid;
    /**
     * An int, not a boolean, so it reads 0 when never set, and the class puts no limit on other
     * values.
     */
    private int is_bind;
    private String certificate_type;
    private String id_card;
    private String phone;
    /**
     * The two lists are kept separately. Nothing here ties an entry in certificate_expires to one
     * in certificate_photo, and nothing checks that their lengths match.
     */
    private List<String> certificate_expires;
    private List<String> certificate_photo;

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

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }

    public String getCertificate_type() {
        return certificate_type;
    }

    public void setCertificate_type(String certificate_type) {
        this.certificate_type = certificate_type;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<String> getCertificate_expires() {
        return certificate_expires;
    }

    public void setCertificate_expires(List<String> certificate_expires) {
        this.certificate_expires = certificate_expires;
    }

    public List<String> getCertificate_photo() {
        return certificate_photo;
    }

    public void setCertificate_photo(List<String> certificate_photo) {
        this.certificate_photo = certificate_photo;
    }
}
