/*
 * Shows one project's details, identified by the "aid" extra, and lets the user collect or
 * uncollect it, open its attachments, bind people, track the project and share it to WeChat.
 * initView wires the toolbar, the dialog, the collect toggle and the list, then asks the presenter
 * for data with aid. The presenter answers through setData, addCollect and delCollect, which
 * update the screen and is_collect. The share popup view is built once in initView and reused by
 * showClassPop each time the menu item is picked, and its buttons read title and aid at click
 * time, so they carry whatever setData last stored. The presenter is attached during construction
 * and detached in onDestroy.
 */
package com.dorromex.bnzbsy.ui.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.zhouwei.library.CustomPopWindow
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.ProjedctDetailsAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.ProjectDetailsBean
import com.dorromex.bnzbsy.mvp.contract.ProjectDetailsContract
import com.dorromex.bnzbsy.mvp.presenter.ProjectDetailsPresenter
import com.dorromex.bnzbsy.util.MessageEvent
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams

import kotlinx.android.synthetic.main.activity_project_details.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

class ProjectDetailsActivity : BaseActivity(), ProjectDetailsContract.View {


    /**
     * Created lazily, but the init block below touches it, so in practice it is built together
     * with the activity itself.
     */
    private val mPresenter by lazy { ProjectDetailsPresenter(this) }

    /**
     * Holds the attachment rows; initData reads adapter.data by position to find the tapped file's
     * path.
     */
    private val adapter by lazy { ProjedctDetailsAdapter() }

    init {
        mPresenter.attachView(this)
    }

    /**
     * Project id from the launching intent; sent to the presenter for loading and collecting,
     * passed on to the tracking and binding screens, and appended to the share URL.
     */
    var aid: String = ""

    /**
     * Filled by setData from the loaded project and used as the share text, so it stays empty if a
     * share is sent before data arrives.
     */
    var title: String = ""

    /**
     * 1 means collected and any other value means not collected; the collect click reads it to
     * choose between delCollect and addCollect on the presenter.
     */
    var is_collect: Int = 0

    /**
     * Called back by the presenter for an add request; it sets the flag, switches the icon to
     * home_icon_like_s and posts a MessageEvent with code 5 on the default EventBus so any
     * subscriber can react.
     */
    override fun addCollect() {
        is_collect = 1
        var shoucang = resources.getDrawable(R.mipmap.home_icon_like_s)
        tv_collect.setCompoundDrawablesWithIntrinsicBounds(shoucang, null, null, null)
        var messageEvent = MessageEvent()
        messageEvent.code = 5
        EventBus.getDefault().post(messageEvent)
    }

    /**
     * Mirror of addCollect: it resets the flag and icon to the not-collected state and posts the
     * same code-5 event, so subscribers get one event kind for both directions.
     */
    override fun delCollect() {
        var shoucang = resources.getDrawable(R.mipmap.home_icon_like_n)
        tv_collect.setCompoundDrawablesWithIntrinsicBounds(shoucang, null, null, null)
        is_collect = 0
        var messageEvent = MessageEvent()
        messageEvent.code = 5
        EventBus.getDefault().post(messageEvent)
    }

    /**
     * Gray text style for the cancel button of the binding dialog.
     */
    var configButton2: ConfigButton = object : ConfigButton() {
        override fun onConfig(params: ButtonParams) {
            params.textColor = Color.parseColor("#666666")
        }
    }
    /**
     * Red text style for the confirm button of the same dialog.
     */
    var configButton: ConfigButton = object : ConfigButton() {
        override fun onConfig(params: ButtonParams) {
            params.textColor = Color.parseColor("#FF002B")
        }
    }

    override fun initView() {

        var tv = findViewById(R.id.tv_title) as TextView
        tv.setText("详情")

        // The menu and popup view are set up before the listener, since showClassPop needs
        // viewClass to exist already.
        toolbar.inflateMenu(R.menu.menu2)
        initPopView()

        toolbar.setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener { item ->

            when (item.itemId) {
                R.id.action_1 -> {
                    showClassPop()
                }
                else -> {}
            }


            // Returning false reports the click as not consumed.
            false
        })

        // Read before any click handler can run and before getData, so each of them sees the real
        // id.
        aid = intent.getStringExtra("aid")

        toolbar.setNavigationOnClickListener {
            finish()
        }

        btn_ok.onClick {
            startActivity<ProjectTrackingActivity>("aid" to aid)
        }

        // Shows a notice about bound personnel first; only confirming opens BindePeopleActivity
        // with the project id, and cancel just closes the dialog.
        tv_people.onClick {
            CircleDialog.Builder(this@ProjectDetailsActivity)
                    .setTitle("提示")
                    .setTextColor(Color.parseColor("#333333"))
                    .setText("该项目绑定人员只作为方便用户人员管理，不作为任何中标依据")
                    .setTextColor(Color.parseColor("#333333"))
                    .setPositive("确定", View.OnClickListener {
                        startActivity<BindePeopleActivity>("aid" to aid)
                    })
                    .configPositive(configButton)
                    .setNegative("取消", null)
                    .configNegative(configButton2)
                    .show()
        }
        // Only sends a request; the icon and is_collect change when the presenter calls back
        // addCollect or delCollect.
        tv_collect.onClick {
            if (is_collect == 1) {
                mPresenter.delCollect(aid)
            } else {
                mPresenter.addCollect(aid)
            }
        }




        rv.setLayoutManager(LinearLayoutManager(this))
        rv.setAdapter(adapter)

        // Requested last, once the adapter is attached, so setData can hand the list its rows.
        mPresenter.getData(aid)
    }

    override fun initData() {

        // Tapping a child view in an attachment row opens that row's file_path with ACTION_VIEW;
        // if no app handles it, startActivity throws and the catch leaves the screen unchanged.
        adapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { baseQuickAdapter, view, i ->

            var intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val content_url = Uri.parse(adapter.data[i].file_path)
            intent.data = content_url
            try {
                startActivity(intent)
            } catch (e: Exception) {

            }

        })
    }

    /**
     * Fills the header from the loaded bean and syncs is_collect, so later collect taps start from
     * the loaded state.
     */
    override fun setData(info: ProjectDetailsBean) {
        title = info.title
        tv_title_1.setText(info.title)
        tv_add_time.setText(info.add_time)
        tv_content.setText(Html.fromHtml(info.content))

        is_collect = info.is_collect

        if (is_collect == 1) {
            var shoucang = resources.getDrawable(R.mipmap.home_icon_like_s)
            tv_collect.setCompoundDrawablesWithIntrinsicBounds(shoucang, null, null, null)
        } else {
            var shoucang = resources.getDrawable(R.mipmap.home_icon_like_n)
            tv_collect.setCompoundDrawablesWithIntrinsicBounds(shoucang, null, null, null)
        }

        // Replaces the list rows; tv_down is then shown only when at least one attachment exists,
        // so an empty accessory list hides it.
        adapter.setNewData(info.accessory)

        if (info.accessory.isEmpty()) {
            tv_down.setVisibility(View.GONE)
        } else {
            tv_down.setVisibility(View.VISIBLE)
        }
    }

    override fun layoutId(): Int = R.layout.activity_project_details


    override fun start() {

    }


    /**
     * Opens the share library's own chooser with the project title as text, the app logo as image
     * and aid appended to the article URL, with SSO turned off for authorization.
     */
    fun showShare() {
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()
        oks.setTitle("示例公司")
        oks.setTitleUrl("")
        oks.setText(title)

        oks.setImageData(BitmapFactory.decodeResource(resources, R.mipmap.img_logo))

        oks.setUrl("http://share.example/index.php/Api/Share/articleDetail/aid/" + aid)
        oks.setComment("")

        // 启动分享GUI
        oks.show(this)
    }

    /**
     * Built anew by showClassPop on every menu pick; the share buttons dismiss whichever instance
     * is current.
     */
    var mPopClass: CustomPopWindow? = null
    /**
     * Inflated once in initPopView and reused by every popup window.
     */
    var viewClass: View? = null
    /**
     * Builds the share sheet: cancel closes the popup, and the two share buttons send the same
     * web-page card (title, logo and URL with aid) to WeChat chat or to WeChat Moments.
     */
    fun initPopView() {
        viewClass = View.inflate(this, R.layout.pop_view_details, null)
        var tv_cancel: TextView? = viewClass?.let { it.findViewById(R.id.tv_cancel) as TextView }
        var tv_WeChat: TextView? = viewClass?.let { it.findViewById(R.id.tv_WeChat) as TextView }
        var tv_frind: TextView? = viewClass?.let { it.findViewById(R.id.tv_frind) as TextView }
        tv_cancel?.onClick {
            mPopClass?.dissmiss()
        }
        tv_WeChat?.onClick {


            val wechat = ShareSDK.getPlatform(Wechat.NAME)

            val sp = Platform.ShareParams()
            sp.setTitle("示例公司")
            sp.setText(title)

            sp.setImageData(BitmapFactory.decodeResource(resources, R.mipmap.img_logo))
            sp.setUrl("http://share.example/index.php/Api/Share/articleDetail/aid/" + aid)

            // Results go only to standard output; a completed share triggers nothing further.
            wechat.setPlatformActionListener(object : PlatformActionListener {

                override fun onError(platform: Platform?, action: Int, t: Throwable?) {
                    println("分享失败")
                    println(t.toString())
                }

                override fun onComplete(platform: Platform?, action: Int,
                                        res: HashMap<String, Any>?) {

                }

                override fun onCancel(platform: Platform?, action: Int) {
                    println("分享取消")
                }
            })

            // 执行图文分享
            sp.setShareType(Platform.SHARE_WEBPAGE)
            wechat.share(sp)
            // The popup closes right after share is called, without waiting for the listener.
            mPopClass?.dissmiss()
        }
        tv_frind?.onClick {

            // Same card as the WeChat button, sent to Moments instead.
            val friend = ShareSDK.getPlatform(WechatMoments.NAME)

            val sp = Platform.ShareParams()
            sp.setTitle("示例公司")
            sp.setText(title)

            sp.setImageData(BitmapFactory.decodeResource(resources, R.mipmap.img_logo))
            sp.setUrl("http://share.example/index.php/Api/Share/articleDetail/aid/" + aid)
            friend.setPlatformActionListener(object : PlatformActionListener {

                override fun onError(platform: Platform?, action: Int, t: Throwable?) {
                    println("分享失败")
                    println(t.toString())
                }

                override fun onComplete(platform: Platform?, action: Int,
                                        res: HashMap<String, Any>?) {

                }

                override fun onCancel(platform: Platform?, action: Int) {
                    println("分享取消")
                }
            })

            // 执行图文分享
            sp.setShareType(Platform.SHARE_WEBPAGE)
            friend.share(sp)
            mPopClass?.dissmiss()
        }

    }


    /**
     * Shows viewClass at the bottom of ll_prin at full width with the background dimmed to 0.7
     * alpha; each call creates a new window and overwrites mPopClass.
     */
    fun showClassPop() {
        mPopClass = CustomPopWindow.PopupWindowBuilder(this)
                .setView(viewClass)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                    }
                })
                .create()
                .showAtLocation(ll_prin, Gravity.BOTTOM, 0, 0)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in the init block, run after the base class's teardown.
        mPresenter.detachView()
    }
}
