/*
 * Stores, updates, deletes and reads service rows in the services_v2 table, keyed by shop and
 * barber. The constructor builds a shared delete statement and two binders that write every entity
 * field into seventeen positional placeholders in the same column order. The binders and the
 * assignment converter are public fields that the separate callables reach into. The blocking
 * methods open their own transaction on the caller's thread. The suspending methods hand a
 * callable to CoroutinesRoom, which runs it on the database's transaction executor.
 * FetchServicesCallable decodes the rows written here, so column order and encodings must stay in
 * step with it.
 */
package com.privovik.squire.data.features.services.storage;

import android.os.CancellationSignal;

import com.privovik.common.data.storage.converters.CurrencyConverter;
import com.privovik.common.data.storage.converters.DurationConverter;
import com.privovik.squire.data.features.services.Service;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ServicesDao_Impl extends ServicesDao {
  public final RoomDatabase database;

  // Writes rows with INSERT OR IGNORE; used by insert and by InsertAllCallable.
  public final EntityInsertionAdapter insertionAdapter;

  // Rewrites every column of the row matched by the entity's id, shopId and barberId; used by
  // UpdateCallable and UpdateAllCallable.
  public final EntityDeletionOrUpdateAdapter updateAdapter;

  public final SharedSQLiteStatement deleteByShopAndBarberStatement;

  public final CurrencyConverter currencyConverter = new CurrencyConverter();

  public final DurationConverter durationConverter = new DurationConverter();

  // FetchServicesCallable also decodes the assignments column with this instance, so both
  // directions share one converter.
  public final AssignmentListConverter assignmentListConverter = new AssignmentListConverter();

  public ServicesDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that breaks a key or constraint is skipped without an exception,
        // so an existing row keeps its stored values instead of being overwritten.
        return "INSERT OR IGNORE INTO `services_v2` (`id`,`shopId`,`barberId`,`name`,`description`,`isPrepaidOnly`,`order`,`currency`,`cost`,`duration`,`assignments`,`categoryId`,`categoryName`,`costRangeMin`,`costRangeMax`,`durationRangeMin`,`durationRangeMax`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object o) {
        // Placeholder numbers follow the column list above; changing one without the other shifts
        // every later value into the wrong column.
        final ServiceEntity entity = (ServiceEntity) o;
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getShopId());
        statement.bindString(3, entity.getBarberId());
        statement.bindString(4, entity.getName());
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDescription());
        }
        // The isPrepaidOnly column is filled from getEnabled() as 1 or 0, and the fetch reads any
        // non-zero value back as true.
        final int _tmp = entity.getEnabled() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getSortOrder());
        // getCurrency() must not return null here, or the bind throws NullPointerException before
        // the row is written.
        final String _tmp_1 = entity.getCurrency().getCurrencyCode();
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_1);
        }
        statement.bindLong(9, entity.getPrice());
        // The fetch reads this column back with Duration.ofMinutes, so the stored number is
        // treated as minutes.
        final Long _tmp_2 = DurationConverter.fromDuration(entity.getDuration());
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_2);
        }
        if (entity.getAssignments() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, assignmentListConverter.assignmentListToString(entity.getAssignments()));
        }
        // A null category binds NULL to both of its columns, which the fetch's both-NULL check
        // turns back into a null category; the cost and duration ranges below pair up the same
        // way.
        final ServiceCategory _tmp_4 = entity.getCategory();
        if (_tmp_4 != null) {
          statement.bindString(12, _tmp_4.getId());
          statement.bindString(13, _tmp_4.getName());
        } else {
          statement.bindNull(12);
          statement.bindNull(13);
        }
        final CostRange _tmp_5 = entity.getCostRange();
        if (_tmp_5 != null) {
          statement.bindLong(14, _tmp_5.getMin());
          statement.bindLong(15, _tmp_5.getMax());
        } else {
          statement.bindNull(14);
          statement.bindNull(15);
        }
        final DurationRange _tmp_6 = entity.getDurationRange();
        if (_tmp_6 != null) {
          final Long _tmp_7 = DurationConverter.fromDuration(_tmp_6.getMinDuration());
          if (_tmp_7 == null) {
            statement.bindNull(16);
          } else {
            statement.bindLong(16, _tmp_7);
          }
          final Long _tmp_8 = DurationConverter.fromDuration(_tmp_6.getMaxDuration());
          if (_tmp_8 == null) {
            statement.bindNull(17);
          } else {
            statement.bindLong(17, _tmp_8);
          }
        } else {
          statement.bindNull(16);
          statement.bindNull(17);
        }
      }
    };
    // Uses the same seventeen SET placeholders as the insert binder, plus three key placeholders
    // for the WHERE clause.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement; an entity whose key
        // triple matches no stored row changes nothing.
        return "UPDATE OR ABORT `services_v2` SET `id` = ?,`shopId` = ?,`barberId` = ?,`name` = ?,`description` = ?,`isPrepaidOnly` = ?,`order` = ?,`currency` = ?,`cost` = ?,`duration` = ?,`assignments` = ?,`categoryId` = ?,`categoryName` = ?,`costRangeMin` = ?,`costRangeMax` = ?,`durationRangeMin` = ?,`durationRangeMax` = ? WHERE `id` = ? AND `shopId` = ? AND `barberId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object o) {
        final ServiceEntity entity = (ServiceEntity) o;
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getShopId());
        statement.bindString(3, entity.getBarberId());
        statement.bindString(4, entity.getName());
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDescription());
        }
        final int _tmp = entity.getEnabled() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getSortOrder());
        final String _tmp_1 = entity.getCurrency().getCurrencyCode();
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_1);
        }
        statement.bindLong(9, entity.getPrice());
        final Long _tmp_2 = DurationConverter.fromDuration(entity.getDuration());
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_2);
        }
        if (entity.getAssignments() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, assignmentListConverter.assignmentListToString(entity.getAssignments()));
        }
        final ServiceCategory _tmp_4 = entity.getCategory();
        if (_tmp_4 != null) {
          statement.bindString(12, _tmp_4.getId());
          statement.bindString(13, _tmp_4.getName());
        } else {
          statement.bindNull(12);
          statement.bindNull(13);
        }
        final CostRange _tmp_5 = entity.getCostRange();
        if (_tmp_5 != null) {
          statement.bindLong(14, _tmp_5.getMin());
          statement.bindLong(15, _tmp_5.getMax());
        } else {
          statement.bindNull(14);
          statement.bindNull(15);
        }
        final DurationRange _tmp_6 = entity.getDurationRange();
        if (_tmp_6 != null) {
          final Long _tmp_7 = DurationConverter.fromDuration(_tmp_6.getMinDuration());
          if (_tmp_7 == null) {
            statement.bindNull(16);
          } else {
            statement.bindLong(16, _tmp_7);
          }
          final Long _tmp_8 = DurationConverter.fromDuration(_tmp_6.getMaxDuration());
          if (_tmp_8 == null) {
            statement.bindNull(17);
          } else {
            statement.bindLong(17, _tmp_8);
          }
        } else {
          statement.bindNull(16);
          statement.bindNull(17);
        }
        // The key values come from the same entity as the SET values, so an update never moves a
        // row to another id, shop or barber.
        statement.bindString(18, entity.getId());
        statement.bindString(19, entity.getShopId());
        statement.bindString(20, entity.getBarberId());
      }
    };
    this.deleteByShopAndBarberStatement = new DeleteByShopAndBarberStatement(__db);
  }

  @Override
  public long insert(final ServiceEntity entity) {
    // Rejects a blocking call made from a coroutine context that belongs to a suspending
    // transaction this thread is not in.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Returns the new row id, or -1 when the OR IGNORE clause skipped the row.
      final long _result = this.insertionAdapter.insertAndReturnId(entity);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Object insertAll(final ArrayList<ServiceEntity> entities, final Continuation<? super List<Long>> $completion) {
    final Callable<List<Long>> _callable = new InsertAllCallable(this, entities);
    // The true flag routes the callable to the transaction executor; the Object result is either
    // the suspension marker or the finished id list.
    return CoroutinesRoom.execute(database, true, _callable, $completion);
  }

  @Override
  public Object update(final ServiceEntity entity, final Continuation<? super Unit> $completion) {
    final Callable<Unit> _callable = new UpdateCallable(this, entity);
    return CoroutinesRoom.execute(database, true, _callable, $completion);
  }

  @Override
  public Object updateAll(final ArrayList<ServiceEntity> entities, final Continuation<? super Unit> $completion) {
    final Callable<Unit> _callable = new UpdateAllCallable(this, entities);
    return CoroutinesRoom.execute(database, true, _callable, $completion);
  }

  @Override
  public void deleteForShopAndBarber(final String shopId, final String barberId) {
    this.database.assertNotSuspendingTransaction();
    // The shared statement must be released in the outer finally so later callers can reuse it,
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = this.deleteByShopAndBarberStatement.acquire();
    _stmt.bindString(1, shopId);
    _stmt.bindString(2, barberId);
    try {
      this.database.beginTransaction();
      try {
        // Removes every row for the pair; a pair with no rows simply affects none.
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteByShopAndBarberStatement.release(_stmt);
    }
  }

  @Override
  public Object upsertServices(final List<? extends Service> services, final String shopId, final String barberId,
      final Continuation<? super Unit> $completion) {
    // Runs the parent class's upsertServices inside one suspending transaction, so the writes it
    // makes either all commit or all roll back.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> ServicesDao_Impl.super.upsertServices(services, shopId, barberId, __cont), $completion);
  }

  @Override
  public Object fetchServices(final String shopId, final String barberId,
      final Continuation<? super List<ServiceEntity>> $completion) {
    final String _sql = "SELECT * FROM services_v2 WHERE shopId = ? AND barberId = ?";
    // Taken from Room's query pool with two argument slots; FetchServicesCallable releases it
    // after reading.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, shopId);
    _statement.bindString(2, barberId);
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final Callable<List<ServiceEntity>> _callable = new FetchServicesCallable(this, _statement);
    return CoroutinesRoom.execute(database, true, _cancellationSignal, _callable, $completion);
  }
}
