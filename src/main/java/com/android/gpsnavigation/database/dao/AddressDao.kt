/*
 * Writes, deletes and reads rows of the savedAddress table, which AddressEntity maps.
 */
package com.android.gpsnavigation.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.android.gpsnavigation.database.entities.AddressEntity

/**
 * Saved addresses; implemented by app.storage.SavedAddressDaoImpl.
 */
@Dao
interface AddressDao {
    /**
     * A row with the same id is overwritten, and a null id gets a newly assigned one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAddress(address: AddressEntity)

    @Query("delete from savedAddress where id = :id")
    fun deleteAddress(id: Int)

    @get:Query("select * from savedAddress")
    val allAddress: List<AddressEntity>
}
