/*
 * Creates instances by matching the requested class against registered InitializerEntry objects
 * and running that entry's initializer with the given extras. Creation without extras is refused.
 */
package viewmodel

import androidx.lifecycle.n0_2
import androidx.lifecycle.p0_2

class InitializerFactory(vararg initializers: InitializerEntry<*>) : p0_2.b_2 {
    val initializers = initializers

    /**
     * This always throws, so callers must use the overload that takes extras.
     */
    override fun <T : n0_2> a(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    override fun <T : n0_2> b(
        modelClass: Class<T>,
        extras: MutableCreationExtras
    ): T {
        // The last matching initializer wins
        var viewModel: T? = null
        for (entry in initializers) {
            // Matching uses exact Class equality, so an entry registered for a superclass does not
            // serve a subclass.
            if (entry.viewModelClass == modelClass) {
                @Suppress("UNCHECKED_CAST")
                viewModel = entry.initializer.invoke(extras) as? T
            }
        }
        // This throws when no entry matches or the matching initializer's result is null, and the
        // message names the requested class.
        return viewModel ?: throw IllegalArgumentException(
            "No initializer set for given class ${modelClass.name}"
        )
    }
}
