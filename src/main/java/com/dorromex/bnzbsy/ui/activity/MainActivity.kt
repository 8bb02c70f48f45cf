/*
 * Hosts the app's four bottom-navigation tabs as fragments in one container, and switches between
 * them by hiding the current tab and showing the selected one. Both a tap on the navigation view
 * and a new intent whose "type" extra is "1" set index and then call setFragmentShow, which uses
 * index together with currentTabIndex. initView sets up the image loader, the navigation colours
 * and the home fragment, and registers any stored user ID as a push alias. On its first resume the
 * activity checks whether notifications are enabled and, if they are not, offers a dialog that
 * leads to the system settings. A presenter is attached at construction and detached in onDestroy.
 */
package com.dorromex.bnzbsy.ui.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v4.app.NotificationManagerCompat
import android.view.MenuItem
import android.view.View

import cn.jpush.android.api.JPushInterface

import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.base.BaseActivity2
import com.dorromex.bnzbsy.mvp.contract.MainContract
import com.dorromex.bnzbsy.mvp.presenter.MainPresenter
import com.dorromex.bnzbsy.ui.fragment.FindFragment
import com.dorromex.bnzbsy.ui.fragment.HomeFragment
import com.dorromex.bnzbsy.ui.fragment.MessageFragment
import com.dorromex.bnzbsy.ui.fragment.MineFragment
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity2(), MainContract.View {
    override fun start() {
    }

    // Shows the dialog only when notifications are disabled for this app.
    private fun checkPushSwitchStatus() {
        val isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!isOpened) {
            CircleDialog.Builder(this)
                    .setTitle("提醒")
                    .setText("通知权限没有被开启，点击去开启")
                    .setTextColor(Color.parseColor("#515151"))
                    .setPositive("确定", View.OnClickListener {
                        val intent = Intent()
                        // If the app-notification settings screen cannot be started, the catch
                        // block reuses the same intent with a new action and a package URI, so the
                        // app's details screen opens instead.
                        try {
                            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                            intent.putExtra(Settings.EXTRA_CHANNEL_ID, applicationInfo.uid)
                            intent.putExtra("app_package", packageName)
                            intent.putExtra("app_uid", applicationInfo.uid)
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.data = Uri.fromParts("package", packageName, null)

                            startActivity(intent)
                        }
                    })
                    .configPositive(configButton)
                    .setNegative("取消", null)
                    .configNegative(configButton2)
                    .show()
        }
    }

    // Because the init block reads this property, the presenter is created while the activity is
    // being constructed, before any lifecycle callback.
    private val mPresenter by lazy { MainPresenter(this) }

    init {
        mPresenter.attachView(this)
    }

    /**
     * 底部切换
     */
    private val mOnNavigationItemSelectedListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        // Maps the four menu ids to tab indices 0 to 3 and returns true so that the item shows as
        // selected. Any other id returns false, and the selection does not change.
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.navigation_home -> {
                    index = 0
                    setFragmentShow()
                    return true
                }
                R.id.navigation_class -> {
                    index = 1
                    setFragmentShow()
                    return true
                }
                R.id.navigation_service -> {
                    index = 2
                    setFragmentShow()
                    return true
                }
                R.id.navigation_me -> {
                    index = 3
                    setFragmentShow()
                    return true
                }
            }
            return false
        }
    }

    // Sets the grey text colour of the dialog's cancel button. configButton below colours the
    // confirm button.
    internal var configButton2: ConfigButton = object : ConfigButton() {
        override fun onConfig(params: ButtonParams) {
            params.textColor = resources.getColor(R.color.color_99)
        }
    }

    internal var configButton: ConfigButton = object : ConfigButton() {
        override fun onConfig(params: ButtonParams) {
            params.textColor = Color.parseColor("#FF002B")
        }
    }

    // Set on the first onResume, so the notification check runs once per activity instance.
    var isShow =false
    override fun layoutId(): Int = R.layout.activity_main

    private var fragments: Array<Fragment>? = null
    private var currentTabIndex: Int = 0 // 当前fragment的index

    private var index: Int = 0
    private var mHomeFragment: HomeFragment? = null
    // Refreshed from preferences on every onResume.
    private var isLogin: Boolean? = null

    // Initialises ImageLoader with its default configuration before the fragments that may use it
    // are created.
    override fun initView() {
        //获取到配置类的实例
        val config = ImageLoaderConfiguration.createDefault(this)
        //初始化成可用的配置
        ImageLoader.getInstance().init(config)
        initnBottomNavigationView()
        initFrament()
        val userId = PreferenceUtils.getString("UserID")
        if (!userId.isNullOrBlank()) {
            // The alias is set only when a non-blank UserID is stored, using sequence number 1.
            JPushInterface.setAlias(applicationContext, 1, userId)
        }
    }

    // Calls hidden on HomeFragment. This needs initFrament to have run first, because
    // mHomeFragment is cast without a null check.
    fun isShow(isShow:Boolean){
        (mHomeFragment as HomeFragment).hidden(isShow)
    }

    override fun initData() {
    }

    fun initFrament() {
        mHomeFragment = HomeFragment()

        // The array order must match the indices set in the navigation listener. Only the home
        // fragment is added now; setFragmentShow adds each of the others the first time it is
        // shown.
        fragments = arrayOf(mHomeFragment as HomeFragment,FindFragment(),MessageFragment(), MineFragment())

        supportFragmentManager.beginTransaction().add(R.id.container,mHomeFragment as HomeFragment).show(mHomeFragment as HomeFragment).commit()
    }

    fun initnBottomNavigationView() {
        // The unchecked state (negative attribute) maps to color_99 and the checked state maps to
        // color_main.
        val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
        )
        val colors = intArrayOf(
                resources.getColor(R.color.color_99),
                resources.getColor(R.color.color_main)
        )

        val csl = ColorStateList(states, colors)
        // A null tint list leaves the icons in their own drawable colours.
        navigation.itemIconTintList = null
        navigation.itemTextColor = csl
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A "type" of "1" switches to tab 1; any other value leaves the current tab unchanged.
        val type = intent!!.getStringExtra("type")
        if (type == "1") {
            index = 1
            setFragmentShow()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isShow){
            checkPushSwitchStatus()
            isShow = true
        }
        isLogin = PreferenceUtils.getBoolean("is_loging",false)
    }

    /**
     * 使用fragment hide/show
     */
    fun setFragmentShow() {
        // Switching from tab 0 to tab 3 hides fragments[0], adds MineFragment to the container if
        // it is not yet added, shows it, and sets currentTabIndex to 3. When index equals
        // currentTabIndex, the same fragment is hidden and shown again in one transaction, so it
        // stays visible.
        val trx = supportFragmentManager.beginTransaction()
        trx.hide(fragments!![currentTabIndex])
        if (!fragments!![index].isAdded) {
            trx.add(R.id.container, fragments!![index])
        }
        trx.show(fragments!![index]).commit()
        currentTabIndex = index
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
