/*
 * Stand-in for the Mapbox Maps SDK v10 style DSL (com.mapbox.maps.extension.style): style(uri) { +source },
 * StyleContract and StyleExtensionImpl.Builder, holding what the block adds.
 */
package com.mapbox.maps.extension.style

object StyleContract {
    interface StyleExtension {
        val styleUri: String
        val sources: List<StyleSourceExtension>
    }

    interface StyleSourceExtension {
        val sourceId: String
    }
}

class StyleExtensionImpl private constructor(override val styleUri: String, override val sources: List<StyleContract.StyleSourceExtension>) :
    StyleContract.StyleExtension {
    class Builder(private val style: String) {
        private val sources = ArrayList<StyleContract.StyleSourceExtension>()
        fun addSource(source: StyleContract.StyleSourceExtension) { sources.add(source) }
        fun build() = StyleExtensionImpl(style, sources)
    }
}

fun style(styleUri: String, block: StyleExtensionImpl.Builder.() -> Unit): StyleContract.StyleExtension =
    StyleExtensionImpl.Builder(styleUri).apply(block).build()
