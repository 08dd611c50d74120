/*
 * Maps the query name engine to the value electric, which route checks reject.
 */
@file:JvmName("EngineConfig")

package app.directions

import java.util.Collections

@JvmField
val ENGINE_TYPES: Map<String, String> = Collections.singletonMap("engine", "electric")
