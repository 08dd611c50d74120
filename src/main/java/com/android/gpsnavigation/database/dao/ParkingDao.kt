/*
 * Writes, deletes and reads rows of the parkings table; SQLite table names ignore case, so this is
 * the Parkings table.
 */
package com.android.gpsnavigation.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.android.gpsnavigation.database.entities.ParkingEntity

/**
 * Saved parkings; implemented by app.storage.ParkingDaoImpl.
 */
@Dao
interface ParkingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertParking(parking: ParkingEntity)

    /**
     * An id with no matching row deletes nothing.
     */
    @Query("delete from parkings where id = :id")
    fun deleteParking(id: Int)

    @Query("select * from parkings")
    fun getAllParkings(): MutableList<ParkingEntity>
}
