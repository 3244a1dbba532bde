/*
 * Hilt module in the singleton component that exposes the app database and its two DAOs for
 * injection. The DAO providers take the database as a parameter, so they get it through
 * provideAppDatabase.
 */
package di

import android.content.Context
import com.norvolix.feature.repository.db.AppDatabase
import com.norvolix.feature.repository.db.dao.AnonUserDao
import com.norvolix.feature.repository.db.dao.UserDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    @Singleton
    @Provides
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase {
        return AppDatabase.getInstance(context)
    }

    /**
     * Unscoped, so each injection calls userDao() again on the shared database.
     */
    @Provides
    fun provideUserDao(appDatabase: AppDatabase): UserDao {
        return appDatabase.userDao()
    }

    @Provides
    fun provideAnonUserDao(appDatabase: AppDatabase): AnonUserDao {
        return appDatabase.anonUserDao()
    }

}
