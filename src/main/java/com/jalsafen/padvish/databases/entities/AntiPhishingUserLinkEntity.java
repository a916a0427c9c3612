package com.jalsafen.padvish.databases.entities;

/**
 * One row of anti_phishing_user_link_table: linkType true = trusted (white) link, false = black
 * link. key is primary_key; 0 means not stored yet. Rows are equal when their keys are equal.
 */
public class AntiPhishingUserLinkEntity {
    public int key;
    public boolean linkType;
    public String domainName;

    public AntiPhishingUserLinkEntity(boolean linkType, String domainName) {
        this.linkType = linkType;
        this.domainName = domainName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AntiPhishingUserLinkEntity && ((AntiPhishingUserLinkEntity) o).key == key;
    }

    @Override
    public int hashCode() {
        return key;
    }
}
