package app.directions

import zc.d2_2

object RouteNameLambda: (d2_2) -> String {
    override fun invoke(item: d2_2): String {
        // A null m() yields an empty string, not "null".
        return item.m() ?: ""
    }

}
