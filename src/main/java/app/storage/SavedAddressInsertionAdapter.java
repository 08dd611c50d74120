package app.storage;

import room.EntityInsertionAdapter;
import room.RoomDatabase;

import sqlite.SupportSQLiteStatement;

import entity.SavedAddress;

/**
 * Binds a SavedAddress to the upsert; placeholder positions 1 to 6 follow the column list in
 * createQuery, so reordering one means reordering the other.
 */
public final class SavedAddressInsertionAdapter extends EntityInsertionAdapter<SavedAddress> {
   public SavedAddressInsertionAdapter(final RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      // OR REPLACE makes an insert whose key clashes with an existing row overwrite that row
      // instead of failing.
      return "INSERT OR REPLACE INTO `savedAddress` (`id`,`address_name`,`address_detail`,`storing_date`,`address_latitude`,`address_longitude`) VALUES (?,?,?,?,?,?)";
   }

   @Override
   public void bind(final SupportSQLiteStatement statement, final SavedAddress entity) {
      int _argIndex = 1;
      // Checked first because passing a null Integer to bindLong would throw on unboxing; null is
      // stored as SQL NULL.
      if (entity.id == null) {
         statement.bindNull(_argIndex);
      } else {
         statement.bindLong(_argIndex, entity.id);
      }
      _argIndex = 2;
      if (entity.name == null) {
         statement.bindNull(_argIndex);
      } else {
         statement.bindString(_argIndex, entity.name);
      }
      _argIndex = 3;
      if (entity.detail == null) {
         statement.bindNull(_argIndex);
      } else {
         statement.bindString(_argIndex, entity.detail);
      }
      _argIndex = 4;
      if (entity.date == null) {
         statement.bindNull(_argIndex);
      } else {
         statement.bindString(_argIndex, entity.date);
      }
      _argIndex = 5;
      statement.s0(entity.latitude, _argIndex);
      _argIndex = 6;
      statement.s0(entity.longitude, _argIndex);
   }
}
