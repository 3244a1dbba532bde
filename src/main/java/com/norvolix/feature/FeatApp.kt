package com.norvolix.feature

import com.norvolix.base.BaseApp
import com.blankj.utilcode.util.Utils
import com.norvolix.feature.manager.UserSessionManager
import kotlin.properties.Delegates
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

/**
 * The Thread.UncaughtExceptionHandler override below has an empty body.
 */
open class FeatApp : BaseApp(), Thread.UncaughtExceptionHandler {

    companion object {
        /**
         * Reading instance before onCreate assigns it throws IllegalStateException, so read it
         * only after the application is created.
         */
        @JvmStatic
        var instance by Delegates.notNull<FeatApp>()
            private set

        @JvmStatic
        fun init(){

        }
    }


    override fun onCreate() {
        super<BaseApp>.onCreate()
        instance = this
        // utilcodex's own start-up provider is not merged into this manifest, so it is told here.
        Utils.init(this)

        val manager = RetrofitUrlManager.getInstance()
        manager.setDebug(false)
        // The base and manga keys map to the same host; a request picks its host by one of these
        // keys. The JVM property backend.url, when set, replaces every host (a local stand-in).
        val backend = System.getProperty("backend.url")
        manager.putDomain("key_base_url", backend ?: "https://backend.service.example/")
        manager.putDomain("key_base_url_pay", backend ?: "https://billing.service.example/")
        manager.putDomain("key_base_url_manga", backend ?: "https://backend.service.example/")
        manager.putDomain("key_base_url_sub_account", backend ?: "https://members.service.example/")

        // 启动用户状态监听
        UserSessionManager.startObservingUser()
        UserSessionManager.startObservingAnonUser()
    }


    override fun uncaughtException(t: Thread, e: Throwable) {

    }
}
