/*
 * Supplies reusable SQL deleting every services_v2 row whose shopId and barberId both match, bound
 * as the first and second placeholders.
 */
package com.privovik.squire.data.features.services.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByShopAndBarberStatement extends SharedSQLiteStatement {
  public DeleteByShopAndBarberStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "DELETE FROM services_v2 WHERE shopId = ? AND barberId = ?";
    return query;
  }
}
