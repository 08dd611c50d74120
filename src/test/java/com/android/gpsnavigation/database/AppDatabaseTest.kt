/*
 * Robolectric tests that insert two rows each through AppDatabase's AddressDao and ParkingDao,
 * read them back in insertion order, and delete one row by the id the database assigned. Both
 * tests use one AppDatabase built on the application context.
 */
package com.android.gpsnavigation.database

import androidx.test.core.app.ApplicationProvider
import com.android.gpsnavigation.database.entities.AddressEntity
import com.android.gpsnavigation.database.entities.ParkingEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Saved addresses and parkings through AppDatabase, as the screens call it. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val database = AppDatabase(ApplicationProvider.getApplicationContext())

    @Test
    fun savedAddressesAreListedAndDeletedById() {
        val dao = database.AddressDao()
        // A null id lets the database generate one.
        dao.insertAddress(AddressEntity(null, "Home", "1 Main St", "2026-12-17 10:00", 51.5, -0.12))
        dao.insertAddress(AddressEntity(null, "Work", "2 High St", "2026-12-17 11:00", 48.85, 2.35))

        val saved = dao.allAddress
        assertEquals(listOf("Home", "Work"), saved.map { it.addressName })
        // A delta of 0.0 requires the stored double to come back exactly.
        assertEquals(-0.12, saved[0].addressLongitude, 0.0)

        dao.deleteAddress(saved[1].id!!)
        // After the delete, only the row read first remains, equal to its earlier copy.
        assertEquals(listOf(saved[0]), dao.allAddress)
    }

    @Test
    fun savedParkingsAreListedAndDeletedById() {
        val dao = database.ParkingDao()
        dao.insertParking(ParkingEntity(null, "Level 2", "Car park, 3 Bridge Rd", "2026-12-17 09:30", 40.71, -74.0))
        dao.insertParking(ParkingEntity(null, "Street", "5 Elm St", "2026-12-17 12:15", 40.72, -74.01))

        val saved = dao.getAllParkings()
        // drop(1) leaves only the second row.
        assertEquals(listOf("5 Elm St"), saved.drop(1).map { it.addressDetail })
        assertEquals("2026-12-17 09:30", saved[0].addressSaveDate)

        dao.deleteParking(saved[0].id!!)
        assertEquals(listOf(saved[1]), dao.getAllParkings())
    }
}
