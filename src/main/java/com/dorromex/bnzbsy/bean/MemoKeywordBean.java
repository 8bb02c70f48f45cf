/*
 * Holds three string lists named one, two and three. The getters and setters pass the list
 * references straight through, so a caller that edits a returned list edits the bean's own list.
 */
package com.dorromex.bnzbsy.bean;

import java.util.List;

public class MemoKeywordBean {
    private List<String> one;
    private List<String> two;
    private List<String> three;

    public List<String> getOne() {
        return one;
    }

    public void setOne(List<String> one) {
        this.one = one;
    }

    public List<String> getTwo() {
        return two;
    }

    public void setTwo(List<String> two) {
        this.two = two;
    }

    public List<String> getThree() {
        return three;
    }

    public void setThree(List<String> three) {
        this.three = three;
    }
}
