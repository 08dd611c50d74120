/*
 * Turns a ParkingEntity into one row of the parkings table for ParkingDaoImpl.insertParking, which
 * wraps the insert in its own transaction.
 */
package app.storage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.gpsnavigation.database.entities.ParkingEntity;

/**
 * Binds a ParkingEntity to the upsert; placeholder positions 1 to 6 follow the column list in
 * createQuery, so reordering one means reordering the other.
 */
public final class ParkingInsertionAdapter extends EntityInsertionAdapter<ParkingEntity> {
   public ParkingInsertionAdapter(final RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      // OR REPLACE makes a save with an existing key overwrite the row instead of failing. For
      // example, saving an entity with id 7 while row 7 exists removes that row and writes the new
      // values in its place.
      return "INSERT OR REPLACE INTO `Parkings` (`id`,`parking_name`,`parking_detail`,`parking_date`,`parking_latitude`,`parking_longitude`) VALUES (?,?,?,?,?,?)";
   }

   @Override
   public void bind(final SupportSQLiteStatement statement, final ParkingEntity entity) {
      int _argIndex = 1;
      // A null id or null text field is bound as SQL NULL rather than skipped, so all six
      // placeholders are filled on every path.
      if (entity.getId() == null) {
         statement.bindNull(_argIndex);
      } else {
         statement.bindLong(_argIndex, entity.getId());
      }
      _argIndex = 2;
      if (entity.getAddressName() == null) {
         statement.bindNull(_argIndex);
      } else {
         statement.bindString(_argIndex, entity.getAddressName());
      }
      _argIndex = 3;
      if (entity.getAddressDetail() == null) {
         statement.bindNull(_argIndex);
      } else {
         statement.bindString(_argIndex, entity.getAddressDetail());
      }
      _argIndex = 4;
      if (entity.getAddressSaveDate() == null) {
         statement.bindNull(_argIndex);
      } else {
         statement.bindString(_argIndex, entity.getAddressSaveDate());
      }
      _argIndex = 5;
      // Latitude and longitude are bound directly, since they have no null branch.
      statement.bindDouble(_argIndex, entity.getAddressLatitude());
      _argIndex = 6;
      statement.bindDouble(_argIndex, entity.getAddressLongitude());
   }
}
