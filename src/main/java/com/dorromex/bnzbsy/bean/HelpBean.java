package com.dorromex.bnzbsy.bean;

/**
 * One row shape for article lists, build classes (class_id, class_name) and help entries.
 */
public class HelpBean extends ClassificationBean {
    private String class_id;
    private String class_name;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    /**
     * The help page path under the site root, for the entry's article id.
     */
    @Override
    public String toString() {
        return "Api/IndexApi/getHelp/id/" + getArticle_id();
    }
}
