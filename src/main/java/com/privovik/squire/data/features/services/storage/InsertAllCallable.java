/*
 * Inserts a batch of service entities through the DAO's insertion adapter inside one transaction
 * and returns one row id per entity, in list order. If any insert throws, the transaction ends
 * without being marked successful, so none of the rows is kept.
 */
package com.privovik.squire.data.features.services.storage;

import java.util.List;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class InsertAllCallable implements Callable<List<Long>> {
  public InsertAllCallable(ServicesDao_Impl dao, ArrayList<ServiceEntity> entities) {
    this.dao = dao;
    this.entities = entities;
  }

  public final ServicesDao_Impl dao;

  public final ArrayList<ServiceEntity> entities;

  @Override
  public List<Long> call() {
    this.dao.database.beginTransaction();
    try {
      final List<Long> _result = this.dao.insertionAdapter.insertAndReturnIdsList(this.entities);
      this.dao.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.dao.database.endTransaction();
    }
  }
}
