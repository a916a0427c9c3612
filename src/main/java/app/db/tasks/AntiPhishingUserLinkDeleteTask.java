package app.db.tasks;

import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;
import com.jalsafen.padvish.databases.repositories.AntiPhishingUserLinksRepository;

/**
 * Deletes one user link (matched by key); run it on PadvishRoomDatabase.databaseWriteExecutor, never on the main thread.
 */
public final class AntiPhishingUserLinkDeleteTask implements Runnable {
    public final AntiPhishingUserLinksRepository repository;
    public final AntiPhishingUserLinkEntity entity;

    public AntiPhishingUserLinkDeleteTask(AntiPhishingUserLinksRepository repository, AntiPhishingUserLinkEntity entity) {
        this.repository = repository;
        this.entity = entity;
    }

    @Override
    public void run() {
        repository.userLinksDAO.delete(entity);
    }
}
