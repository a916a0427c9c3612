package app.db.tasks;

import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;
import com.jalsafen.padvish.databases.repositories.AntiPhishingUserLinksRepository;

/**
 * Inserts one user link; run it on PadvishRoomDatabase.databaseWriteExecutor, never on the main thread.
 */
public final class AntiPhishingUserLinkInsertTask implements Runnable {
    public final AntiPhishingUserLinksRepository repository;
    public final AntiPhishingUserLinkEntity entity;

    public AntiPhishingUserLinkInsertTask(AntiPhishingUserLinksRepository repository, AntiPhishingUserLinkEntity entity) {
        this.repository = repository;
        this.entity = entity;
    }

    @Override
    public void run() {
        repository.userLinksDAO.insert(entity);
    }
}
