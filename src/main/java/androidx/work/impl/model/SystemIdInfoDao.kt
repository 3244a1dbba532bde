/*
 * Extension helpers that split a WorkGenerationalId into its spec id and generation for the DAO's
 * two-argument queries.
 */
package androidx.work.impl.model

fun SystemIdInfoDao.getSystemIdInfo(id: WorkGenerationalId): SystemIdInfo? {
    return getSystemIdInfo(id.workSpecId, id.generation)
}

fun SystemIdInfoDao.removeSystemIdInfo(id: WorkGenerationalId) {
    removeSystemIdInfo(id.workSpecId, id.generation)
}
