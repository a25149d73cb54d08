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

import m4.J_2;
import m4.P_2;
import m4.o_2;
import m4.z_2;

/**
 * Room database implementation holding one lazily created DAO per feature. Each DAO field is
 * volatile so the unsynchronized null check in its getter sees a fully constructed instance
 * published by another thread.
 */
public final class SquireDatabase_Impl extends SquireDatabase {
  public volatile BarbersSyncDao_Impl barbersSyncDao;

  public volatile BarbersQueryDao_Impl barbersQueryDao;

  public volatile PaymentCardsDao_Impl paymentCardsDao;

  public volatile ServicesDao_Impl servicesDao;

  public volatile RecentSearchDao_Impl recentSearchDao;

  public volatile LocationFilterDao_Impl locationFilterDao;

  @Override
  public final q4.g_2 e(final o_2 configuration) {
    // The 15 passed here is the schema version; changing any table, column or index below without
    // raising it and keeping the identity hash in step makes the validation in g fail on existing
    // installs.
    final P_2 _openCallback = new P_2(configuration, new P_2.b_2(15) {
      @Override
      public void a(
          final r4.b_2 db) {
        // The column order, types and NOT NULL flags here must match the expected column map built
        // in g exactly, or validation rejects the database.
        db.y("CREATE TABLE IF NOT EXISTS `barbers` (`id` TEXT NOT NULL, `shopId` TEXT NOT NULL, `order` INTEGER NOT NULL, `instagramNickName` TEXT, `nextAvailableTime` INTEGER, `requiresPasscode` INTEGER NOT NULL, `allowMultipleServices` INTEGER NOT NULL, `advanceCancelMinutes` INTEGER NOT NULL, `advanceBookDays` INTEGER NOT NULL, `earlyTipping` INTEGER NOT NULL, `lateTipping` INTEGER NOT NULL, `canCustomerCancel` INTEGER NOT NULL, `bookNoPay` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `url` TEXT, `thumbnailUrl` TEXT, PRIMARY KEY(`id`))");
        db.y("CREATE INDEX IF NOT EXISTS `index_barbers_shopId` ON `barbers` (`shopId`)");
        // Photos are keyed by barber and url together, so the same url may repeat across barbers
        // but not within one. Deleting a barber cascades to its photos only while foreign keys are
        // enabled, which d turns on for each open.
        db.y("CREATE TABLE IF NOT EXISTS `barbers_instagram_photos` (`barberId` TEXT NOT NULL, `caption` TEXT NOT NULL, `order` INTEGER NOT NULL, `url` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, PRIMARY KEY(`barberId`, `url`), FOREIGN KEY(`barberId`) REFERENCES `barbers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.y("CREATE TABLE IF NOT EXISTS `payment_cards` (`id` TEXT NOT NULL, `customerId` TEXT NOT NULL, `brand` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `last4` TEXT NOT NULL, `expirationMonth` INTEGER NOT NULL, `expirationYear` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.y("CREATE INDEX IF NOT EXISTS `index_payment_cards_customerId` ON `payment_cards` (`customerId`)");
        // The key spans id, shopId and barberId, so one service id can exist once per shop and
        // barber pair.
        db.y("CREATE TABLE IF NOT EXISTS `services_v2` (`id` TEXT NOT NULL, `shopId` TEXT NOT NULL, `barberId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `isPrepaidOnly` INTEGER NOT NULL, `order` INTEGER NOT NULL, `currency` TEXT NOT NULL, `cost` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `assignments` TEXT, `categoryId` TEXT, `categoryName` TEXT, `costRangeMin` INTEGER, `costRangeMax` INTEGER, `durationRangeMin` INTEGER, `durationRangeMax` INTEGER, PRIMARY KEY(`id`, `shopId`, `barberId`))");
        db.y("CREATE TABLE IF NOT EXISTS `recent_search` (`sourceObjectId` TEXT NOT NULL, `shopId` TEXT, `searchText` TEXT NOT NULL, `addedAtTs` INTEGER NOT NULL, `typeAsString` TEXT NOT NULL, PRIMARY KEY(`sourceObjectId`))");
        db.y("CREATE TABLE IF NOT EXISTS `location_filter` (`id` TEXT NOT NULL, `sourceObjectId` TEXT, `shopId` TEXT, `searchText` TEXT, `addedAtTs` INTEGER, `typeAsString` TEXT, `latitude` REAL, `longitude` REAL, PRIMARY KEY(`id`))");
        // Room's master table stores the identity hash that is compared on later opens to detect a
        // schema that no longer matches.
        db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to the open callback below; the fixed row id
        // 42 lets INSERT OR REPLACE keep a single row.
        db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3ec2157b02c5ca01737b5f5d5850fa1')");
      }

      @Override
      public void b(
          final r4.b_2 db) {
        // Drops every entity table but leaves room_master_table, which the create step rewrites
        // with INSERT OR REPLACE.
        db.y("DROP TABLE IF EXISTS `barbers`");
        db.y("DROP TABLE IF EXISTS `barbers_instagram_photos`");
        db.y("DROP TABLE IF EXISTS `payment_cards`");
        db.y("DROP TABLE IF EXISTS `services_v2`");
        db.y("DROP TABLE IF EXISTS `recent_search`");
        db.y("DROP TABLE IF EXISTS `location_filter`");
      }

      @Override
      public void c(
          final r4.b_2 db) {
      }

      @Override
      public void d(
          final r4.b_2 db) {
        // The handle is stored before the callbacks run so they and any DAO call see the open
        // database.
        SquireDatabase_Impl.this.a = db;
        // SQLite leaves foreign keys off per connection, so this must run on every open or the
        // photo cascade never fires.
        db.y("PRAGMA foreign_keys = ON");
        SquireDatabase_Impl.this.l(db);
        // g may be null when no callbacks were registered, hence the check.
        final List<? extends J_2.b_2> _callbacks = SquireDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (J_2.b_2 _callback : _callbacks) {
            _callback.a(db);
          }
        }
      }

      @Override
      public void e(
          final r4.b_2 db) {
      }

      @Override
      public void f(
          final r4.b_2 db) {
        K.g_2.u(db);
      }

      // Compares each expected table description with the one read from the live database and
      // stops at the first mismatch. A false result carries a message naming the table, its entity
      // class, and both the expected and found forms.
      @Override
      public P_2.c_2 g(
          final r4.b_2 db) {
        final HashMap<String, o4.a_2.a_3> _columnsBarbers = new HashMap<String, o4.a_2.a_3>(17);
        // The fourth argument is the column's position in the primary key, with 0 meaning not part
        // of it. In the services table, id, shopId and barberId are 1, 2 and 3, following the key
        // order in the CREATE statement.
        _columnsBarbers.put("id", new o4.a_2.a_3("id", "TEXT", true, 1, null, 1));
        _columnsBarbers.put("shopId", new o4.a_2.a_3("shopId", "TEXT", true, 0, null, 1));
        _columnsBarbers.put("order", new o4.a_2.a_3("order", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("instagramNickName", new o4.a_2.a_3("instagramNickName", "TEXT", false, 0, null, 1));
        _columnsBarbers.put("nextAvailableTime", new o4.a_2.a_3("nextAvailableTime", "INTEGER", false, 0, null, 1));
        _columnsBarbers.put("requiresPasscode", new o4.a_2.a_3("requiresPasscode", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("allowMultipleServices", new o4.a_2.a_3("allowMultipleServices", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("advanceCancelMinutes", new o4.a_2.a_3("advanceCancelMinutes", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("advanceBookDays", new o4.a_2.a_3("advanceBookDays", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("earlyTipping", new o4.a_2.a_3("earlyTipping", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("lateTipping", new o4.a_2.a_3("lateTipping", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("canCustomerCancel", new o4.a_2.a_3("canCustomerCancel", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("bookNoPay", new o4.a_2.a_3("bookNoPay", "INTEGER", true, 0, null, 1));
        _columnsBarbers.put("firstName", new o4.a_2.a_3("firstName", "TEXT", false, 0, null, 1));
        _columnsBarbers.put("lastName", new o4.a_2.a_3("lastName", "TEXT", false, 0, null, 1));
        _columnsBarbers.put("url", new o4.a_2.a_3("url", "TEXT", false, 0, null, 1));
        _columnsBarbers.put("thumbnailUrl", new o4.a_2.a_3("thumbnailUrl", "TEXT", false, 0, null, 1));
        // Barbers declares no foreign keys of its own; the relation lives on the photo table,
        // whose delete rule is CASCADE and update rule is NO ACTION.
        final HashSet<o4.a_2.c_2> _foreignKeysBarbers = new HashSet<o4.a_2.c_2>(0);
        final HashSet<o4.a_2.e_2> _indicesBarbers = new HashSet<o4.a_2.e_2>(1);
        _indicesBarbers.add(new o4.a_2.e_2("index_barbers_shopId", false, Arrays.asList("shopId"), Arrays.asList("ASC")));
        final o4.a_2 _infoBarbers = new o4.a_2("barbers", _columnsBarbers, _foreignKeysBarbers, _indicesBarbers);
        final o4.a_2 _existingBarbers = o4.a_2.a(db, "barbers");
        if (!_infoBarbers.equals(_existingBarbers)) {
          return new P_2.c_2(false, "barbers(com.privovik.squire.data.features.barbers.storage.BarberEntity).\n"
                  + " Expected:\n" + _infoBarbers + "\n"
                  + " Found:\n" + _existingBarbers);
        }
        final HashMap<String, o4.a_2.a_3> _columnsBarbersInstagramPhotos = new HashMap<String, o4.a_2.a_3>(5);
        _columnsBarbersInstagramPhotos.put("barberId", new o4.a_2.a_3("barberId", "TEXT", true, 1, null, 1));
        _columnsBarbersInstagramPhotos.put("caption", new o4.a_2.a_3("caption", "TEXT", true, 0, null, 1));
        _columnsBarbersInstagramPhotos.put("order", new o4.a_2.a_3("order", "INTEGER", true, 0, null, 1));
        _columnsBarbersInstagramPhotos.put("url", new o4.a_2.a_3("url", "TEXT", true, 2, null, 1));
        _columnsBarbersInstagramPhotos.put("thumbnailUrl", new o4.a_2.a_3("thumbnailUrl", "TEXT", true, 0, null, 1));
        final HashSet<o4.a_2.c_2> _foreignKeysBarbersInstagramPhotos = new HashSet<o4.a_2.c_2>(1);
        _foreignKeysBarbersInstagramPhotos.add(new o4.a_2.c_2("barbers", "CASCADE", "NO ACTION", Arrays.asList("barberId"), Arrays.asList("id")));
        final HashSet<o4.a_2.e_2> _indicesBarbersInstagramPhotos = new HashSet<o4.a_2.e_2>(0);
        final o4.a_2 _infoBarbersInstagramPhotos = new o4.a_2("barbers_instagram_photos", _columnsBarbersInstagramPhotos, _foreignKeysBarbersInstagramPhotos, _indicesBarbersInstagramPhotos);
        final o4.a_2 _existingBarbersInstagramPhotos = o4.a_2.a(db, "barbers_instagram_photos");
        if (!_infoBarbersInstagramPhotos.equals(_existingBarbersInstagramPhotos)) {
          return new P_2.c_2(false, "barbers_instagram_photos(com.privovik.squire.data.features.barbers.storage.BarberInstagramPhotoEntity).\n"
                  + " Expected:\n" + _infoBarbersInstagramPhotos + "\n"
                  + " Found:\n" + _existingBarbersInstagramPhotos);
        }
        final HashMap<String, o4.a_2.a_3> _columnsPaymentCards = new HashMap<String, o4.a_2.a_3>(7);
        _columnsPaymentCards.put("id", new o4.a_2.a_3("id", "TEXT", true, 1, null, 1));
        _columnsPaymentCards.put("customerId", new o4.a_2.a_3("customerId", "TEXT", true, 0, null, 1));
        _columnsPaymentCards.put("brand", new o4.a_2.a_3("brand", "TEXT", true, 0, null, 1));
        _columnsPaymentCards.put("isDefault", new o4.a_2.a_3("isDefault", "INTEGER", true, 0, null, 1));
        _columnsPaymentCards.put("last4", new o4.a_2.a_3("last4", "TEXT", true, 0, null, 1));
        _columnsPaymentCards.put("expirationMonth", new o4.a_2.a_3("expirationMonth", "INTEGER", true, 0, null, 1));
        _columnsPaymentCards.put("expirationYear", new o4.a_2.a_3("expirationYear", "INTEGER", true, 0, null, 1));
        final HashSet<o4.a_2.c_2> _foreignKeysPaymentCards = new HashSet<o4.a_2.c_2>(0);
        final HashSet<o4.a_2.e_2> _indicesPaymentCards = new HashSet<o4.a_2.e_2>(1);
        _indicesPaymentCards.add(new o4.a_2.e_2("index_payment_cards_customerId", false, Arrays.asList("customerId"), Arrays.asList("ASC")));
        final o4.a_2 _infoPaymentCards = new o4.a_2("payment_cards", _columnsPaymentCards, _foreignKeysPaymentCards, _indicesPaymentCards);
        final o4.a_2 _existingPaymentCards = o4.a_2.a(db, "payment_cards");
        if (!_infoPaymentCards.equals(_existingPaymentCards)) {
          return new P_2.c_2(false, "payment_cards(com.privovik.squire.data.features.customers.storage.PaymentCardEntity).\n"
                  + " Expected:\n" + _infoPaymentCards + "\n"
                  + " Found:\n" + _existingPaymentCards);
        }
        final HashMap<String, o4.a_2.a_3> _columnsServicesV2 = new HashMap<String, o4.a_2.a_3>(17);
        _columnsServicesV2.put("id", new o4.a_2.a_3("id", "TEXT", true, 1, null, 1));
        _columnsServicesV2.put("shopId", new o4.a_2.a_3("shopId", "TEXT", true, 2, null, 1));
        _columnsServicesV2.put("barberId", new o4.a_2.a_3("barberId", "TEXT", true, 3, null, 1));
        _columnsServicesV2.put("name", new o4.a_2.a_3("name", "TEXT", true, 0, null, 1));
        _columnsServicesV2.put("description", new o4.a_2.a_3("description", "TEXT", false, 0, null, 1));
        _columnsServicesV2.put("isPrepaidOnly", new o4.a_2.a_3("isPrepaidOnly", "INTEGER", true, 0, null, 1));
        _columnsServicesV2.put("order", new o4.a_2.a_3("order", "INTEGER", true, 0, null, 1));
        _columnsServicesV2.put("currency", new o4.a_2.a_3("currency", "TEXT", true, 0, null, 1));
        _columnsServicesV2.put("cost", new o4.a_2.a_3("cost", "INTEGER", true, 0, null, 1));
        _columnsServicesV2.put("duration", new o4.a_2.a_3("duration", "INTEGER", true, 0, null, 1));
        _columnsServicesV2.put("assignments", new o4.a_2.a_3("assignments", "TEXT", false, 0, null, 1));
        _columnsServicesV2.put("categoryId", new o4.a_2.a_3("categoryId", "TEXT", false, 0, null, 1));
        _columnsServicesV2.put("categoryName", new o4.a_2.a_3("categoryName", "TEXT", false, 0, null, 1));
        _columnsServicesV2.put("costRangeMin", new o4.a_2.a_3("costRangeMin", "INTEGER", false, 0, null, 1));
        _columnsServicesV2.put("costRangeMax", new o4.a_2.a_3("costRangeMax", "INTEGER", false, 0, null, 1));
        _columnsServicesV2.put("durationRangeMin", new o4.a_2.a_3("durationRangeMin", "INTEGER", false, 0, null, 1));
        _columnsServicesV2.put("durationRangeMax", new o4.a_2.a_3("durationRangeMax", "INTEGER", false, 0, null, 1));
        final HashSet<o4.a_2.c_2> _foreignKeysServicesV2 = new HashSet<o4.a_2.c_2>(0);
        final HashSet<o4.a_2.e_2> _indicesServicesV2 = new HashSet<o4.a_2.e_2>(0);
        final o4.a_2 _infoServicesV2 = new o4.a_2("services_v2", _columnsServicesV2, _foreignKeysServicesV2, _indicesServicesV2);
        final o4.a_2 _existingServicesV2 = o4.a_2.a(db, "services_v2");
        if (!_infoServicesV2.equals(_existingServicesV2)) {
          return new P_2.c_2(false, "services_v2(com.privovik.squire.data.features.services.storage.ServiceEntity).\n"
                  + " Expected:\n" + _infoServicesV2 + "\n"
                  + " Found:\n" + _existingServicesV2);
        }
        final HashMap<String, o4.a_2.a_3> _columnsRecentSearch = new HashMap<String, o4.a_2.a_3>(5);
        _columnsRecentSearch.put("sourceObjectId", new o4.a_2.a_3("sourceObjectId", "TEXT", true, 1, null, 1));
        _columnsRecentSearch.put("shopId", new o4.a_2.a_3("shopId", "TEXT", false, 0, null, 1));
        _columnsRecentSearch.put("searchText", new o4.a_2.a_3("searchText", "TEXT", true, 0, null, 1));
        _columnsRecentSearch.put("addedAtTs", new o4.a_2.a_3("addedAtTs", "INTEGER", true, 0, null, 1));
        _columnsRecentSearch.put("typeAsString", new o4.a_2.a_3("typeAsString", "TEXT", true, 0, null, 1));
        final HashSet<o4.a_2.c_2> _foreignKeysRecentSearch = new HashSet<o4.a_2.c_2>(0);
        final HashSet<o4.a_2.e_2> _indicesRecentSearch = new HashSet<o4.a_2.e_2>(0);
        final o4.a_2 _infoRecentSearch = new o4.a_2("recent_search", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
        final o4.a_2 _existingRecentSearch = o4.a_2.a(db, "recent_search");
        if (!_infoRecentSearch.equals(_existingRecentSearch)) {
          return new P_2.c_2(false, "recent_search(com.privovik.squire.data.features.search.storage.RecentSearchEntity).\n"
                  + " Expected:\n" + _infoRecentSearch + "\n"
                  + " Found:\n" + _existingRecentSearch);
        }
        final HashMap<String, o4.a_2.a_3> _columnsLocationFilter = new HashMap<String, o4.a_2.a_3>(8);
        _columnsLocationFilter.put("id", new o4.a_2.a_3("id", "TEXT", true, 1, null, 1));
        _columnsLocationFilter.put("sourceObjectId", new o4.a_2.a_3("sourceObjectId", "TEXT", false, 0, null, 1));
        _columnsLocationFilter.put("shopId", new o4.a_2.a_3("shopId", "TEXT", false, 0, null, 1));
        _columnsLocationFilter.put("searchText", new o4.a_2.a_3("searchText", "TEXT", false, 0, null, 1));
        _columnsLocationFilter.put("addedAtTs", new o4.a_2.a_3("addedAtTs", "INTEGER", false, 0, null, 1));
        _columnsLocationFilter.put("typeAsString", new o4.a_2.a_3("typeAsString", "TEXT", false, 0, null, 1));
        _columnsLocationFilter.put("latitude", new o4.a_2.a_3("latitude", "REAL", false, 0, null, 1));
        _columnsLocationFilter.put("longitude", new o4.a_2.a_3("longitude", "REAL", false, 0, null, 1));
        final HashSet<o4.a_2.c_2> _foreignKeysLocationFilter = new HashSet<o4.a_2.c_2>(0);
        final HashSet<o4.a_2.e_2> _indicesLocationFilter = new HashSet<o4.a_2.e_2>(0);
        final o4.a_2 _infoLocationFilter = new o4.a_2("location_filter", _columnsLocationFilter, _foreignKeysLocationFilter, _indicesLocationFilter);
        final o4.a_2 _existingLocationFilter = o4.a_2.a(db, "location_filter");
        if (!_infoLocationFilter.equals(_existingLocationFilter)) {
          return new P_2.c_2(false, "location_filter(com.privovik.squire.data.features.search.storage.location.LocationFilterEntity).\n"
                  + " Expected:\n" + _infoLocationFilter + "\n"
                  + " Found:\n" + _existingLocationFilter);
        }
        // Reached only when all six tables match.
        return new P_2.c_2(true, null);
      }
    }, "d3ec2157b02c5ca01737b5f5d5850fa1", "fb5776ec042d8e02fb69e68e519378bd");
    // The configuration's name and the open callback go into the SQLite helper, so the create,
    // open and validate steps above run through it.
    final q4.e_2.a_2 _sqliteConfigBuilder = q4.e_2.b_2.a(configuration.a);
    _sqliteConfigBuilder.b = configuration.b;
    _sqliteConfigBuilder.c = _openCallback;
    final q4.e_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final q4.g_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final z_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The list of tables named here is what the database's change tracking covers. A new entity
    // table must be added here as well as in the create, drop and validate steps.
    return new z_2(this, _shadowTablesMap, _viewTables, "barbers","barbers_instagram_photos","payment_cards","services_v2","recent_search","location_filter");
  }

  @Override
  public final List g(
      final LinkedHashMap autoMigrationSpecs) {
    // No auto migrations are declared, so this list and the set in i are always empty.
    return new ArrayList<>();
  }

  @Override
  public final Set i() {
    final HashSet<Class<?>> _autoMigrationSpecs = new HashSet<Class<?>>();
    return _autoMigrationSpecs;
  }

  @Override
  public final Map j() {
    // Every DAO is listed with no type converters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BarbersQueryDao.class, Collections.emptyList());
    _typeConvertersMap.put(BarbersSyncDao.class, Collections.emptyList());
    _typeConvertersMap.put(PaymentCardsDao.class, Collections.emptyList());
    _typeConvertersMap.put(ServicesDao.class, Collections.emptyList());
    _typeConvertersMap.put(RecentSearchDao.class, Collections.emptyList());
    _typeConvertersMap.put(LocationFilterDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final BarbersSyncDao getBarbersSyncDao() {
    // Double-checked locking means the lock is taken only until the instance exists. Each call
    // after that returns the same DAO without synchronizing.
    if (this.barbersSyncDao != null) {
      return this.barbersSyncDao;
    } else {
      synchronized(this) {
        if(this.barbersSyncDao == null) {
          this.barbersSyncDao = new BarbersSyncDao_Impl(this);
        }
        return this.barbersSyncDao;
      }
    }
  }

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
