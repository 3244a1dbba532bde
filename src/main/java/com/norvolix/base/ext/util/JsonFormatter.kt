package com.norvolix.base.ext.util

import com.google.gson.Gson

/**
 * Serializes this value to JSON with Gson.
 */
fun Any?.toJson(): String = Gson().toJson(this)

/**
 * Parses this JSON string into T; logs the error and returns null on failure.
 */
inline fun <reified T> String.fromJson(): T? = runCatching {
    // T::class.java drops type arguments, so a generic T like List<Foo> loses its element type.
    Gson().fromJson(this, T::class.java)
}.onFailure { exception ->
    exception.message?.logError()
}.getOrNull()
