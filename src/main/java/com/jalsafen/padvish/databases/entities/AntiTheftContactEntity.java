package com.jalsafen.padvish.databases.entities;

/**
 * One row of anti_theft_contact_table: trustedType 0 = phone number, 1 = email. key is
 * primary_key; 0 means not stored yet. Rows are equal when their keys are equal.
 */
public class AntiTheftContactEntity {
    public int key;
    public String trustedContact;
    public int trustedType;

    public AntiTheftContactEntity(String trustedContact, int trustedType) {
        this.trustedContact = trustedContact;
        this.trustedType = trustedType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AntiTheftContactEntity && ((AntiTheftContactEntity) o).key == key;
    }

    @Override
    public int hashCode() {
        return key;
    }
}
