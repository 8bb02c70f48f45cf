/*
 * Holds an id, name, description and others for one entry in a bigkoo picker view. The constructor
 * sets all four fields at once, and getPickerViewText supplies the name as the text the picker
 * shows for the entry.
 */
package com.dorromex.bnzbsy.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class ProvinceBean implements IPickerViewData {
    private int id;
    private String name;
    private String description;
    private String others;

    public ProvinceBean(int id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    /**
     * Returns name directly, so a null name makes this return null as well.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
