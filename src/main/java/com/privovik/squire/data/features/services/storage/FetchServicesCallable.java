/*
 * Loads service rows from an already bound query and turns each one into a ServiceEntity, all
 * inside one transaction on the DAO's database. Column positions are looked up by name once. Each
 * row is then read into temporaries and converted: minute counts become Duration, currency codes
 * become Currency, and assignment text goes through the DAO's converter before reaching the
 * constructor. The cursor is closed and the query released before the transaction ends, so an
 * instance should not be called twice.
 */
package com.privovik.squire.data.features.services.storage;

import android.database.Cursor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

class FetchServicesCallable implements Callable<List<ServiceEntity>> {
  public FetchServicesCallable(ServicesDao_Impl dao, RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  /**
   * Supplies both the database the query runs on and the converter for the assignments column.
   */
  public final ServicesDao_Impl dao;

  /**
   * Arrives with shopId and barberId already bound; call() releases it, so ownership passes to
   * this callable.
   */
  public final RoomSQLiteQuery _statement;

  @Override
  public List<ServiceEntity> call() {
    final RoomDatabase database = dao.database;
    final List<ServiceEntity> _result;
    // Even this read runs in a transaction; setTransactionSuccessful is reached only after the
    // last row, so any exception below ends the transaction without marking it successful.
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, false);
      try {
        // Each lookup fails if the result lacks that column, so a schema missing any of these
        // seventeen names fails before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
        final int _cursorIndexOfBarberId = CursorUtil.getColumnIndexOrThrow(_cursor, "barberId");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfIsPrepaidOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrepaidOnly");
        final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
        final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
        final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfAssignments = CursorUtil.getColumnIndexOrThrow(_cursor, "assignments");
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
        final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
        final int _cursorIndexOfCostRangeMin = CursorUtil.getColumnIndexOrThrow(_cursor, "costRangeMin");
        final int _cursorIndexOfCostRangeMax = CursorUtil.getColumnIndexOrThrow(_cursor, "costRangeMax");
        final int _cursorIndexOfDurationRangeMin = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRangeMin");
        final int _cursorIndexOfDurationRangeMax = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRangeMax");
        // Sized from the row count up front; an empty result gives an empty list, never null.
        _result = new ArrayList<ServiceEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpShopId;
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
          final String _tmpBarberId;
          _tmpBarberId = _cursor.getString(_cursorIndexOfBarberId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final boolean _tmpIsPrepaidOnly;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrepaidOnly);
          // Stored as an integer flag: any non-zero value, such as 1 or 2, reads as true, and 0
          // reads as false.
          _tmpIsPrepaidOnly = _tmp_1 != 0;
          final int _tmpOrder;
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfCurrency);
          }
          final Currency _tmpCurrency;
          if (_tmp_2 != null) {
            // Currency.getInstance throws IllegalArgumentException for a code it does not
            // recognise, which also aborts the whole fetch.
            _tmpCurrency = Currency.getInstance(_tmp_2);
          } else {
            _tmpCurrency = null;
          }
          // A NULL currency fails the whole read; no partial list is returned.
          if (_tmpCurrency == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.Currency', but it was NULL.");
          }
          final long _tmpCost;
          _tmpCost = _cursor.getLong(_cursorIndexOfCost);
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfDuration);
          }
          final Duration _tmpDuration;
          if (_tmp_3 != null) {
            // The stored value counts minutes: 45 reads as a 45-minute Duration (PT45M).
            _tmpDuration = Duration.ofMinutes(_tmp_3);
          } else {
            _tmpDuration = null;
          }
          // As with currency, a NULL duration fails the whole fetch.
          if (_tmpDuration == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.time.Duration', but it was NULL.");
          }
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfAssignments)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfAssignments);
          }
          final List _tmpAssignments;
          // A NULL assignments column stays null; only non-null text is passed to the DAO's
          // converter.
          if (_tmp_4 == null) {
            _tmpAssignments = null;
          } else {
            _tmpAssignments = dao.assignmentListConverter.stringToAssignmentList(_tmp_4);
          }
          final ServiceCategory _tmpCategory;
          // A category is built unless both category columns are NULL; if only one is NULL, the
          // category is still built from both reads.
          if (_cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName)) {
            _tmpCategory = null;
          } else {
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            _tmpCategory = new ServiceCategory(_tmpCategoryId,_tmpCategoryName);
          }
          final CostRange _tmpCostRange;
          // Same both-NULL rule as the category: one NULL bound on its own still produces a
          // CostRange.
          if (_cursor.isNull(_cursorIndexOfCostRangeMin) && _cursor.isNull(_cursorIndexOfCostRangeMax)) {
            _tmpCostRange = null;
          } else {
            final long _tmpMinCost;
            _tmpMinCost = _cursor.getLong(_cursorIndexOfCostRangeMin);
            final long _tmpMaxCost;
            _tmpMaxCost = _cursor.getLong(_cursorIndexOfCostRangeMax);
            _tmpCostRange = new CostRange(_tmpMinCost,_tmpMaxCost);
          }
          final DurationRange _tmpDurationRange;
          // Unlike the cost range, a half-filled duration range is an error. With min 30 and max
          // NULL the outer check passes, the max branch yields null, and the IllegalStateException
          // below is thrown.
          if (_cursor.isNull(_cursorIndexOfDurationRangeMin) && _cursor.isNull(_cursorIndexOfDurationRangeMax)) {
            _tmpDurationRange = null;
          } else {
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDurationRangeMin)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfDurationRangeMin);
            }
            final Duration _tmpMinDuration;
            if (_tmp_5 != null) {
              // Both bounds use the same minute scale as the main duration.
              _tmpMinDuration = Duration.ofMinutes(_tmp_5);
            } else {
              _tmpMinDuration = null;
            }
            if (_tmpMinDuration == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.Duration', but it was NULL.");
            }
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDurationRangeMax)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfDurationRangeMax);
            }
            final Duration _tmpMaxDuration;
            if (_tmp_6 != null) {
              _tmpMaxDuration = Duration.ofMinutes(_tmp_6);
            } else {
              _tmpMaxDuration = null;
            }
            if (_tmpMaxDuration == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.Duration', but it was NULL.");
            }
            _tmpDurationRange = new DurationRange(_tmpMinDuration,_tmpMaxDuration);
          }
          // The constructor order differs from the column order (category before order, costRange
          // after cost, assignments last), so this argument list must follow the constructor, not
          // the SELECT.
          _result.add(new ServiceEntity(_tmpId,_tmpShopId,_tmpBarberId,_tmpName,_tmpDescription,_tmpIsPrepaidOnly,_tmpCategory,_tmpOrder,_tmpCurrency,_tmpCost,_tmpCostRange,_tmpDuration,_tmpDurationRange,_tmpAssignments));
        }
        // Reached only after every row converts; this mark is what lets endTransaction commit
        // rather than roll back.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        // Runs on both success and failure: the cursor is closed and the pooled query released
        // before the transaction ends.
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }
}
