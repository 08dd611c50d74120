/*
 * Stores and reads saved addresses through Room. insertAddress writes one AddressEntity through
 * SavedAddressInsertionAdapter, deleteAddress removes a row by id through
 * SavedAddressDeleteStatement, and getAllAddress turns each row of the savedAddress table into a
 * new AddressEntity. Each write runs in its own transaction, while the read runs as one query.
 * Both helpers are created once per DAO and share its database.
 */
package app.storage;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

import com.android.gpsnavigation.database.entities.AddressEntity;

import java.util.ArrayList;

public final class SavedAddressDaoImpl implements com.android.gpsnavigation.database.dao.AddressDao {
   public final RoomDatabase __db;
   public final SavedAddressInsertionAdapter __savedAddressInsertionAdapter;
   public final SavedAddressDeleteStatement __savedAddressDeleteStatement;

   public SavedAddressDaoImpl(final RoomDatabase database) {
      this.__db = database;
      this.__savedAddressInsertionAdapter = new SavedAddressInsertionAdapter(database);
      this.__savedAddressDeleteStatement = new SavedAddressDeleteStatement(database);
   }

   @Override
   public void insertAddress(final AddressEntity savedAddress) {
      this.__db.assertNotSuspendingTransaction();
      // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction in the
      // finally block undoes the write instead of committing it.
      this.__db.beginTransaction();
      try {
         this.__savedAddressInsertionAdapter.insert(savedAddress);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }

   @Override
   public void deleteAddress(final int id) {
      this.__db.assertNotSuspendingTransaction();
      // The shared compiled statement is borrowed here and returned by release in the finally
      // block, whether or not the delete succeeds.
      final SupportSQLiteStatement _stmt = this.__savedAddressDeleteStatement.acquire();
      int _argIndex = 1;
      // Binds the id to the only placeholder. A missing id affects zero rows and raises no error,
      // and the affected-row count is discarded.
      _stmt.bindLong(_argIndex, id);
      this.__db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__savedAddressDeleteStatement.release(_stmt);
      }
   }

   @Override
   public ArrayList<AddressEntity> getAllAddress() {
      // Takes a pooled query with no arguments. It is released back to the pool only after the
      // cursor is closed.
      final RoomSQLiteQuery _statement  = RoomSQLiteQuery.acquire("select * from savedAddress", 0);
      this.__db.assertNotSuspendingTransaction();
      final Cursor _cursor  = this.__db.query(_statement);
      try {
         // Lookup by column name makes the select * column order irrelevant. A missing column
         // throws here, before any row is mapped.
         final int _cursorIndexOfId  = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfName  = CursorUtil.getColumnIndexOrThrow(_cursor, "address_name");
         final int _cursorIndexOfDetail  = CursorUtil.getColumnIndexOrThrow(_cursor, "address_detail");
         final int _cursorIndexOfDate  = CursorUtil.getColumnIndexOrThrow(_cursor, "storing_date");
         final int _cursorIndexOfLatitude  = CursorUtil.getColumnIndexOrThrow(_cursor, "address_latitude");
         final int _cursorIndexOfLongitude  = CursorUtil.getColumnIndexOrThrow(_cursor, "address_longitude");
         // The initial capacity comes from the row count. With zero rows the loop never runs, and
         // an empty list is returned.
         final ArrayList<AddressEntity> _result  = new ArrayList<AddressEntity>(_cursor.getCount());
         while(_cursor.moveToNext()) {
            final AddressEntity _item;
            final Integer _tmpId;
            // SQL NULL stays Java null for the id and the text columns. The coordinates are read
            // into primitive doubles without a null check.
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
            _item = new AddressEntity(_tmpId,_tmpName,_tmpDetail,_tmpDate,_tmpLatitude,_tmpLongitude);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }
}
