/*
 * Carries one row of a multi-type list for the BaseRecyclerViewAdapterHelper library. The view
 * type fixed in the constructor is what getItemType reports, and the string fields hold text,
 * image and step values set by callers. Nothing here checks that the filled fields match the type.
 */
package com.dorromex.bnzbsy.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultipleItem implements MultiItemEntity {
    /**
     * Type codes passed to the constructor; the library reads getItemType to pick a layout for
     * each row.
     */
    public static final int HTTP = 1;
    public static final int CODE = 2;
    public static final int TEXT_IMG = 3;
    public static final int ELSE=4;
    private int itemType;
    private String valid;

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    private String text;
    private String img;
    private String step_img;
    private String step_text;
    private String step_check;
    private String step_category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;

    public String getStep_img() {
        return step_img;
    }

    public void setStep_img(String step_img) {
        this.step_img = step_img;
    }

    public String getStep_text() {
        return step_text;
    }

    public void setStep_text(String step_text) {
        this.step_text = step_text;
    }

    public String getStep_src() {
        return step_src;
    }

    public void setStep_src(String step_src) {
        this.step_src = step_src;
    }

    private String step_src;

    /**
     * The type is set only here and has no setter, so a row cannot change type after creation.
     */
    public MultipleItem(int viewType) {
        itemType = viewType;
    }

    public String getStep_category() {
        return step_category;
    }

    public void setStep_category(String step_category) {
        this.step_category = step_category;
    }

    public String getStep_check() {
        return step_check;
    }

    public void setStep_check(String step_check) {
        this.step_check = step_check;
    }

    /**
     * Returns the constructor's value unchanged; for example, new MultipleItem(CODE) reports 2.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
