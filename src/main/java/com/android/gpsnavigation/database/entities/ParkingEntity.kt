package com.android.gpsnavigation.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved parking: a row of the Parkings table; addressName holds the user's comment. id is null
 * until Room assigns it.
 */
@Entity(tableName = "Parkings")
data class ParkingEntity(
    @PrimaryKey(autoGenerate = true) val id: Int? = null,
    @ColumnInfo(name = "parking_name") val addressName: String,
    @ColumnInfo(name = "parking_detail") val addressDetail: String,
    @ColumnInfo(name = "parking_date") val addressSaveDate: String,
    @ColumnInfo(name = "parking_latitude") val addressLatitude: Double,
    @ColumnInfo(name = "parking_longitude") val addressLongitude: Double
) {
    // The names a saved-parking row reads: the comment is its title, the detail its address.
    val title: String get() = addressName
    val address: String get() = addressDetail
    val date: String get() = addressSaveDate
    val latitude: Double get() = addressLatitude
    val longitude: Double get() = addressLongitude
}
