package com.jalsafen.padvish.databases.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.jalsafen.padvish.databases.entities.AntiTheftContactEntity;
import com.jalsafen.padvish.databases.repositories.AntiTheftContactsRepository;

import java.util.List;

/**
 * Trusted numbers are contacts with trustedType 0, trusted emails those with trustedType 1.
 */
public class AntiTheftContactsViewModel extends AndroidViewModel {
    public AntiTheftContactsRepository antiTheftContactsRepository;
    public LiveData<List<AntiTheftContactEntity>> allLiveTrustedContacts;
    public LiveData<List<AntiTheftContactEntity>> allLiveTrustedNumbers;
    public LiveData<List<AntiTheftContactEntity>> allLiveTrustedEmails;

    public AntiTheftContactsViewModel(Application application) {
        super(application);
        antiTheftContactsRepository = new AntiTheftContactsRepository(application);
        allLiveTrustedContacts = antiTheftContactsRepository.contactsDAO.getAllTrustedContacts();
        allLiveTrustedNumbers = antiTheftContactsRepository.contactsDAO.getAllTrustedContactsByType(0);
        allLiveTrustedEmails = antiTheftContactsRepository.contactsDAO.getAllTrustedContactsByType(1);
    }

    public LiveData<List<AntiTheftContactEntity>> getAllLiveTrustedNumbers() {
        return allLiveTrustedNumbers;
    }

    public LiveData<List<AntiTheftContactEntity>> getAllLiveTrustedEmails() {
        return allLiveTrustedEmails;
    }
}
