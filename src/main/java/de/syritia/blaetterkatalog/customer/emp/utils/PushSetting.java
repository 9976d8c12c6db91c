/*
 * Holds one setting: a display label, a key, and an on/off flag that starts as true.
 */
package de.syritia.blaetterkatalog.customer.emp.utils;

public class PushSetting {
    String settingLabel;
    String settingKey;
    /**
     * Boxed, so setActive(null) is accepted and getActive then returns null.
     */
    Boolean active = true;

    public Boolean getActive() {
        return active;
    }

    public String getSettingKey() {
        return settingKey;
    }

    public String getSettingLabel() {
        return settingLabel;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setSettingKey(String settingKey) {
        this.settingKey = settingKey;
    }

    public void setSettingLabel(String settingLabel) {
        this.settingLabel = settingLabel;
    }
}
