/*
 * Room database, version 3, with tables for AddressEntity and ParkingEntity stored in
 * navigations.db, giving access to one DAO per entity. Callers get it through
 * AppDatabase(context), which builds the database on the first call and returns the same instance
 * after that.
 */
package com.android.gpsnavigation.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.android.gpsnavigation.database.dao.AddressDao
import com.android.gpsnavigation.database.dao.ParkingDao
import com.android.gpsnavigation.database.entities.AddressEntity
import com.android.gpsnavigation.database.entities.ParkingEntity

/**
 * Bump version whenever AddressEntity or ParkingEntity change. exportSchema is false, so no schema file
 * is written.
 */
@Database(entities = [AddressEntity::class, ParkingEntity::class], version = 3, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun AddressDao(): AddressDao
    abstract fun ParkingDao(): ParkingDao

    companion object{
        /**
         * Makes the instance written inside the lock visible to threads that read it outside the
         * lock.
         */
        @Volatile
        private var instance : AppDatabase?= null
        private val LOCK = Any()

        /**
         * The first check skips locking once the instance exists, and the second check inside the
         * lock ensures that concurrent first callers build only one database.
         */
        operator fun invoke(context: Context) = instance ?: synchronized(LOCK){
            instance ?: buildDatabase(context).also {
                instance = it
            }
        }

        /**
         * allowMainThreadQueries lets DAO calls run on the main thread without Room rejecting
         * them.
         */
        private fun buildDatabase(context: Context) = Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "navigations.db"
        ).allowMainThreadQueries().build()

    }


}
