package com.android.gpsnavigation.database;

import app.integration.i_2;
import app.integration.p_2;
import app.integration.y_2;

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
 * table names in d must all agree.
 */
public final class AppDatabase_Impl extends AppDatabase {
  public volatile dao.AddressDao_Impl _addressDao;

  public volatile dao.ParkingDao_Impl _parkingDao;

  @Override
  public final p_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new p_2(AppDatabase_Impl.this, _shadowTablesMap, _viewTables, "savedAddress","Parkings");
  }

  @Override
  public final e4.c_2 e(final i_2 configuration) {
    final y_2 _openCallback = new y_2(configuration, new y_2.a_2(3) {
      @Override
      public void a(final f4.a_2 db) {
        // IF NOT EXISTS lets this run against a file where the tables already exist without
        // failing.
        db.m("CREATE TABLE IF NOT EXISTS `savedAddress` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `address_name` TEXT NOT NULL, `address_detail` TEXT NOT NULL, `storing_date` TEXT NOT NULL, `address_latitude` REAL NOT NULL, `address_longitude` REAL NOT NULL)");
        db.m("CREATE TABLE IF NOT EXISTS `Parkings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `parking_name` TEXT NOT NULL, `parking_detail` TEXT NOT NULL, `parking_date` TEXT NOT NULL, `parking_latitude` REAL NOT NULL, `parking_longitude` REAL NOT NULL)");
        db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash string passed to y_2 below; editing one alone makes
        // them disagree.
        db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '89816c72650e0cb50efaee97d921d9a4')");
      }

      @Override
      public void b(final f4.a_2 db) {
        // Drops both tables along with every saved address and parking.
        db.m("DROP TABLE IF EXISTS `savedAddress`");
        db.m("DROP TABLE IF EXISTS `Parkings`");
        if (AppDatabase_Impl.this.f != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.f.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.f.get(_i).getClass();
          }
        }
      }

      @Override
      public void c(final f4.a_2 db) {
        if (AppDatabase_Impl.this.f != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.f.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.f.get(_i).a();
          }
        }
      }

      @Override
      public void d(final f4.a_2 db) {
        // a is assigned before j(db) and the callbacks run, so all of them see it set.
        AppDatabase_Impl.this.a = db;
        AppDatabase_Impl.this.j(db);
        if (AppDatabase_Impl.this.f != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.f.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.f.get(_i).b(db);
          }
        }
      }

      @Override
      public void e() {
      }

      @Override
      public void f(final f4.a_2 db) {
        c4.c_2.a(db);
      }

      @Override
      public y_2.b_2 g(
          final f4.a_2 db) {
        // Each entry must mirror the CREATE statement above; id is the only column with false in
        // the fifth argument, since it alone lacks NOT NULL.
        final HashMap<String, c4.d_2.a_2> _columnsSavedAddress = new HashMap<String, c4.d_2.a_2>(6);
        _columnsSavedAddress.put("id", new c4.d_2.a_2(1, "id", "INTEGER", null, false, 1));
        _columnsSavedAddress.put("address_name", new c4.d_2.a_2(0, "address_name", "TEXT", null, true, 1));
        _columnsSavedAddress.put("address_detail", new c4.d_2.a_2(0, "address_detail", "TEXT", null, true, 1));
        _columnsSavedAddress.put("storing_date", new c4.d_2.a_2(0, "storing_date", "TEXT", null, true, 1));
        _columnsSavedAddress.put("address_latitude", new c4.d_2.a_2(0, "address_latitude", "REAL", null, true, 1));
        _columnsSavedAddress.put("address_longitude", new c4.d_2.a_2(0, "address_longitude", "REAL", null, true, 1));
        final HashSet _foreignKeysSavedAddress = new HashSet(0);
        final HashSet _indicesSavedAddress = new HashSet(0);
        final c4.d_2 _infoSavedAddress = new c4.d_2("savedAddress", _columnsSavedAddress, _foreignKeysSavedAddress, _indicesSavedAddress);
        final c4.d_2 _existingSavedAddress = c4.d_2.a(db, "savedAddress");
        // Returns on the first mismatch with an Expected/Found message, so Parkings is not checked
        // when savedAddress fails.
        if (!_infoSavedAddress.equals(_existingSavedAddress)) {
          return new y_2.b_2(false, "savedAddress(com.android.gpsnavigation.database.entities.AddressEntity).\n"
                  + " Expected:\n" + _infoSavedAddress + "\n"
                  + " Found:\n" + _existingSavedAddress);
        }
        final HashMap<String, c4.d_2.a_2> _columnsParkings = new HashMap<String, c4.d_2.a_2>(6);
        _columnsParkings.put("id", new c4.d_2.a_2(1, "id", "INTEGER", null, false, 1));
        _columnsParkings.put("parking_name", new c4.d_2.a_2(0, "parking_name", "TEXT", null, true, 1));
        _columnsParkings.put("parking_detail", new c4.d_2.a_2(0, "parking_detail", "TEXT", null, true, 1));
        _columnsParkings.put("parking_date", new c4.d_2.a_2(0, "parking_date", "TEXT", null, true, 1));
        _columnsParkings.put("parking_latitude", new c4.d_2.a_2(0, "parking_latitude", "REAL", null, true, 1));
        _columnsParkings.put("parking_longitude", new c4.d_2.a_2(0, "parking_longitude", "REAL", null, true, 1));
        final HashSet _foreignKeysParkings = new HashSet(0);
        final HashSet _indicesParkings = new HashSet(0);
        final c4.d_2 _infoParkings = new c4.d_2("Parkings", _columnsParkings, _foreignKeysParkings, _indicesParkings);
        final c4.d_2 _existingParkings = c4.d_2.a(db, "Parkings");
        if (!_infoParkings.equals(_existingParkings)) {
          return new y_2.b_2(false, "Parkings(com.android.gpsnavigation.database.entities.ParkingEntity).\n"
                  + " Expected:\n" + _infoParkings + "\n"
                  + " Found:\n" + _existingParkings);
        }
        // Success only when both tables match exactly.
        return new y_2.b_2(true, null);
      }
    }, "89816c72650e0cb50efaee97d921d9a4", "0e9b761c0a9dda9ed7972b29ef54577f");
    final Context _context = configuration.b;
    // Fails before the helper is built if the configuration carries no context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final e4.c_2.b_2 _sqliteConfig = new e4.c_2.b_2(_context, configuration.c, _openCallback, false);
    final e4.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final List<b4.b_2> f() {
    // A zero-length array gives an empty, fixed-size list, so there are no automatic migrations.
    final List<b4.b_2> _autoMigrations = Arrays.asList(new b4.b_2[0]);
    return _autoMigrations;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> h() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO maps to an empty list, so no converter classes are registered for either.
    _typeConvertersMap.put(app.storage.AddressDao.class, Collections.emptyList());
    _typeConvertersMap.put(dao.ParkingDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends b4.a_2>> g() {
    final HashSet<Class<? extends b4.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends b4.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final app.storage.AddressDao navigationDao() {
    // Double-checked locking: the volatile field lets other threads see the finished DAO, and the
    // lock ensures only one is built per database.
    if (_addressDao != null) {
      return _addressDao;
    } else {
      synchronized(this) {
        if(_addressDao == null) {
          _addressDao = new dao.AddressDao_Impl(this);
        }
        return _addressDao;
      }
    }
  }

  @Override
  public final dao.ParkingDao pageDao() {
    // Same lazy, single-instance creation as navigationDao.
    if (_parkingDao != null) {
      return _parkingDao;
    } else {
      synchronized(this) {
        if(_parkingDao == null) {
          _parkingDao = new dao.ParkingDao_Impl(this);
        }
        return _parkingDao;
      }
    }
  }
}
