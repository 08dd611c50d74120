/*
 * Pairs a class with the function that builds an instance of it from CreationExtras, so
 * InitializerFactory can look it up.
 */
package viewmodel

import androidx.lifecycle.n0_2

class InitializerEntry<T : n0_2>(
    val viewModelClass: Class<T>,
    val initializer: (extras: CreationExtras) -> T
)
