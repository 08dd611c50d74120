/*
 * Holds extras that start with every entry of another CreationExtras. The no-argument constructor
 * starts from CreationExtras.Empty.INSTANCE.
 */
package viewmodel

class MutableCreationExtras(
    initialExtras: CreationExtras
) : CreationExtras() {

    init {
        this.map.putAll(initialExtras.map)
    }

    constructor() : this(CreationExtras.Empty.INSTANCE)
}
