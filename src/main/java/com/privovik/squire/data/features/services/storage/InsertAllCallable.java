package com.privovik.squire.data.features.services.storage;

import collections.RowIdList;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Batch insert run as a callable, letting the coroutine helper execute it on a background thread.
 */
class InsertAllCallable implements Callable<RowIdList> {
  public InsertAllCallable(ServicesDao_Impl dao, ArrayList<ServiceEntity> entities) {
    this.dao = dao;
    this.entities = entities;
  }

  public final ServicesDao_Impl dao;

  public final ArrayList<ServiceEntity> entities;

  @Override
  public RowIdList call() {
    // One transaction covers the whole list, so either every insert commits or none do.
    this.dao.database.beginTransaction();
    try {
      final RowIdList _result = this.dao.insertionAdapter.insertAndReturnIdsList(this.entities);
      this.dao.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.dao.database.endTransaction();
    }
  }
}
