/*
 * Backs the app's Room database with six data tables and lazily built DAOs. createOpenHelper gives
 * a RoomOpenHelper a delegate that creates, drops, validates and opens the schema, then passes
 * that callback to the configured SQLite open helper factory. Opening stores the live handle,
 * enables foreign keys and starts the invalidation tracker before any registered callback runs.
 * The tracker, clearAllTables and dropAllTables all name the same six tables. Each DAO getter
 * builds its implementation on first request under a lock on this instance, hands it this
 * database, and returns that same object afterwards.
 */
package com.privovik.squire.data.storage;

import com.privovik.squire.data.features.barbers.storage.BarbersQueryDao;
import com.privovik.squire.data.features.barbers.storage.BarbersQueryDao_Impl;
import com.privovik.squire.data.features.barbers.storage.BarbersSyncDao;
import com.privovik.squire.data.features.barbers.storage.BarbersSyncDao_Impl;
import com.privovik.squire.data.features.customers.storage.PaymentCardsDao;
import com.privovik.squire.data.features.customers.storage.PaymentCardsDao_Impl;
import com.privovik.squire.data.features.search.storage.RecentSearchDao;
import com.privovik.squire.data.features.search.storage.RecentSearchDao_Impl;
import com.privovik.squire.data.features.search.storage.location.LocationFilterDao;
import com.privovik.squire.data.features.search.storage.location.LocationFilterDao_Impl;
import com.privovik.squire.data.features.services.storage.ServicesDao;
import com.privovik.squire.data.features.services.storage.ServicesDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class SquireDatabase_Impl extends SquireDatabase {
  /**
   * Volatile so that a thread taking the unlocked fast path in getBarbersSyncDao sees a fully
   * constructed object rather than a partly built one; the five DAO fields below rely on this in
   * the same way.
   */
  public volatile BarbersSyncDao_Impl barbersSyncDao;

  public volatile BarbersQueryDao_Impl barbersQueryDao;

  public volatile PaymentCardsDao_Impl paymentCardsDao;

  public volatile ServicesDao_Impl servicesDao;

  public volatile RecentSearchDao_Impl recentSearchDao;

  public volatile LocationFilterDao_Impl locationFilterDao;

  /**
   * Builds the SQLite open helper: the anonymous delegate supplies all schema work, the first hash
   * string given to RoomOpenHelper equals the one that createAllTables writes into
   * room_master_table, and the database name and helper factory are taken from the configuration
   * unchanged.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The 15 passed here is the schema version; changing any table, column or index below without
    // raising it and keeping the identity hash in step makes the validation in onValidateSchema fail on existing
    // installs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(15) {
      // Every statement uses IF NOT EXISTS, so running it again over tables that already exist
      // adds nothing and raises no error.
      @Override
      public void createAllTables(
          final SupportSQLiteDatabase db) {
        // The column order, types and NOT NULL flags here must match the expected column map built
        // in onValidateSchema exactly, or validation rejects the database.
        db.execSQL("CREATE TABLE IF NOT EXISTS `barbers` (`id` TEXT NOT NULL, `shopId` TEXT NOT NULL, `order` INTEGER NOT NULL, `instagramNickName` TEXT, `nextAvailableTime` INTEGER, `requiresPasscode` INTEGER NOT NULL, `allowMultipleServices` INTEGER NOT NULL, `advanceCancelMinutes` INTEGER NOT NULL, `advanceBookDays` INTEGER NOT NULL, `earlyTipping` INTEGER NOT NULL, `lateTipping` INTEGER NOT NULL, `canCustomerCancel` INTEGER NOT NULL, `bookNoPay` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `url` TEXT, `thumbnailUrl` TEXT, PRIMARY KEY(`id`))");
        // The index is non-unique, so many barbers may share a shopId; onValidateSchema expects it
        // under exactly this name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_barbers_shopId` ON `barbers` (`shopId`)");
        // Photos are keyed by barber and url together, so the same url may repeat across barbers
        // but not within one. Deleting a barber cascades to its photos only while foreign keys are
        // enabled, which onOpen turns on for each open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `barbers_instagram_photos` (`barberId` TEXT NOT NULL, `caption` TEXT NOT NULL, `order` INTEGER NOT NULL, `url` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, PRIMARY KEY(`barberId`, `url`), FOREIGN KEY(`barberId`) REFERENCES `barbers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `payment_cards` (`id` TEXT NOT NULL, `customerId` TEXT NOT NULL, `brand` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `last4` TEXT NOT NULL, `expirationMonth` INTEGER NOT NULL, `expirationYear` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_payment_cards_customerId` ON `payment_cards` (`customerId`)");
        // Services use a three-part key, so the same service id may appear once for each shop and
        // barber pair, but not twice for the same pair.
        db.execSQL("CREATE TABLE IF NOT EXISTS `services_v2` (`id` TEXT NOT NULL, `shopId` TEXT NOT NULL, `barberId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `isPrepaidOnly` INTEGER NOT NULL, `order` INTEGER NOT NULL, `currency` TEXT NOT NULL, `cost` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `assignments` TEXT, `categoryId` TEXT, `categoryName` TEXT, `costRangeMin` INTEGER, `costRangeMax` INTEGER, `durationRangeMin` INTEGER, `durationRangeMax` INTEGER, PRIMARY KEY(`id`, `shopId`, `barberId`))");
        // Keyed by sourceObjectId alone, so at most one recent search row can exist per source
        // object; shopId is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent_search` (`sourceObjectId` TEXT NOT NULL, `shopId` TEXT, `searchText` TEXT NOT NULL, `addedAtTs` INTEGER NOT NULL, `typeAsString` TEXT NOT NULL, PRIMARY KEY(`sourceObjectId`))");
        // Apart from the id key, every column may be null, so a location filter row can hold just
        // an id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `location_filter` (`id` TEXT NOT NULL, `sourceObjectId` TEXT, `shopId` TEXT, `searchText` TEXT, `addedAtTs` INTEGER, `typeAsString` TEXT, `latitude` REAL, `longitude` REAL, PRIMARY KEY(`id`))");
        // Row 42 of room_master_table holds the identity hash; INSERT OR REPLACE overwrites it on
        // a rerun instead of adding a second row, and RoomOpenHelper compares it with the hash
        // passed below when the file is opened.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3ec2157b02c5ca01737b5f5d5850fa1')");
      }

      // Leaves room_master_table in place, so a createAllTables run that follows replaces its hash
      // row through INSERT OR REPLACE.
      @Override
      public void dropAllTables(
          final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `barbers`");
        db.execSQL("DROP TABLE IF EXISTS `barbers_instagram_photos`");
        db.execSQL("DROP TABLE IF EXISTS `payment_cards`");
        db.execSQL("DROP TABLE IF EXISTS `services_v2`");
        db.execSQL("DROP TABLE IF EXISTS `recent_search`");
        db.execSQL("DROP TABLE IF EXISTS `location_filter`");
      }

      // Forwards first-time creation to each registered RoomDatabase callback in list order;
      // nothing runs when no callbacks were registered.
      @Override
      public void onCreate(
          final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = SquireDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // The handle is stored and foreign keys are switched on before the invalidation tracker is
      // set up and before user callbacks run, so those callbacks already see cascading deletes in
      // force.
      @Override
      public void onOpen(
          final SupportSQLiteDatabase db) {
        SquireDatabase_Impl.this.mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        SquireDatabase_Impl.this.internalInitInvalidationTracker(db);
        // mCallbacks may be null when no callbacks were registered, hence the check.
        final List<? extends RoomDatabase.Callback> _callbacks = SquireDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(
          final SupportSQLiteDatabase db) {
      }

      // Drops any full-text sync triggers Room created before migrations change the tables.
      @Override
      public void onPreMigrate(
          final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Checks the six tables in turn by building the expected TableInfo and comparing it with
      // what TableInfo.read finds in the file; the first mismatch returns a failed result naming
      // that table and its entity with both descriptions, so later tables go unchecked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          final SupportSQLiteDatabase db) {
        // The capacity 17 equals the column count. A column's fourth argument is its one-based
        // position in the primary key, or 0 when the column is not part of the key, so id alone is
        // key position 1 here.
        final HashMap<String, TableInfo.Column> _columnsBarbers = new HashMap<String, TableInfo.Column>(17);
        _columnsBarbers.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsBarbers.put("shopId", new TableInfo.Column("shopId", "TEXT", true, 0, null, 1));
        _columnsBarbers.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("instagramNickName", new TableInfo.Column("instagramNickName", "TEXT", false, 0, null, 1));
        _columnsBarbers.put("nextAvailableTime", new TableInfo.Column("nextAvailableTime", "INTEGER", false, 0, null, 1));
        _columnsBarbers.put("requiresPasscode", new TableInfo.Column("requiresPasscode", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("allowMultipleServices", new TableInfo.Column("allowMultipleServices", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("advanceCancelMinutes", new TableInfo.Column("advanceCancelMinutes", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("advanceBookDays", new TableInfo.Column("advanceBookDays", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("earlyTipping", new TableInfo.Column("earlyTipping", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("lateTipping", new TableInfo.Column("lateTipping", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("canCustomerCancel", new TableInfo.Column("canCustomerCancel", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("bookNoPay", new TableInfo.Column("bookNoPay", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsBarbers.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        _columnsBarbers.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsBarbers.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, 1));
        // Barbers have no foreign keys; the single expected index is non-unique over shopId
        // ascending, matching the CREATE INDEX statement above.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBarbers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBarbers = new HashSet<TableInfo.Index>(1);
        _indicesBarbers.add(new TableInfo.Index("index_barbers_shopId", false, Arrays.asList("shopId"), Arrays.asList("ASC")));
        final TableInfo _infoBarbers = new TableInfo("barbers", _columnsBarbers, _foreignKeysBarbers, _indicesBarbers);
        final TableInfo _existingBarbers = TableInfo.read(db, "barbers");
        // TableInfo equality compares columns, types, nullability and key positions, so changing
        // NOT NULL on any one column is enough to fail here.
        if (!_infoBarbers.equals(_existingBarbers)) {
          return new RoomOpenHelper.ValidationResult(false, "barbers(com.privovik.squire.data.features.barbers.storage.BarberEntity).\n"
                  + " Expected:\n" + _infoBarbers + "\n"
                  + " Found:\n" + _existingBarbers);
        }
        final HashMap<String, TableInfo.Column> _columnsBarbersInstagramPhotos = new HashMap<String, TableInfo.Column>(5);
        // Key positions 1 for barberId and 2 for url reproduce the PRIMARY KEY(barberId, url)
        // order.
        _columnsBarbersInstagramPhotos.put("barberId", new TableInfo.Column("barberId", "TEXT", true, 1, null, 1));
        _columnsBarbersInstagramPhotos.put("caption", new TableInfo.Column("caption", "TEXT", true, 0, null, 1));
        _columnsBarbersInstagramPhotos.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsBarbersInstagramPhotos.put("url", new TableInfo.Column("url", "TEXT", true, 2, null, 1));
        _columnsBarbersInstagramPhotos.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBarbersInstagramPhotos = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the parent table, the on-delete action, the on-update action, the
        // child columns and the parent columns: barberId points at barbers.id with CASCADE on
        // delete and NO ACTION on update.
        _foreignKeysBarbersInstagramPhotos.add(new TableInfo.ForeignKey("barbers", "CASCADE", "NO ACTION", Arrays.asList("barberId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBarbersInstagramPhotos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBarbersInstagramPhotos = new TableInfo("barbers_instagram_photos", _columnsBarbersInstagramPhotos, _foreignKeysBarbersInstagramPhotos, _indicesBarbersInstagramPhotos);
        final TableInfo _existingBarbersInstagramPhotos = TableInfo.read(db, "barbers_instagram_photos");
        if (!_infoBarbersInstagramPhotos.equals(_existingBarbersInstagramPhotos)) {
          return new RoomOpenHelper.ValidationResult(false, "barbers_instagram_photos(com.privovik.squire.data.features.barbers.storage.BarberInstagramPhotoEntity).\n"
                  + " Expected:\n" + _infoBarbersInstagramPhotos + "\n"
                  + " Found:\n" + _existingBarbersInstagramPhotos);
        }
        final HashMap<String, TableInfo.Column> _columnsPaymentCards = new HashMap<String, TableInfo.Column>(7);
        _columnsPaymentCards.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPaymentCards.put("customerId", new TableInfo.Column("customerId", "TEXT", true, 0, null, 1));
        _columnsPaymentCards.put("brand", new TableInfo.Column("brand", "TEXT", true, 0, null, 1));
        _columnsPaymentCards.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, 1));
        _columnsPaymentCards.put("last4", new TableInfo.Column("last4", "TEXT", true, 0, null, 1));
        _columnsPaymentCards.put("expirationMonth", new TableInfo.Column("expirationMonth", "INTEGER", true, 0, null, 1));
        _columnsPaymentCards.put("expirationYear", new TableInfo.Column("expirationYear", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaymentCards = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaymentCards = new HashSet<TableInfo.Index>(1);
        _indicesPaymentCards.add(new TableInfo.Index("index_payment_cards_customerId", false, Arrays.asList("customerId"), Arrays.asList("ASC")));
        final TableInfo _infoPaymentCards = new TableInfo("payment_cards", _columnsPaymentCards, _foreignKeysPaymentCards, _indicesPaymentCards);
        final TableInfo _existingPaymentCards = TableInfo.read(db, "payment_cards");
        if (!_infoPaymentCards.equals(_existingPaymentCards)) {
          return new RoomOpenHelper.ValidationResult(false, "payment_cards(com.privovik.squire.data.features.customers.storage.PaymentCardEntity).\n"
                  + " Expected:\n" + _infoPaymentCards + "\n"
                  + " Found:\n" + _existingPaymentCards);
        }
        final HashMap<String, TableInfo.Column> _columnsServicesV2 = new HashMap<String, TableInfo.Column>(17);
        // Positions 1, 2 and 3 give the key order id, shopId, barberId; swapping them would fail
        // validation even with identical columns.
        _columnsServicesV2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsServicesV2.put("shopId", new TableInfo.Column("shopId", "TEXT", true, 2, null, 1));
        _columnsServicesV2.put("barberId", new TableInfo.Column("barberId", "TEXT", true, 3, null, 1));
        _columnsServicesV2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsServicesV2.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsServicesV2.put("isPrepaidOnly", new TableInfo.Column("isPrepaidOnly", "INTEGER", true, 0, null, 1));
        _columnsServicesV2.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsServicesV2.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, 1));
        _columnsServicesV2.put("cost", new TableInfo.Column("cost", "INTEGER", true, 0, null, 1));
        _columnsServicesV2.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsServicesV2.put("assignments", new TableInfo.Column("assignments", "TEXT", false, 0, null, 1));
        _columnsServicesV2.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
        _columnsServicesV2.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, 1));
        _columnsServicesV2.put("costRangeMin", new TableInfo.Column("costRangeMin", "INTEGER", false, 0, null, 1));
        _columnsServicesV2.put("costRangeMax", new TableInfo.Column("costRangeMax", "INTEGER", false, 0, null, 1));
        _columnsServicesV2.put("durationRangeMin", new TableInfo.Column("durationRangeMin", "INTEGER", false, 0, null, 1));
        _columnsServicesV2.put("durationRangeMax", new TableInfo.Column("durationRangeMax", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServicesV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServicesV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServicesV2 = new TableInfo("services_v2", _columnsServicesV2, _foreignKeysServicesV2, _indicesServicesV2);
        final TableInfo _existingServicesV2 = TableInfo.read(db, "services_v2");
        if (!_infoServicesV2.equals(_existingServicesV2)) {
          return new RoomOpenHelper.ValidationResult(false, "services_v2(com.privovik.squire.data.features.services.storage.ServiceEntity).\n"
                  + " Expected:\n" + _infoServicesV2 + "\n"
                  + " Found:\n" + _existingServicesV2);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentSearch = new HashMap<String, TableInfo.Column>(5);
        // sourceObjectId is the sole key column at position 1, and every other column except
        // shopId must be non-null.
        _columnsRecentSearch.put("sourceObjectId", new TableInfo.Column("sourceObjectId", "TEXT", true, 1, null, 1));
        _columnsRecentSearch.put("shopId", new TableInfo.Column("shopId", "TEXT", false, 0, null, 1));
        _columnsRecentSearch.put("searchText", new TableInfo.Column("searchText", "TEXT", true, 0, null, 1));
        _columnsRecentSearch.put("addedAtTs", new TableInfo.Column("addedAtTs", "INTEGER", true, 0, null, 1));
        _columnsRecentSearch.put("typeAsString", new TableInfo.Column("typeAsString", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearch = new TableInfo("recent_search", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
        final TableInfo _existingRecentSearch = TableInfo.read(db, "recent_search");
        if (!_infoRecentSearch.equals(_existingRecentSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_search(com.privovik.squire.data.features.search.storage.RecentSearchEntity).\n"
                  + " Expected:\n" + _infoRecentSearch + "\n"
                  + " Found:\n" + _existingRecentSearch);
        }
        final HashMap<String, TableInfo.Column> _columnsLocationFilter = new HashMap<String, TableInfo.Column>(8);
        // Only id is declared non-null; the latitude and longitude below are stored as REAL,
        // SQLite's floating-point type.
        _columnsLocationFilter.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsLocationFilter.put("sourceObjectId", new TableInfo.Column("sourceObjectId", "TEXT", false, 0, null, 1));
        _columnsLocationFilter.put("shopId", new TableInfo.Column("shopId", "TEXT", false, 0, null, 1));
        _columnsLocationFilter.put("searchText", new TableInfo.Column("searchText", "TEXT", false, 0, null, 1));
        _columnsLocationFilter.put("addedAtTs", new TableInfo.Column("addedAtTs", "INTEGER", false, 0, null, 1));
        _columnsLocationFilter.put("typeAsString", new TableInfo.Column("typeAsString", "TEXT", false, 0, null, 1));
        _columnsLocationFilter.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsLocationFilter.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationFilter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationFilter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationFilter = new TableInfo("location_filter", _columnsLocationFilter, _foreignKeysLocationFilter, _indicesLocationFilter);
        final TableInfo _existingLocationFilter = TableInfo.read(db, "location_filter");
        if (!_infoLocationFilter.equals(_existingLocationFilter)) {
          return new RoomOpenHelper.ValidationResult(false, "location_filter(com.privovik.squire.data.features.search.storage.location.LocationFilterEntity).\n"
                  + " Expected:\n" + _infoLocationFilter + "\n"
                  + " Found:\n" + _existingLocationFilter);
        }
        // Reached only when all six tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d3ec2157b02c5ca01737b5f5d5850fa1", "fb5776ec042d8e02fb69e68e519378bd");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Empties every data table in one transaction, then checkpoints the write-ahead log and vacuums
   * the file. assertNotMainThread rejects a call on the main thread unless the database was set up
   * to allow main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign key checks until commit so that the delete order below cannot trip a
      // constraint partway through; once every table is empty, nothing is left to violate.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `barbers`");
      _db.execSQL("DELETE FROM `barbers_instagram_photos`");
      _db.execSQL("DELETE FROM `payment_cards`");
      _db.execSQL("DELETE FROM `services_v2`");
      _db.execSQL("DELETE FROM `recent_search`");
      _db.execSQL("DELETE FROM `location_filter`");
      // Without this mark, endTransaction rolls back and every delete is discarded.
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so that a failing DELETE still ends the transaction instead of leaving it
      // open on this connection.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log back into the main file; the cursor is closed
      // at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped whenever an outer transaction is
      // still open, as when clearAllTables is called from inside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * No shadow tables or views exist, so both maps are empty; observers can be told only about
   * changes to the six names listed, and a table created elsewhere but left off this list would
   * change without notifying them.
   */
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "barbers","barbers_instagram_photos","payment_cards","services_v2","recent_search","location_filter");
  }

  @Override
  public final List getAutoMigrations(
      final Map autoMigrationSpecs) {
    // No auto migrations are declared, so this list and the set in getRequiredAutoMigrationSpecs are always empty.
    return new ArrayList<>();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet<Class<?>> _autoMigrationSpecs = new HashSet<Class<?>>();
    return _autoMigrationSpecs;
  }

  /**
   * Maps each DAO interface to the converter classes it needs; every list is empty, so Room has no
   * converter instances to look up for any DAO.
   */
  @Override
  public final Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BarbersQueryDao.class, Collections.emptyList());
    _typeConvertersMap.put(BarbersSyncDao.class, Collections.emptyList());
    _typeConvertersMap.put(PaymentCardsDao.class, Collections.emptyList());
    _typeConvertersMap.put(ServicesDao.class, Collections.emptyList());
    _typeConvertersMap.put(RecentSearchDao.class, Collections.emptyList());
    _typeConvertersMap.put(LocationFilterDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * The unlocked read returns quickly once the DAO exists, and the second null check inside the
   * lock stops two racing threads from each building an instance; the other five getters follow
   * the same pattern.
   */
  @Override
  public final BarbersSyncDao getBarbersSyncDao() {
    if (this.barbersSyncDao != null) {
      return this.barbersSyncDao;
    } else {
      // Locks on the database object itself, which every DAO getter shares, so the first creation
      // of different DAOs is also serialized.
      synchronized(this) {
        if(this.barbersSyncDao == null) {
          this.barbersSyncDao = new BarbersSyncDao_Impl(this);
        }
        return this.barbersSyncDao;
      }
    }
  }

  /**
   * DaoProvider index 0 resolves here, so every such provider hands out this one cached instance.
   */
  @Override
  public final BarbersQueryDao getBarbersQueryDao() {
    if (this.barbersQueryDao != null) {
      return this.barbersQueryDao;
    } else {
      synchronized(this) {
        if(this.barbersQueryDao == null) {
          this.barbersQueryDao = new BarbersQueryDao_Impl(this);
        }
        return this.barbersQueryDao;
      }
    }
  }

  /**
   * DaoProvider index 2 reaches this getter; after the first call, every caller shares the same
   * PaymentCardsDao_Impl.
   */
  @Override
  public final PaymentCardsDao getPaymentCardsDao() {
    if (this.paymentCardsDao != null) {
      return this.paymentCardsDao;
    } else {
      synchronized(this) {
        if(this.paymentCardsDao == null) {
          this.paymentCardsDao = new PaymentCardsDao_Impl(this);
        }
        return this.paymentCardsDao;
      }
    }
  }

  /**
   * DaoProvider index 3 resolves here, and the returned DAO is cached like the others.
   */
  @Override
  public final ServicesDao getServicesDao() {
    if (this.servicesDao != null) {
      return this.servicesDao;
    } else {
      synchronized(this) {
        if(this.servicesDao == null) {
          this.servicesDao = new ServicesDao_Impl(this);
        }
        return this.servicesDao;
      }
    }
  }

  /**
   * Built on first use and then reused; DaoProvider index 4 maps to this getter.
   */
  @Override
  public final RecentSearchDao getRecentSearchDao() {
    if (this.recentSearchDao != null) {
      return this.recentSearchDao;
    } else {
      synchronized(this) {
        if(this.recentSearchDao == null) {
          this.recentSearchDao = new RecentSearchDao_Impl(this);
        }
        return this.recentSearchDao;
      }
    }
  }

  /**
   * DaoProvider falls back to this getter for any index it does not list, so all such providers
   * share this single cached instance.
   */
  @Override
  public final LocationFilterDao getLocationFilterDao() {
    if (this.locationFilterDao != null) {
      return this.locationFilterDao;
    } else {
      synchronized(this) {
        if(this.locationFilterDao == null) {
          this.locationFilterDao = new LocationFilterDao_Impl(this);
        }
        return this.locationFilterDao;
      }
    }
  }
}
