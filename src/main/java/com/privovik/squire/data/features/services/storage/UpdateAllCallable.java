/*
 * Updates a batch of service entities through the DAO's update adapter in one transaction. If any
 * update aborts, the exception skips setTransactionSuccessful, so the earlier updates in the batch
 * roll back as well.
 */
package com.privovik.squire.data.features.services.storage;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class UpdateAllCallable implements Callable<Unit> {
  public UpdateAllCallable(ServicesDao_Impl dao, ArrayList<ServiceEntity> entities) {
    this.dao = dao;
    this.entities = entities;
  }

  public final ServicesDao_Impl dao;

  public final ArrayList<ServiceEntity> entities;

  @Override
  public Unit call() {
    this.dao.database.beginTransaction();
    try {
      this.dao.updateAdapter.handleMultiple(this.entities);
      this.dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      this.dao.database.endTransaction();
    }
  }
}
