/*
 * Declares the user link store: LiveData queries for all links or for links selected by a boolean,
 * plus single-entity insert and delete.
 */
package com.jalsafen.padvish.databases.daos;

import androidx.lifecycle.LiveData;

import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;

import java.util.List;

/**
 * The DAO interface for the {@link AntiPhishingUserLinkEntity} class
 */
public interface AntiPhishingUserLinksDAO {
    LiveData<List<AntiPhishingUserLinkEntity>> getAllUserLinks();

    LiveData<List<AntiPhishingUserLinkEntity>> getAllUserLinksByType(boolean isWhitelistLink);

    void insert(AntiPhishingUserLinkEntity userLinkEntity);

    void delete(AntiPhishingUserLinkEntity userLinkEntity);
}
