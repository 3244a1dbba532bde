/*
 * Load outcome with data; isLoadedEmpty holds only when loaded is true and data is null or empty.
 */
package app.settings

class LoadResult<T>(
    val success: Boolean,
    val loaded: Boolean = false,
    val data: ArrayList<T>? = null,
    val errMessage: String = ""
) {

    val isNotEmpty: Boolean
        get() = !isEmpty

    val isEmpty: Boolean
        get() = data.isNullOrEmpty()

    val isLoadedEmpty: Boolean
        get() = loaded && isEmpty

}
