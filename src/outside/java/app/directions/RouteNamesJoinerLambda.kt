package app.directions

import zc.j2_2

object RouteNamesJoinerLambda:(j2_2) -> String {
    override fun invoke(item: j2_2): String {
        // Uses the default ", " separator; a null list yields an empty string.
        return item.i()?.joinToString(transform = RouteNameLambda) ?: ""
    }

}
