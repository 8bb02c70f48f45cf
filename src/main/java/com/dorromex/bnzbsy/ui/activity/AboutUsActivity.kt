/*
 * Shows an about screen whose toolbar button closes it, with a fixed title, a version label read
 * from the package manager and contact text fetched through the presenter. The presenter is
 * attached when the activity is constructed, answers getData by calling setData, and is detached
 * in onDestroy.
 */
package com.dorromex.bnzbsy.ui.activity

import android.content.pm.PackageManager
import android.support.v7.widget.Toolbar
import android.text.Html
import android.widget.TextView

import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.mvp.contract.AboutUsContract
import com.dorromex.bnzbsy.mvp.presenter.AboutUsPresenter

class AboutUsActivity : BaseActivity(),AboutUsContract.View {
    override fun initData() {
    }
    /**
     * The init block below reads this, so the presenter is built during construction rather than
     * on first use.
     */
    private val mPresenter by lazy { AboutUsPresenter(this) }

    override fun layoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun start() {

    }

    override fun initView() {

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        var tvtitle = findViewById<TextView>(R.id.tv_title)

        tvtitle.setText("关于我们")

        var tvname = findViewById<TextView>(R.id.tv_name)

        // If versionName returns null, Kotlin string concatenation puts the text "null" into the
        // label.
        tvname.setText("当前版本:"+versionName())

        // The reply comes back through setData, which looks up tv_contact.
        mPresenter.getData()

    }
    override fun setData(info: String) {

        var tvConcact = findViewById<TextView>(R.id.tv_contact)

        // info is parsed as HTML, so its tags become formatting instead of showing as raw text.
        tvConcact.setText(Html.fromHtml(info))

    }
    //获取版本号
    fun versionName():String?{
        var name : String? = null
        try {
            // The result stays null if the lookup fails.
            name = packageManager.getPackageInfo(packageName,0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return name

    }
    init {
        // Kotlin runs initializers in declaration order, so the lazy delegate above already exists
        // here.
        mPresenter.attachView(this@AboutUsActivity)

    }
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
