/*
 * Defines the concrete Room database behind PadvishRoomDatabase: it creates, drops, validates and
 * clears seven tables, and hands out seven lazily built DAO objects. Room first calls
 * createOpenHelper, whose delegate creates the schema on a new file, checks an existing file's
 * columns against the expected layout, and on open records the connection and starts the tracker
 * built by createInvalidationTracker. Table names repeat in the tracker, the CREATE and DROP
 * statements, the validation block and clearAllTables, so a table added or renamed must change in
 * every one of them. All DAO getters share this database instance as their lock.
 */
package com.jalsafen.padvish.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jalsafen.padvish.databases.daos.ActivitiesLogHistoriesDAO;
import com.jalsafen.padvish.databases.daos.ActivitiesLogHistoriesDAO_Impl;
import com.jalsafen.padvish.databases.daos.AntiPhishingTransactionsDAO;
import com.jalsafen.padvish.databases.daos.AntiPhishingTransactionsDAO_Impl;
import com.jalsafen.padvish.databases.daos.AntiPhishingUserLinksDAO;
import com.jalsafen.padvish.databases.daos.AntiPhishingUserLinksDAO_Impl;
import com.jalsafen.padvish.databases.daos.AntiTheftContactsDAO;
import com.jalsafen.padvish.databases.daos.AntiTheftContactsDAO_Impl;
import com.jalsafen.padvish.databases.daos.AntiTheftSettingsDAO;
import com.jalsafen.padvish.databases.daos.AntiTheftSettingsDAO_Impl;
import com.jalsafen.padvish.databases.daos.FirewallAppsDAO;
import com.jalsafen.padvish.databases.daos.FirewallAppsDAO_Impl;
import com.jalsafen.padvish.databases.daos.MalwaresDAO;
import com.jalsafen.padvish.databases.daos.MalwaresDAO_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends PadvishRoomDatabase and reads its inherited mCallbacks and sets its mDatabase from
 * inside the open-helper delegate below.
 */
public final class PadvishRoomDatabase_Impl extends PadvishRoomDatabase {
  /**
   * Each DAO field starts null and is filled by its getter while holding the lock; volatile lets
   * the getter's unlocked first read see a DAO that another thread has already published.
   */
  public volatile MalwaresDAO _malwaresDAO;

  public volatile AntiPhishingUserLinksDAO _antiPhishingUserLinksDAO;

  public volatile AntiPhishingTransactionsDAO _antiPhishingTransactionsDAO;

  public volatile AntiTheftContactsDAO _antiTheftContactsDAO;

  public volatile AntiTheftSettingsDAO _antiTheftSettingsDAO;

  public volatile ActivitiesLogHistoriesDAO _activitiesLogHistoriesDAO;

  public volatile FirewallAppsDAO _firewallAppsDAO;

  /**
   * Lists the seven tables the tracker watches, so observers of any of them are told when a write
   * touches it; both maps are empty because no table has an FTS shadow table and no view is
   * declared. A table left out here would have its changes go unreported.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "malwares_table","anti_phishing_user_link_table","anti_phishing_transaction_table","anti_theft_contact_table","anti_theft_setting_table","activity_log_history_table","firewall_app_table");
  }

  /**
   * RoomOpenHelper wraps the delegate, whose argument 2 is the schema version, and checks the two
   * hash strings against room_master_table when an existing file opens. The factory in the same
   * configuration then builds the helper Room uses for every connection.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs on an empty file; IF NOT EXISTS keeps a repeated run from failing on tables already
      // present. Each NOT NULL here must agree with the notNull flag in onValidateSchema, or
      // onValidateSchema rejects a database built by these very statements.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `malwares_table` (`primary_key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_of_event` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `md5` TEXT NOT NULL, `sha1` TEXT NOT NULL, `sha256` TEXT NOT NULL, `type` TEXT, `severity` TEXT, `description` TEXT, `app_name` TEXT, `package_name` TEXT, `version` TEXT, `file_name` TEXT, `file_address` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `anti_phishing_user_link_table` (`primary_key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `link_type` INTEGER NOT NULL, `domain_name` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `anti_phishing_transaction_table` (`primary_key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transaction_type` INTEGER, `domain_name` TEXT NOT NULL, `web_address` TEXT NOT NULL, `network_ip` TEXT NOT NULL, `occurrence_time` INTEGER NOT NULL, `browser_name` TEXT NOT NULL, `browser_package_name` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `anti_theft_contact_table` (`primary_key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trusted_contact` TEXT NOT NULL, `trusted_type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `anti_theft_setting_table` (`primary_key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT NOT NULL, `wipe_status` INTEGER NOT NULL, `sim_change_status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `activity_log_history_table` (`primary_key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activity_log_type` INTEGER, `explanation` TEXT NOT NULL, `occurrence_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `firewall_app_table` (`primary_key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `app_name` TEXT, `system` INTEGER NOT NULL, `internet` INTEGER NOT NULL, `enabled` INTEGER NOT NULL)");
        // The master table holds a single row whose hash equals the first string passed to
        // RoomOpenHelper; INSERT OR REPLACE on the fixed id keeps it to one row however often this
        // runs. Later opens compare this stored hash with the expected one to catch a changed
        // schema whose version was not raised.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '60141154896c86ac1a7357ff7c8b1edb')");
      }

      // Used when Room discards the schema instead of migrating it; after all seven tables are
      // dropped, each registered callback hears of the destructive migration in registration
      // order. A null mCallbacks means none were registered, and the loop is skipped.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `malwares_table`");
        _db.execSQL("DROP TABLE IF EXISTS `anti_phishing_user_link_table`");
        _db.execSQL("DROP TABLE IF EXISTS `anti_phishing_transaction_table`");
        _db.execSQL("DROP TABLE IF EXISTS `anti_theft_contact_table`");
        _db.execSQL("DROP TABLE IF EXISTS `anti_theft_setting_table`");
        _db.execSQL("DROP TABLE IF EXISTS `activity_log_history_table`");
        _db.execSQL("DROP TABLE IF EXISTS `firewall_app_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new database and only forwards the event to the registered
      // callbacks; it writes no rows itself.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Order matters: mDatabase is set first so the tracker and the callbacks see the open
      // connection, and the tracker is initialised before any callback runs, so it is ready when
      // they start.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Drops any FTS sync triggers left in the file before migration steps run; onPostMigrate
      // adds nothing back, matching the empty shadow-table map in the tracker.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Reads each table's actual layout with TableInfo.read, in the same table order as
      // createAllTables, and returns at the first mismatch with a message naming the table, its
      // entity class and both layouts. Success is reported only when all seven match. Room runs
      // this after migrations and fails the open on a false result.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, notNull, primary-key position and default value;
        // primary_key sits at position 1, every other column at 0, and no default is expected. For
        // example, the required md5 has notNull true, while the optional type column has false.
        final HashMap<String, TableInfo.Column> _columnsMalwares = new HashMap<String, TableInfo.Column>(14);
        _columnsMalwares.put("primary_key", new TableInfo.Column("primary_key", "INTEGER", true, 1, null, 1));
        _columnsMalwares.put("date_of_event", new TableInfo.Column("date_of_event", "INTEGER", true, 0, null, 1));
        _columnsMalwares.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, 1));
        _columnsMalwares.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, null, 1));
        _columnsMalwares.put("sha1", new TableInfo.Column("sha1", "TEXT", true, 0, null, 1));
        _columnsMalwares.put("sha256", new TableInfo.Column("sha256", "TEXT", true, 0, null, 1));
        _columnsMalwares.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsMalwares.put("severity", new TableInfo.Column("severity", "TEXT", false, 0, null, 1));
        _columnsMalwares.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsMalwares.put("app_name", new TableInfo.Column("app_name", "TEXT", false, 0, null, 1));
        _columnsMalwares.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
        _columnsMalwares.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
        _columnsMalwares.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, 1));
        _columnsMalwares.put("file_address", new TableInfo.Column("file_address", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMalwares = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMalwares = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMalwares = new TableInfo("malwares_table", _columnsMalwares, _foreignKeysMalwares, _indicesMalwares);
        final TableInfo _existingMalwares = TableInfo.read(_db, "malwares_table");
        // TableInfo equality covers the name, columns, foreign keys and indices, and both sets are
        // empty here, so an extra index or foreign key in the file also fails. A table missing
        // from the file reads back with no columns and fails too. For instance, a file whose type
        // column were NOT NULL gives notNull true against the expected false and returns here.
        if (! _infoMalwares.equals(_existingMalwares)) {
          return new RoomOpenHelper.ValidationResult(false, "malwares_table(com.jalsafen.padvish.databases.entities.MalwareEntity).\n"
                  + " Expected:\n" + _infoMalwares + "\n"
                  + " Found:\n" + _existingMalwares);
        }
        // Three columns, and link_type and domain_name are both required, matching their NOT NULL
        // declarations.
        final HashMap<String, TableInfo.Column> _columnsAntiPhishingUserLinks = new HashMap<String, TableInfo.Column>(3);
        _columnsAntiPhishingUserLinks.put("primary_key", new TableInfo.Column("primary_key", "INTEGER", true, 1, null, 1));
        _columnsAntiPhishingUserLinks.put("link_type", new TableInfo.Column("link_type", "INTEGER", true, 0, null, 1));
        _columnsAntiPhishingUserLinks.put("domain_name", new TableInfo.Column("domain_name", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAntiPhishingUserLinks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAntiPhishingUserLinks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAntiPhishingUserLinks = new TableInfo("anti_phishing_user_link_table", _columnsAntiPhishingUserLinks, _foreignKeysAntiPhishingUserLinks, _indicesAntiPhishingUserLinks);
        final TableInfo _existingAntiPhishingUserLinks = TableInfo.read(_db, "anti_phishing_user_link_table");
        if (! _infoAntiPhishingUserLinks.equals(_existingAntiPhishingUserLinks)) {
          return new RoomOpenHelper.ValidationResult(false, "anti_phishing_user_link_table(com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity).\n"
                  + " Expected:\n" + _infoAntiPhishingUserLinks + "\n"
                  + " Found:\n" + _existingAntiPhishingUserLinks);
        }
        // transaction_type is the only nullable column here, matching its INTEGER without NOT NULL
        // in the CREATE statement; the other six, both browser columns included, must be non-null.
        final HashMap<String, TableInfo.Column> _columnsAntiPhishingTransactions = new HashMap<String, TableInfo.Column>(8);
        _columnsAntiPhishingTransactions.put("primary_key", new TableInfo.Column("primary_key", "INTEGER", true, 1, null, 1));
        _columnsAntiPhishingTransactions.put("transaction_type", new TableInfo.Column("transaction_type", "INTEGER", false, 0, null, 1));
        _columnsAntiPhishingTransactions.put("domain_name", new TableInfo.Column("domain_name", "TEXT", true, 0, null, 1));
        _columnsAntiPhishingTransactions.put("web_address", new TableInfo.Column("web_address", "TEXT", true, 0, null, 1));
        _columnsAntiPhishingTransactions.put("network_ip", new TableInfo.Column("network_ip", "TEXT", true, 0, null, 1));
        _columnsAntiPhishingTransactions.put("occurrence_time", new TableInfo.Column("occurrence_time", "INTEGER", true, 0, null, 1));
        _columnsAntiPhishingTransactions.put("browser_name", new TableInfo.Column("browser_name", "TEXT", true, 0, null, 1));
        _columnsAntiPhishingTransactions.put("browser_package_name", new TableInfo.Column("browser_package_name", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAntiPhishingTransactions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAntiPhishingTransactions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAntiPhishingTransactions = new TableInfo("anti_phishing_transaction_table", _columnsAntiPhishingTransactions, _foreignKeysAntiPhishingTransactions, _indicesAntiPhishingTransactions);
        final TableInfo _existingAntiPhishingTransactions = TableInfo.read(_db, "anti_phishing_transaction_table");
        if (! _infoAntiPhishingTransactions.equals(_existingAntiPhishingTransactions)) {
          return new RoomOpenHelper.ValidationResult(false, "anti_phishing_transaction_table(com.jalsafen.padvish.databases.entities.AntiPhishingTransactionEntity).\n"
                  + " Expected:\n" + _infoAntiPhishingTransactions + "\n"
                  + " Found:\n" + _existingAntiPhishingTransactions);
        }
        // Both contact columns are required; an extra column added to the file would still count
        // as a mismatch.
        final HashMap<String, TableInfo.Column> _columnsAntiTheftContacts = new HashMap<String, TableInfo.Column>(3);
        _columnsAntiTheftContacts.put("primary_key", new TableInfo.Column("primary_key", "INTEGER", true, 1, null, 1));
        _columnsAntiTheftContacts.put("trusted_contact", new TableInfo.Column("trusted_contact", "TEXT", true, 0, null, 1));
        _columnsAntiTheftContacts.put("trusted_type", new TableInfo.Column("trusted_type", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAntiTheftContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAntiTheftContacts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAntiTheftContacts = new TableInfo("anti_theft_contact_table", _columnsAntiTheftContacts, _foreignKeysAntiTheftContacts, _indicesAntiTheftContacts);
        final TableInfo _existingAntiTheftContacts = TableInfo.read(_db, "anti_theft_contact_table");
        if (! _infoAntiTheftContacts.equals(_existingAntiTheftContacts)) {
          return new RoomOpenHelper.ValidationResult(false, "anti_theft_contact_table(com.jalsafen.padvish.databases.entities.AntiTheftContactEntity).\n"
                  + " Expected:\n" + _infoAntiTheftContacts + "\n"
                  + " Found:\n" + _existingAntiTheftContacts);
        }
        // keyword and both status flags are required, as declared in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsAntiTheftSettings = new HashMap<String, TableInfo.Column>(4);
        _columnsAntiTheftSettings.put("primary_key", new TableInfo.Column("primary_key", "INTEGER", true, 1, null, 1));
        _columnsAntiTheftSettings.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 0, null, 1));
        _columnsAntiTheftSettings.put("wipe_status", new TableInfo.Column("wipe_status", "INTEGER", true, 0, null, 1));
        _columnsAntiTheftSettings.put("sim_change_status", new TableInfo.Column("sim_change_status", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAntiTheftSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAntiTheftSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAntiTheftSettings = new TableInfo("anti_theft_setting_table", _columnsAntiTheftSettings, _foreignKeysAntiTheftSettings, _indicesAntiTheftSettings);
        final TableInfo _existingAntiTheftSettings = TableInfo.read(_db, "anti_theft_setting_table");
        if (! _infoAntiTheftSettings.equals(_existingAntiTheftSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "anti_theft_setting_table(com.jalsafen.padvish.databases.entities.AntiTheftSettingEntity).\n"
                  + " Expected:\n" + _infoAntiTheftSettings + "\n"
                  + " Found:\n" + _existingAntiTheftSettings);
        }
        // activity_log_type is nullable, while explanation and occurrence_time are required, the
        // same split as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsActivityLogHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsActivityLogHistory.put("primary_key", new TableInfo.Column("primary_key", "INTEGER", true, 1, null, 1));
        _columnsActivityLogHistory.put("activity_log_type", new TableInfo.Column("activity_log_type", "INTEGER", false, 0, null, 1));
        _columnsActivityLogHistory.put("explanation", new TableInfo.Column("explanation", "TEXT", true, 0, null, 1));
        _columnsActivityLogHistory.put("occurrence_time", new TableInfo.Column("occurrence_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityLogHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivityLogHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityLogHistory = new TableInfo("activity_log_history_table", _columnsActivityLogHistory, _foreignKeysActivityLogHistory, _indicesActivityLogHistory);
        final TableInfo _existingActivityLogHistory = TableInfo.read(_db, "activity_log_history_table");
        if (! _infoActivityLogHistory.equals(_existingActivityLogHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "activity_log_history_table(com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity).\n"
                  + " Expected:\n" + _infoActivityLogHistory + "\n"
                  + " Found:\n" + _existingActivityLogHistory);
        }
        // package_name and app_name may be null, unlike the three INTEGER flags system, internet
        // and enabled.
        final HashMap<String, TableInfo.Column> _columnsFirewallApps = new HashMap<String, TableInfo.Column>(6);
        _columnsFirewallApps.put("primary_key", new TableInfo.Column("primary_key", "INTEGER", true, 1, null, 1));
        _columnsFirewallApps.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
        _columnsFirewallApps.put("app_name", new TableInfo.Column("app_name", "TEXT", false, 0, null, 1));
        _columnsFirewallApps.put("system", new TableInfo.Column("system", "INTEGER", true, 0, null, 1));
        _columnsFirewallApps.put("internet", new TableInfo.Column("internet", "INTEGER", true, 0, null, 1));
        _columnsFirewallApps.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFirewallApps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFirewallApps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFirewallApps = new TableInfo("firewall_app_table", _columnsFirewallApps, _foreignKeysFirewallApps, _indicesFirewallApps);
        final TableInfo _existingFirewallApps = TableInfo.read(_db, "firewall_app_table");
        if (! _infoFirewallApps.equals(_existingFirewallApps)) {
          return new RoomOpenHelper.ValidationResult(false, "firewall_app_table(com.jalsafen.padvish.databases.entities.FirewallAppEntity).\n"
                  + " Expected:\n" + _infoFirewallApps + "\n"
                  + " Found:\n" + _existingFirewallApps);
        }
        // Reached only when all seven tables matched, and a successful result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "60141154896c86ac1a7357ff7c8b1edb", "5554c01d7a51fbc977bbfb2746d8f2b5");
    // The file name and context come from the Room configuration, and the callback is what makes
    // the delegate above run on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Deletes every row of all seven tables in one transaction, then checkpoints the write-ahead log
   * and compacts the file. The deletes are all-or-nothing: if one throws, endTransaction rolls
   * back the others, yet the checkpoint and VACUUM in the finally block still run before the
   * exception reaches the caller.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database was built to allow main-thread
    // queries, since the deletes and VACUUM can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the database's own transaction methods rather than the raw connection, so the
      // invalidation tracker learns of the deletes when the transaction ends and notifies
      // observers of the cleared tables.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `malwares_table`");
      _db.execSQL("DELETE FROM `anti_phishing_user_link_table`");
      _db.execSQL("DELETE FROM `anti_phishing_transaction_table`");
      _db.execSQL("DELETE FROM `anti_theft_contact_table`");
      _db.execSQL("DELETE FROM `anti_theft_setting_table`");
      _db.execSQL("DELETE FROM `activity_log_history_table`");
      _db.execSQL("DELETE FROM `firewall_app_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs whether or not the deletes committed; a FULL checkpoint copies the log contents into
      // the main file, and the cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when this is called within an outer
      // transaction the nested end leaves that transaction open and the compaction is skipped; the
      // deletes then commit only with the outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the unlocked read returns the cached DAO on most calls, and only
   * the first callers take the lock on this database, where a second null check ensures a single
   * MalwaresDAO_Impl is built and then shared.
   */
  @Override
  public MalwaresDAO getMalwaresDAO() {
    if (_malwaresDAO != null) {
      return _malwaresDAO;
    } else {
      synchronized(this) {
        if(_malwaresDAO == null) {
          _malwaresDAO = new MalwaresDAO_Impl(this);
        }
        return _malwaresDAO;
      }
    }
  }

  /**
   * Same locking as getMalwaresDAO, on the same monitor, so the first calls to different getters
   * wait briefly on one another.
   */
  @Override
  public AntiPhishingUserLinksDAO getAntiPhishingUserLinksDAO() {
    if (_antiPhishingUserLinksDAO != null) {
      return _antiPhishingUserLinksDAO;
    } else {
      synchronized(this) {
        if(_antiPhishingUserLinksDAO == null) {
          _antiPhishingUserLinksDAO = new AntiPhishingUserLinksDAO_Impl(this);
        }
        return _antiPhishingUserLinksDAO;
      }
    }
  }

  /**
   * Built once with this database and reused for as long as the database instance lives.
   */
  @Override
  public AntiPhishingTransactionsDAO getAntiPhishingTransactionsDAO() {
    if (_antiPhishingTransactionsDAO != null) {
      return _antiPhishingTransactionsDAO;
    } else {
      synchronized(this) {
        if(_antiPhishingTransactionsDAO == null) {
          _antiPhishingTransactionsDAO = new AntiPhishingTransactionsDAO_Impl(this);
        }
        return _antiPhishingTransactionsDAO;
      }
    }
  }

  /**
   * Same double-checked pattern; the DAO receives this database so it runs its queries through the
   * same open helper.
   */
  @Override
  public AntiTheftContactsDAO getAntiTheftContactsDAO() {
    if (_antiTheftContactsDAO != null) {
      return _antiTheftContactsDAO;
    } else {
      synchronized(this) {
        if(_antiTheftContactsDAO == null) {
          _antiTheftContactsDAO = new AntiTheftContactsDAO_Impl(this);
        }
        return _antiTheftContactsDAO;
      }
    }
  }

  /**
   * Same pattern as the other getters, guarding _antiTheftSettingsDAO.
   */
  @Override
  public AntiTheftSettingsDAO getAntiTheftSettingsDAO() {
    if (_antiTheftSettingsDAO != null) {
      return _antiTheftSettingsDAO;
    } else {
      synchronized(this) {
        if(_antiTheftSettingsDAO == null) {
          _antiTheftSettingsDAO = new AntiTheftSettingsDAO_Impl(this);
        }
        return _antiTheftSettingsDAO;
      }
    }
  }

  /**
   * Returns the DAO held in _activitiesLogHistoriesDAO, built at most once under the shared lock.
   */
  @Override
  public ActivitiesLogHistoriesDAO getActivityLogHistoriesDAO() {
    if (_activitiesLogHistoriesDAO != null) {
      return _activitiesLogHistoriesDAO;
    } else {
      synchronized(this) {
        if(_activitiesLogHistoriesDAO == null) {
          _activitiesLogHistoriesDAO = new ActivitiesLogHistoriesDAO_Impl(this);
        }
        return _activitiesLogHistoriesDAO;
      }
    }
  }

  /**
   * Same pattern as the other getters, guarding _firewallAppsDAO.
   */
  @Override
  public FirewallAppsDAO getFirewallAppsDAO() {
    if (_firewallAppsDAO != null) {
      return _firewallAppsDAO;
    } else {
      synchronized(this) {
        if(_firewallAppsDAO == null) {
          _firewallAppsDAO = new FirewallAppsDAO_Impl(this);
        }
        return _firewallAppsDAO;
      }
    }
  }

  /**
   * Tells Room which type converters each DAO needs; every one of the seven DAOs maps to an empty
   * list, so no converter has to be supplied when the database is built.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MalwaresDAO.class, Collections.emptyList());
    _typeConvertersMap.put(AntiPhishingUserLinksDAO.class, Collections.emptyList());
    _typeConvertersMap.put(AntiPhishingTransactionsDAO.class, Collections.emptyList());
    _typeConvertersMap.put(AntiTheftContactsDAO.class, Collections.emptyList());
    _typeConvertersMap.put(AntiTheftSettingsDAO.class, Collections.emptyList());
    _typeConvertersMap.put(ActivitiesLogHistoriesDAO.class, Collections.emptyList());
    _typeConvertersMap.put(FirewallAppsDAO.class, Collections.emptyList());
    return _typeConvertersMap;
  }
}
