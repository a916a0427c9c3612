package app.db.tasks;

import com.jalsafen.padvish.databases.entities.AntiTheftContactEntity;
import com.jalsafen.padvish.databases.repositories.AntiTheftContactsRepository;

/**
 * Inserts one trusted contact; run it on PadvishRoomDatabase.databaseWriteExecutor, never on the main thread.
 */
public final class AntiTheftContactInsertTask implements Runnable {
    public final AntiTheftContactsRepository repository;
    public final AntiTheftContactEntity entity;

    public AntiTheftContactInsertTask(AntiTheftContactsRepository repository, AntiTheftContactEntity entity) {
        this.repository = repository;
        this.entity = entity;
    }

    @Override
    public void run() {
        repository.contactsDAO.insert(entity);
    }
}
