/*
 * Room row for the "user" table, keyed by userId. It adds email and a user type that defaults to
 * 1, and stores the token bean's fields as columns of the same row.
 */
package com.norvolix.feature.repository.db.table

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norvolix.feature.repository.model.bean.UserTokenBean

@Entity(tableName = "user")
data class UserEntity(
    @PrimaryKey
    var userId: Int = 0,

    ///用户名称
    var userName: String? = null,

    ///用户邮箱
    var email: String?=null,

    ///用户类型
    var userType: Int = 1,


    @Embedded
    var tokenResult: UserTokenBean? = null
)
