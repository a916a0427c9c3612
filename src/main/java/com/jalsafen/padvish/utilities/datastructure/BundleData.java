/*
 * Holds the name, package name and three hash strings of an app or file entry. Each constructor
 * call also records those values in static sets shared by all instances, so membership can be
 * tested without keeping the objects. Equality and hashing use packageName alone.
 */
package com.jalsafen.padvish.utilities.datastructure;

import com.jalsafen.padvish.utilities.enums.EntityProfileType;

import java.util.HashSet;
import java.util.Set;

public class BundleData {
    public String packageName;
    public String appName;
    public String md5;
    public String sha1;
    public String sha256;

    /**
     * These sets are shared by every instance, and values accumulate as entries are constructed.
     */
    public static Set<String> appNamesInBundle = new HashSet<String>();
    public static Set<String> packageNamesInBundle = new HashSet<String>();
    public static Set<String> md5sInBundle = new HashSet<String>();
    public static Set<String> sha1sInBundle = new HashSet<String>();
    public static Set<String> sha256sInBundle = new HashSet<String>();

    public BundleData(String appName, String packageName, String versionName, String md5, String sha1, String sha256, EntityProfileType type, String AppReservedField1, String AppReservedField2, String AppReservedField3, String SignatureReservedField) {
        // Only APP and FILE are accepted. Any other type, or a null type, reaches throw null,
        // which raises NullPointerException before any field is set.
        if (type == EntityProfileType.APP || type == EntityProfileType.FILE) {
            // Null arguments become empty strings, so the sets and equals never see null for these
            // fields.
            if (appName == null)
                appName = "";
            // Inside a constructor this.appName is still null, so this remove finds nothing; the
            // same holds for the other four removes.
            appNamesInBundle.remove(this.appName);
            this.appName = appName;
            appNamesInBundle.add(this.appName);
            if (packageName == null)
                packageName = "";
            packageNamesInBundle.remove(this.packageName);
            this.packageName = packageName;
            packageNamesInBundle.add(this.packageName);
            if (md5 == null)
                md5 = "";
            md5sInBundle.remove(this.md5);
            this.md5 = md5;
            md5sInBundle.add(this.md5);
            if (sha1 == null)
                sha1 = "";
            sha1sInBundle.remove(this.sha1);
            this.sha1 = sha1;
            sha1sInBundle.add(this.sha1);
            if (sha256 == null)
                sha256 = "";
            sha256sInBundle.remove(this.sha256);
            this.sha256 = sha256;
            sha256sInBundle.add(this.sha256);
        } else
            throw null;
    }

    /**
     * Meant for comparison with another BundleData: entries are equal when their package names
     * match, whatever their names or hashes.
     */
    @Override
    public boolean equals(Object o) {
        return this.packageName.equals(((BundleData) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }


}
