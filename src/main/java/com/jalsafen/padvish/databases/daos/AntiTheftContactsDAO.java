/*
 * Declares storage operations for anti-theft contacts: observable LiveData lists of all contacts
 * or of one trusted type, an Rx Maybe and a plain list for one-off reads, and single-row insert
 * and delete.
 */
package com.jalsafen.padvish.databases.daos;

import androidx.lifecycle.LiveData;

import io.reactivex.rxjava3.core.Maybe;

import com.jalsafen.padvish.databases.entities.AntiTheftContactEntity;

import java.util.List;

public interface AntiTheftContactsDAO {
    LiveData<List<AntiTheftContactEntity>> getAllTrustedContactsByType(int trustedType);

    LiveData<List<AntiTheftContactEntity>> getAllTrustedContacts();

    Maybe<List<AntiTheftContactEntity>> getCloneContacts();

    List<AntiTheftContactEntity> getCloneContactsWithDelay();

    void insert(AntiTheftContactEntity contactEntity);

    void delete(AntiTheftContactEntity contactEntity);
}
