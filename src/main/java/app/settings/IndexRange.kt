/*
 * Mutable pair of start and end indexes, both -1 until set.
 */
package app.settings

class IndexRange(
    var startIndex: Int = -1,
    var endIndex: Int = -1
)
