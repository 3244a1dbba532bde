/*
 * Room database holding the user and anonymous-user tables, with one DAO for each. A companion
 * object lazily builds a single shared instance, which every caller of getInstance then receives.
 */
package com.norvolix.feature.repository.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.norvolix.feature.repository.db.dao.AnonUserDao
import com.norvolix.feature.repository.db.dao.UserDao
import com.norvolix.feature.repository.db.table.AnonUserEntity
import com.norvolix.feature.repository.db.table.UserEntity

@Database(entities = [UserEntity::class, AnonUserEntity::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun anonUserDao(): AnonUserDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        private const val DATABASE_NAME = "yq_mhj.db"

        fun getInstance(context: Context): AppDatabase {
            // Double-checked locking: the volatile read skips the lock once the instance is built,
            // and the second check inside synchronized stops two racing threads from each building
            // a database.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            // Using the application context keeps the long-lived singleton from holding on to an
            // Activity.
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                DATABASE_NAME
            ).build()
        }
    }
}
