/*
 * Room database implementation at schema version 3 with two tables, savedAddress and Parkings,
 * each holding an autoincrement id, three non-null text columns and non-null REAL latitude and
 * longitude. Room calls createOpenHelper, and its delegate creates the tables on a fresh file,
 * drops them on destructive migration and checks an existing file's tables against the expected
 * layout. On open, the delegate stores the database and starts invalidation tracking before user
 * callbacks run. Each DAO is built lazily on first request and then reused for the life of this
 * database object.
 */
package com.android.gpsnavigation.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.storage.ParkingDaoImpl;
import app.storage.SavedAddressDaoImpl;
import com.android.gpsnavigation.database.dao.AddressDao;
import com.android.gpsnavigation.database.dao.ParkingDao;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Declares two tables, savedAddress and Parkings; the DDL in a, the expected layout in g and the
 * table names in createInvalidationTracker must all agree.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked first check in AddressDao() sees a fully constructed instance
   * published by another thread.
   */
  public volatile SavedAddressDaoImpl _addressDao;

  public volatile ParkingDaoImpl _parkingDao;

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because neither table is an FTS table or a view; the table names passed
    // below are the ones whose changes notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(AppDatabase_Impl.this, _shadowTablesMap, _viewTables, "savedAddress","Parkings");
  }

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The 3 is the schema version that Room compares against the file's version to decide whether
    // migrations or destructive recreation run.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `savedAddress` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `address_name` TEXT NOT NULL, `address_detail` TEXT NOT NULL, `storing_date` TEXT NOT NULL, `address_latitude` REAL NOT NULL, `address_longitude` REAL NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Parkings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `parking_name` TEXT NOT NULL, `parking_detail` TEXT NOT NULL, `parking_date` TEXT NOT NULL, `parking_latitude` REAL NOT NULL, `parking_longitude` REAL NOT NULL)");
        // room_master_table stores the schema identity hash in a single row with id 42, so that a
        // later open can tell whether the file matches this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash string passed to RoomOpenHelper below; editing one alone makes
        // them disagree.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '89816c72650e0cb50efaee97d921d9a4')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Runs only when Room falls back to destructive migration; user callbacks are told
        // afterwards so they can react to the lost data.
        db.execSQL("DROP TABLE IF EXISTS `savedAddress`");
        db.execSQL("DROP TABLE IF EXISTS `Parkings`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Runs after createAllTables on a newly created file; mCallbacks may be null when no
        // callbacks were registered.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is assigned before internalInitInvalidationTracker(db) and the callbacks run, so all of them see it set.
        AppDatabase_Impl.this.mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before any migration runs; onValidateSchema then checks the
        // migrated layout.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsSavedAddress = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, type, notNull, primary key position and default; id is the
        // only column with position 1, and it is nullable because INTEGER PRIMARY KEY
        // AUTOINCREMENT has no NOT NULL in the DDL.
        _columnsSavedAddress.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedAddress.put("address_name", new TableInfo.Column("address_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedAddress.put("address_detail", new TableInfo.Column("address_detail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedAddress.put("storing_date", new TableInfo.Column("storing_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedAddress.put("address_latitude", new TableInfo.Column("address_latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedAddress.put("address_longitude", new TableInfo.Column("address_longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysSavedAddress = new HashSet(0);
        final HashSet _indicesSavedAddress = new HashSet(0);
        final TableInfo _infoSavedAddress = new TableInfo("savedAddress", _columnsSavedAddress, _foreignKeysSavedAddress, _indicesSavedAddress);
        // Reads the actual layout from the file; any difference in columns, types, nullability or
        // keys makes equals false and reports both layouts.
        final TableInfo _existingSavedAddress = TableInfo.read(db, "savedAddress");
        if (!_infoSavedAddress.equals(_existingSavedAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "savedAddress(com.android.gpsnavigation.database.entities.AddressEntity).\n"
                  + " Expected:\n" + _infoSavedAddress + "\n"
                  + " Found:\n" + _existingSavedAddress);
        }
        // Same check for Parkings, reached only if savedAddress matched; the first mismatch is the
        // only one reported.
        final HashMap<String, TableInfo.Column> _columnsParkings = new HashMap<String, TableInfo.Column>(6);
        _columnsParkings.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkings.put("parking_name", new TableInfo.Column("parking_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkings.put("parking_detail", new TableInfo.Column("parking_detail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkings.put("parking_date", new TableInfo.Column("parking_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkings.put("parking_latitude", new TableInfo.Column("parking_latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkings.put("parking_longitude", new TableInfo.Column("parking_longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysParkings = new HashSet(0);
        final HashSet _indicesParkings = new HashSet(0);
        final TableInfo _infoParkings = new TableInfo("Parkings", _columnsParkings, _foreignKeysParkings, _indicesParkings);
        final TableInfo _existingParkings = TableInfo.read(db, "Parkings");
        if (!_infoParkings.equals(_existingParkings)) {
          return new RoomOpenHelper.ValidationResult(false, "Parkings(com.android.gpsnavigation.database.entities.ParkingEntity).\n"
                  + " Expected:\n" + _infoParkings + "\n"
                  + " Found:\n" + _existingParkings);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "89816c72650e0cb50efaee97d921d9a4", "0e9b761c0a9dda9ed7972b29ef54577f");
    // Fails before any helper is built if the configuration has no context.
    final Context _context = configuration.context;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE empties the rows but leaves the AUTOINCREMENT counters in sqlite_sequence, so new
      // ids continue after the old maximum.
      _db.execSQL("DELETE FROM `savedAddress`");
      _db.execSQL("DELETE FROM `Parkings`");
      super.setTransactionSuccessful();
    } finally {
      // In finally so the transaction always ends; if an execSQL threw, setTransactionSuccessful
      // was skipped and both deletes roll back together.
      super.endTransaction();
    }
  }

  @Override
  public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, so the list is empty.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO needs type converters; each maps to an empty list.
    _typeConvertersMap.put(AddressDao.class, Collections.emptyList());
    _typeConvertersMap.put(ParkingDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final AddressDao AddressDao() {
    if (_addressDao != null) {
      return _addressDao;
    } else {
      // The second null check inside the lock stops two threads that both saw null from creating
      // two DAO instances.
      synchronized(this) {
        if(_addressDao == null) {
          _addressDao = new SavedAddressDaoImpl(this);
        }
        return _addressDao;
      }
    }
  }

  @Override
  public final ParkingDao ParkingDao() {
    // Same lazy, single-instance creation as AddressDao.
    if (_parkingDao != null) {
      return _parkingDao;
    } else {
      synchronized(this) {
        if(_parkingDao == null) {
          _parkingDao = new ParkingDaoImpl(this);
        }
        return _parkingDao;
      }
    }
  }
}
