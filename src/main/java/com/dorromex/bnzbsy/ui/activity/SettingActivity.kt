/*
 * Shows a settings screen with a title, a back button, links to the change-password and about
 * screens, the current cache size with a confirm-to-clear dialog, and a confirm-to-logout dialog.
 * Both dialogs share the same two button stylers: one for the positive button and one for the
 * negative button. The presenter is created lazily when it is first used, which happens in the
 * init block, so it is attached during construction and detached in onDestroy. The contract
 * callbacks initData, setData and start have empty bodies.
 */
package com.dorromex.bnzbsy.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.dorromex.bnzbsy.App
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.InviteFmBean
import com.dorromex.bnzbsy.mvp.contract.SettingContract
import com.dorromex.bnzbsy.mvp.presenter.SettingPresenter
import com.dorromex.bnzbsy.util.DataCleanManager
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams
import kotlinx.android.synthetic.main.activity_setting.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk25.coroutines.onClick

class SettingActivity : BaseActivity(), SettingContract.View {

    /**
     * Lazy creation means the first access, which happens in init, both builds the presenter and
     * binds it to this activity.
     */
    private val mPresenter: SettingPresenter by lazy {
        SettingPresenter(this)
    }

    init {
        mPresenter.attachView(this)
    }


    override fun layoutId(): Int {
        return R.layout.activity_setting
    }

    /**
     * Styles the negative ("取消") button of both dialogs with a color resource.
     */
    internal var configButton2: ConfigButton = object : ConfigButton() {
        override fun onConfig(params: ButtonParams) {
            params.textColor = resources.getColor(R.color.color_99)
        }
    }

    override fun initData() {

    }

    override fun setData(lists: List<InviteFmBean>) {

    }

    /**
     * Styles the positive ("确定") button of both dialogs with a fixed parsed hex color.
     */
    internal var configButton: ConfigButton = object : ConfigButton() {
        override fun onConfig(params: ButtonParams) {
            params.textColor = Color.parseColor("#FF002B")
        }
    }

    override fun initView() {
        tv_title.text = "设置"
        toolbar.setNavigationOnClickListener {
            finish()
        }
        tv_change.onClick {
            startActivity<ChangePwdActivity>()
        }
        tv_about.onClick {
            startActivity<AboutUsActivity>()
        }
        // The size is read once, when the view is set up, and is not read again later.
        var cacheSize = DataCleanManager.getTotalCacheSize(this)
        tv_cache2.text = cacheSize
        tv_cache.onClick {
            CircleDialog.Builder(this@SettingActivity)
                    .setTitle("提醒")
                    .setText("是否清除缓存？")
                    .setTextColor(Color.parseColor("#515151"))
                    .setPositive("确定") {
                        // The label is set to a fixed "0kb" instead of measuring the size again
                        // after clearing.
                        DataCleanManager.clearAllCache(this@SettingActivity)
                        tv_cache2.text = "0kb"
                        // Passes the size captured in initView. For example, if it was "2.5MB",
                        // the toast reads "已清除缓存2.5MB".
                        initToast(cacheSize)
                    }
                    .configPositive(configButton)
                    .setNegative("取消", null)
                    .configNegative(configButton2)
                    .show()
        }
        tv_quit.onClick {
            CircleDialog.Builder(this@SettingActivity)
                    .setText("是否退出登录？")
                    .setTextColor(Color.parseColor("#333333"))
                    .setPositive("确定") {
                        var intent = Intent(this@SettingActivity, LoginActivity::class.java)
                        // Login flag, token and user id are reset before login starts, so stored
                        // credentials are already empty when it opens.
                        PreferenceUtils.putBoolean("is_loging", false)
                        PreferenceUtils.putString("token", "")
                        PreferenceUtils.putString("UserID", "")
                        // CLEAR_TASK together with NEW_TASK removes the existing task's
                        // activities, so login becomes the only screen and Back cannot return
                        // here.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                    .configPositive(configButton)
                    .setNegative("取消", null)
                    .configNegative(configButton2)
                    .show()
        }
    }

    /**
     * Builds a toast with a custom view inflated from toast_view through the application context's
     * inflater, then writes the message into its tv_toast text view.
     */
    fun initToast(text: String) {
        val toast = Toast(this)
        val inflater = App.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.toast_view, null)
        val bt: TextView = layout.findViewById<TextView>(R.id.tv_toast)
        bt.text = "已清除缓存" + text

        toast.view = layout//设置当前view
        toast.duration = Toast.LENGTH_SHORT//设置时间
        toast.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter's reference to this view when the activity is destroyed.
        mPresenter.detachView()
    }

    override fun start() {

    }


}
