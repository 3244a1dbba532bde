/*
 * Mutable page and count pair whose fields default to 0, not to DEFAULT_PAGE.
 */
package app.settings

class PageInfo(
    var page: Int = 0,
    var count: Int = 0
) {
    companion object {
        const val DEFAULT_PAGE = 1
    }
}
