/*
 * Holds a list of VipLevelBean rows plus the vip and vip_brief strings. Each row adds a checked
 * flag on top of what level supplies. The flag is a primitive boolean, so it reads false until
 * setChecked is called.
 */
package com.dorromex.bnzbsy.bean;

import java.util.List;

public class BuyMemberBean {
    private List<VipLevelBean> vip_level;
    private String vip;
    private String vip_brief;

    public List<VipLevelBean> getVip_level() {
        return vip_level;
    }

    public void setVip_level(List<VipLevelBean> vip_level) {
        this.vip_level = vip_level;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVip_brief() {
        return vip_brief;
    }

    public void setVip_brief(String vip_brief) {
        this.vip_brief = vip_brief;
    }

    /**
     * A VIP level with the client-side selection flag. getChecked (not isChecked) keeps the
     * Kotlin property named checked.
     */
    public static class VipLevelBean extends level {
        /**
         * Starts false for every new row, so no row counts as selected until code sets one.
         */
        private boolean checked;

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
