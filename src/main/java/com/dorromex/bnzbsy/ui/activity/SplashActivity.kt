/*
 * Shows a splash image that fades in over three seconds, then asks the server for the latest
 * version number and compares it with the installed versionCode. If the server's number is higher,
 * a dialog offers an update: confirming hands the download link to AllenVersionChecker with a
 * custom dialog, and cancelling moves on to the permission step. Otherwise the permission step
 * runs directly, and it opens MainActivity or LoginActivity only when both storage permissions are
 * granted. Control runs from animation end to unData, then UnDataCallback.onSuccess, then
 * getPersimmions.
 */
package com.dorromex.bnzbsy.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.support.annotation.RequiresApi
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder
import com.allenliu.versionchecklib.v2.builder.UIData
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.UndataBean
import com.dorromex.bnzbsy.http.BaseResponse
import com.dorromex.bnzbsy.http.JsonCallback
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.dorromex.bnzbsy.view.BaseDialog
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams
import com.tbruyelle.rxpermissions2.RxPermissions

import org.jetbrains.anko.startActivity

class SplashActivity : BaseActivity() {
    override fun initView() {
        // Hides the status bar so the splash image fills the screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun initData() {
        //设置一个AlphaAnimation
        val alphaAnimation = AlphaAnimation(0.3f, 1.0f)
        // The fade runs from 30% to full opacity over 3000 ms, and the version check starts only
        // when it ends, so the splash lasts at least three seconds.
        alphaAnimation.duration = 3000
        findViewById<ImageView>(R.id.iv_image).startAnimation(alphaAnimation)
        //setAnimationListener事件
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            // This is the only callback that does work, and it starts the version request.
            override fun onAnimationEnd(animation: Animation?) {
                unData()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }
    /**
     * 自动更新
     */
    var builder: DownloadBuilder? = null
    /**
     * Gives the negative ("取消") button of the update dialog its grey text colour.
     */
    internal var configButton2: ConfigButton = object : ConfigButton() {
        override fun onConfig(params: ButtonParams) {
            params.textColor = resources.getColor(R.color.color_99)
        }
    }
    private fun unData() {
        // Sends type=2 as a form parameter and tags the request with the activity; the reply is
        // parsed into BaseResponse<UndataBean> by UnDataCallback.
        var params = HttpParams()
        params.put("type",2)
        OkGo.post<BaseResponse<UndataBean>>("https://app.example/index.php/Api/ServiceSet/getVersion").tag(this).params(params)
                .execute(UnDataCallback(this))
    }

    /**
     * Gives the positive ("确定") button of the update dialog its red text colour.
     */
    internal var configButton: ConfigButton = object : ConfigButton() {
        override fun onConfig(params: ButtonParams) {
            params.textColor = Color.parseColor("#FF002B")
        }
    }

    /**
     * An inner class, so the callback can reach packageManager, the dialog helpers and
     * getPersimmions of the enclosing activity.
     */
    private inner class UnDataCallback(context:SplashActivity): JsonCallback<BaseResponse<UndataBean>>(context) {
        override fun onSuccess(response: BaseResponse<UndataBean>?) {
            val data: UndataBean? = response?.data
            val versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
            // The server version is a string parsed as Int and compared with the integer
            // versionCode. For example, "12" against an installed 11 shows the dialog, while "11"
            // or lower skips to permissions. A null data or version throws through !!, and a
            // non-numeric string throws NumberFormatException.
            if (data?.version!!.toInt()>versionCode) {
                //显示dialog
                CircleDialog.Builder(this@SplashActivity)
                        .setTitle("检测到新版本")
                        .setText(data?.version_desc!!)
                        .setTextColor(Color.parseColor("#515151"))
                        .setPositive("确定") {
                            // Builds a download-only task from version_link, with title and text
                            // taken from crateUIData.
                            builder = AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(crateUIData(data?.version_link!!))
                            if (builder != null) {
                                // The custom listener replaces the library's default update
                                // dialog. It is attached before executeMission so it is in place
                                // when the mission starts.
                                builder!!.setCustomVersionDialogListener(createCustomDialogOne())
                            }
                            builder?.executeMission(this@SplashActivity)

                        }
                        .configPositive(configButton)
                        .setNegative("取消") { getPersimmions() }
                        .configNegative(configButton2)
                        .show()
            } else {
                // No newer version, so go straight to the permission check and navigation.
                getPersimmions()
            }
        }
    }
    /**
     * Packs the download URL with the title and content strings. The content later appears as
     * versionBundle.content in the custom dialog.
     */
    fun crateUIData(url: String): UIData {
        val uiData = UIData.create()
        uiData.setTitle(getString(R.string.update_title))
        uiData.setDownloadUrl(url)
        uiData.setContent(getString(R.string.updatecontent))
        return uiData
    }

    /**
     * 使用自定义布局
     */
    private fun createCustomDialogOne(): CustomVersionDialogListener {
        // Inflates the custom layout and puts the update text into tv_msg. The returned BaseDialog
        // is what the library shows.
        return CustomVersionDialogListener { context, versionBundle ->
            val baseDialog = BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout)
            val textView = baseDialog.findViewById<View>(R.id.tv_msg) as TextView
            textView.text = versionBundle.content
            baseDialog
        }
    }
    @SuppressLint("CheckResult")
    fun getPersimmions() {
        // requestEachCombined emits one combined result, so granted is true only when both read
        // and write storage are granted.
        RxPermissions(this).requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    permission ->//设置权限请求
                    if (permission.granted) {
                        // The stored "is_loging" flag picks the next screen, and a missing value
                        // defaults to false, which means LoginActivity.
                        if (PreferenceUtils.getBoolean("is_loging", false)) {
                            startActivity<MainActivity>()
                        } else {
                            startActivity<LoginActivity>()
                        }
                        // Finishing removes the splash so Back does not return to it.
                        finish()
                        // 用户已经同意该权限
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        //如果被拒绝，关闭应用
                        finish()
                        // 用户拒绝了该权限，没有选中『不再询问』
                    } else {
                        //如果被拒绝，关闭应用
                        finish()
                        // 用户拒绝了该权限，并且选中『不再询问』
                    }

                }
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun layoutId(): Int {
        return R.layout.activity_splash
    }

    override fun start() {

    }
}
