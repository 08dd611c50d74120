/*
 * Stores and reads parking entries through Room. insertParking writes one ParkingEntity through
 * ParkingInsertionAdapter, deleteParking removes a row by id through ParkingDeleteStatement, and
 * getAllParkings maps every row of the parkings table back into a new ParkingEntity. Both writes
 * run inside their own transaction, while the read runs as a single query. The two helpers are
 * built once in the constructor against the same database and are reused on every call.
 */
package app.storage;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

import com.android.gpsnavigation.database.entities.ParkingEntity;

import java.util.ArrayList;

public final class ParkingDaoImpl implements com.android.gpsnavigation.database.dao.ParkingDao {
   public final RoomDatabase __db;
   public final ParkingInsertionAdapter __parkingInsertionAdapter;
   public final ParkingDeleteStatement __parkingDeleteStatement;

   public ParkingDaoImpl(final RoomDatabase database) {
      this.__db = database;
      this.__parkingInsertionAdapter = new ParkingInsertionAdapter(database);
      this.__parkingDeleteStatement = new ParkingDeleteStatement(database);
   }

   @Override
   public void insertParking(final ParkingEntity page) {
      this.__db.assertNotSuspendingTransaction();
      // setTransactionSuccessful is reached only if the insert returns normally, so endTransaction
      // commits. If binding or the insert throws, endTransaction in the finally block rolls the
      // write back.
      this.__db.beginTransaction();
      try {
         this.__parkingInsertionAdapter.insert(page);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }

   @Override
   public void deleteParking(final int id) {
      this.__db.assertNotSuspendingTransaction();
      // Borrows the shared compiled delete statement. The finally block hands it back with
      // release, even when the delete throws.
      final SupportSQLiteStatement _stmt = this.__parkingDeleteStatement.acquire();
      int _argIndex = 1;
      // The id fills the single placeholder. An id with no matching row deletes zero rows without
      // error, and the count that executeUpdateDelete returns is ignored.
      _stmt.bindLong(_argIndex, id);
      this.__db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__parkingDeleteStatement.release(_stmt);
      }
   }

   @Override
   public ArrayList<ParkingEntity> getAllParkings() {
      // A pooled query with zero bind arguments. It goes back to the pool through release, after
      // the cursor is closed.
      final RoomSQLiteQuery _statement  = RoomSQLiteQuery.acquire("select * from parkings", 0);
      this.__db.assertNotSuspendingTransaction();
      final Cursor _cursor  = this.__db.query(_statement);
      try {
         // Columns are found by name, so their order under select * does not matter. A renamed or
         // missing column makes getColumnIndexOrThrow throw before any row is read.
         final int _cursorIndexOfId  = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfName  = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_name");
         final int _cursorIndexOfDetail  = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_detail");
         final int _cursorIndexOfDate  = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_date");
         final int _cursorIndexOfLatitude  = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_latitude");
         final int _cursorIndexOfLongitude  = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_longitude");
         // An empty table yields an empty list, never null.
         final ArrayList<ParkingEntity> _result  = new ArrayList<ParkingEntity>(_cursor.getCount());
         while(_cursor.moveToNext()) {
            final ParkingEntity _item;
            final Integer _tmpId;
            // The id and the three text columns keep SQL NULL as Java null. Latitude and longitude
            // are read straight into primitive doubles.
            if (_cursor.isNull(_cursorIndexOfId)) {
               _tmpId = null;
            } else {
               _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDetail;
            if (_cursor.isNull(_cursorIndexOfDetail)) {
               _tmpDetail = null;
            } else {
               _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
               _tmpDate = null;
            } else {
               _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _item = new ParkingEntity(_tmpId,_tmpName,_tmpDetail,_tmpDate,_tmpLatitude,_tmpLongitude);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }
}
