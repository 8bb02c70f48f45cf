/*
 * Holds version, version_desc and version_link as strings. Because version is text, comparing two
 * versions is left to the reader, and a plain string comparison would order "10" before "9".
 */
package com.dorromex.bnzbsy.bean;

public class UndataBean {
    private String version;
    private String version_desc;
    private String version_link;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion_desc() {
        return version_desc;
    }

    public void setVersion_desc(String version_desc) {
        this.version_desc = version_desc;
    }

    public String getVersion_link() {
        return version_link;
    }

    public void setVersion_link(String version_link) {
        this.version_link = version_link;
    }
}
