/*
 * Provides the delete-by-id text that SavedAddressDaoImpl acquires, binds with one id, and
 * releases on each deleteAddress call.
 */
package app.storage;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class SavedAddressDeleteStatement extends SharedSQLiteStatement {
   public SavedAddressDeleteStatement(final RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      final String _query = "delete from savedAddress where id = ?";
      return _query;
   }
}
