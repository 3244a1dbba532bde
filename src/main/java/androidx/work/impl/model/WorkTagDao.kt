/*
 * Inserts one WorkTag row per tag, each pairing that tag with the given id; an empty set inserts
 * nothing.
 */
package androidx.work.impl.model

fun WorkTagDao.insert(id: String, tags: Set<String>) {
    for (tag in tags) {
        insert(WorkTag(tag, id))
    }
}
