package com.jalsafen.padvish.databases.entities;

/**
 * One row of firewall_app_table. key is primary_key; 0 means not stored yet.
 */
public class FirewallAppEntity {
    public int key;
    public String packageName;
    public String appName;
    public boolean system;
    public boolean internet;
    public boolean enabled;

    public FirewallAppEntity(String packageName, String appName, boolean system, boolean internet, boolean enabled) {
        this.packageName = packageName;
        this.appName = appName;
        this.system = system;
        this.internet = internet;
        this.enabled = enabled;
    }
}
