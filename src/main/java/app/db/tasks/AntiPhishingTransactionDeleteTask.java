package app.db.tasks;

import com.jalsafen.padvish.databases.entities.AntiPhishingTransactionEntity;
import com.jalsafen.padvish.databases.repositories.AntiPhishingTransactionsRepository;

/**
 * Deletes one transaction (matched by key); run it on PadvishRoomDatabase.databaseWriteExecutor, never on the main thread.
 */
public final class AntiPhishingTransactionDeleteTask implements Runnable {
    public final AntiPhishingTransactionsRepository repository;
    public final AntiPhishingTransactionEntity entity;

    public AntiPhishingTransactionDeleteTask(AntiPhishingTransactionsRepository repository, AntiPhishingTransactionEntity entity) {
        this.repository = repository;
        this.entity = entity;
    }

    @Override
    public void run() {
        repository.transactionsDAO.delete(entity);
    }
}
