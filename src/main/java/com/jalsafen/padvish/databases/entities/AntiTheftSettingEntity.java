package com.jalsafen.padvish.databases.entities;

/**
 * The single row of anti_theft_setting_table. key is primary_key; 0 means not stored yet.
 */
public class AntiTheftSettingEntity {
    public int key;
    public String keyword;
    public boolean wipeStatus;
    public boolean simChangeStatus;

    public AntiTheftSettingEntity(String keyword, boolean wipeStatus, boolean simChangeStatus) {
        this.keyword = keyword;
        this.wipeStatus = wipeStatus;
        this.simChangeStatus = simChangeStatus;
    }
}
