package app.integration

/**
 * Small static helpers: an always-throwing guard and the field appender of the toString methods.
 */
class AppCallbacks {

    companion object {
        /**
         * Always throws whatever value is, and the Nothing return type lets callers use it inside
         * expressions.
         */
        fun unreachable(value: Any?): Nothing {
            throw NullPointerException()
        }

        @JvmStatic
        fun appendFieldString(name: String, builder: StringBuilder, string: String) {
            // The field value is appended as it is, and the next label is appended unchanged
            // after it.
            builder.append(name)
            builder.append(string)
        }
    }
}
