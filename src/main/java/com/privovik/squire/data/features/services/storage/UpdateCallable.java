/*
 * Updates one service entity, matched by id, shop and barber, through the DAO's update adapter
 * inside a transaction, and returns Unit to fit the suspending update call.
 */
package com.privovik.squire.data.features.services.storage;

import kotlin.Unit;

import java.util.concurrent.Callable;

class UpdateCallable implements Callable<Unit> {
  public UpdateCallable(ServicesDao_Impl dao, ServiceEntity entity) {
    this.dao = dao;
    this.entity = entity;
  }

  public final ServicesDao_Impl dao;

  public final ServiceEntity entity;

  @Override
  public Unit call() {
    this.dao.database.beginTransaction();
    try {
      this.dao.updateAdapter.handle(this.entity);
      this.dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      this.dao.database.endTransaction();
    }
  }
}
