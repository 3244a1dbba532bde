/*
 * Room row for the "anon_user" table, keyed by userId, with the token bean's fields flattened into
 * the same row through @Embedded.
 */
package com.norvolix.feature.repository.db.table

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norvolix.feature.repository.model.bean.UserTokenBean

@Entity(tableName = "anon_user")
data class AnonUserEntity(
    @PrimaryKey
    var userId: Int = 0,

    ///用户名称
    var userName: String? = null,

    @Embedded
    var tokenResult: UserTokenBean? = null

)
