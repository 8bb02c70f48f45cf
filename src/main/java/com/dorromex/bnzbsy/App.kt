/*
 * Sets up process-wide services when the Android application process starts. attachBaseContext
 * installs multidex and starts JPush before any other startup code runs. onCreate then publishes
 * the application context through the companion object and initializes MobSDK and Utils. It also
 * installs the shared OkGo HTTP client and finally calls PreferenceUtils.getAuthenticationStatus,
 * so App.context is already assigned when those later calls run.
 */
package com.dorromex.bnzbsy

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication
import android.util.Log
import cn.jpush.android.api.JPushInterface
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.dorromex.bnzbsy.util.Utils
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.cookie.CookieJarImpl
import com.lzy.okgo.cookie.store.SPCookieStore
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.mob.MobSDK
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlin.properties.Delegates

class App() : MultiDexApplication() {

    //打印 Activity 生命周期日志的回调
    private val mActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            val componentName = activity.componentName

            Log.d(TAG, "onCreated: " + componentName.className)
        }

        override fun onActivityStarted(activity: Activity) {

            val componentName = activity.componentName

            Log.d(TAG, "onStart: " + componentName.className)
        }

        override fun onActivityDestroyed(activity: Activity) {

            val componentName = activity.componentName

            Log.d(TAG, "onDestroy: " + componentName.className)
        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityStopped(activity: Activity) {

        }
    }


    companion object {

        private val TAG = "Crown_App"

        /**
         * Assigned once in onCreate and settable only from App; reading it before onCreate has run
         * throws IllegalStateException from Delegates.notNull.
         */
        var context: Context by Delegates.notNull()
            private set
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installing multidex here, before onCreate, lets classes from secondary dex files load
        // for the JPush calls below and for everything in onCreate.
        MultiDex.install(this)
        JPushInterface.setDebugMode(false)
        JPushInterface.init(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned before the SDK and utility setup so any of that code reading App.context gets a
        // value instead of the notNull exception.
        context = applicationContext

        MobSDK.init(this);

        Utils.init(this)


        initOkGo()

        PreferenceUtils.getAuthenticationStatus()
    }

    /**
     * Builds one OkHttpClient with basic request logging, 60-second read, write and connect
     * timeouts and cookie persistence, then hands it to the OkGo singleton so every OkGo.post in
     * the app shares these settings.
     */
    private fun initOkGo() {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor("OKGO")
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BASIC)        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.OFF)                                 //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor)
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS)                    //全局的读取超时时间
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS)                    //全局的写入超时时间
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS)                //全局的连接超时时间
        // SPCookieStore keeps cookies in SharedPreferences, so cookies set by the server are sent
        // again after the process restarts.
        builder.cookieJar(CookieJarImpl(SPCookieStore(this)))

        // init must come first in the chain; the later setters configure the already-initialized
        // singleton, and setRetryCount(3) lets a failed request be re-attempted up to three times.
        OkGo.getInstance().init(this)                       //必须调用初始化
            .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的OkHttpClient
            .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，默认不使用缓存，可以不传
            .setCacheTime(-1L)
            .setRetryCount(3)
    }
}
