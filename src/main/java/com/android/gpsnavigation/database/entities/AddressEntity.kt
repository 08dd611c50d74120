package com.android.gpsnavigation.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved address: a row of the savedAddress table. id is null until Room assigns it.
 */
@Entity(tableName = "savedAddress")
data class AddressEntity(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    @ColumnInfo(name = "address_name") val addressName: String,
    @ColumnInfo(name = "address_detail") val addressDetail: String,
    @ColumnInfo(name = "storing_date") val addressSaveDate: String,
    @ColumnInfo(name = "address_latitude") val addressLatitude: Double,
    @ColumnInfo(name = "address_longitude") val addressLongitude: Double
) {
    // The names a saved-address row reads: the name is its title, the detail its address.
    val title: String get() = addressName
    val placeName: String get() = addressName
    val description: String get() = addressDetail
    val address: String get() = addressDetail
    val date: String get() = addressSaveDate
    val latitude: Double get() = addressLatitude
    val longitude: Double get() = addressLongitude
}
