/*
 * Shows the signed-in user's profile summary and links to account screens. The presenter is
 * created lazily from the host activity, attached in initView and detached in onDestroy. Each
 * onResume asks it for user data, but only while the "is_loging" preference is true. It then calls
 * getUserDataSuceed, which fills the labels and, at most once while isShow stays false, opens a
 * profile-completion dialog.
 */
package com.dorromex.bnzbsy.ui.fragment

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.base.BaseFragment
import com.dorromex.bnzbsy.bean.UserBean
import com.dorromex.bnzbsy.mvp.contract.MineContract
import com.dorromex.bnzbsy.mvp.presenter.MinePresenter
import com.dorromex.bnzbsy.ui.activity.BusinessManageActivity
import com.dorromex.bnzbsy.ui.activity.BuyMemberActivity
import com.dorromex.bnzbsy.ui.activity.FocusActivity
import com.dorromex.bnzbsy.ui.activity.MyCollectActivity
import com.dorromex.bnzbsy.ui.activity.MyInfoActivity
import com.dorromex.bnzbsy.ui.activity.MyLevaeActivity
import com.dorromex.bnzbsy.ui.activity.PeopleJectActivity
import com.dorromex.bnzbsy.ui.activity.PeopleManageActivity
import com.dorromex.bnzbsy.ui.activity.SettingActivity
import com.dorromex.bnzbsy.ui.activity.UserInfoEditActivity
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.dorromex.bnzbsy.util.XImage
import kotlinx.android.synthetic.main.fragment_mine.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

class MineFragment : BaseFragment(), MineContract.View {

    /**
     * Built on first access, which is attachView in initView; activity!! throws if the fragment is
     * not attached by then.
     */
    private val mPresenter: MinePresenter by lazy {
        MinePresenter(activity!!)
    }

    override fun initView() {
        mPresenter.attachView(this)

        iv_head.onClick { startActivity<UserInfoEditActivity>() }
        tv_buy_memeber.onClick { startActivity<BuyMemberActivity>() }
        tv_people_manage.onClick { startActivity<PeopleManageActivity>() }
        // The "name" extra is always sent as an empty string from this screen.
        tv_pro_bind.onClick { startActivity<PeopleJectActivity>("name" to "") }
        tv_my_info.onClick { startActivity<MyInfoActivity>() }
        tv_my_collect.onClick { startActivity<MyCollectActivity>() }
        tv_bus.onClick { startActivity<BusinessManageActivity>() }
        tv_focus.onClick { startActivity<FocusActivity>() }
        tv_setting.onClick { startActivity<SettingActivity>() }
        tv_myleave.onClick { startActivity<MyLevaeActivity>() }

    }

    override fun lazyLoad() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Set to true after the dialog first appears, so later refreshes skip it; only setShow can
     * reset it, and a new fragment instance starts at false.
     */
    private var isShow = false
    fun isShow(): Boolean {
        return isShow
    }

    fun setShow(isShow: Boolean) {
        this.isShow = isShow
    }

    var company = ""

    /**
     * Runs after every onResume fetch while logged in, so the labels refresh each time the
     * fragment returns.
     */
    override fun getUserDataSuceed(beans: UserBean) {
        XImage.loadHeadImage(iv_head, beans.head_pic)
        company = beans.company
        tv_name.text = company
        tv_vip.text = beans.vip
        tv_id.text = beans.user_name
        tv_time.text = beans.expiration_time
        // Prompt once to complete the profile when no company is set
        if (!isShow && company.isEmpty()) {
            showDialog()
            isShow = true
        }
    }

    fun showDialog() {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_mine_dialog, null)
        val dialog = AlertDialog.Builder(activity, R.style.dialogNoBg).create()
        dialog.setView(view)
        // Back and outside taps cannot close it, so only the button or the close view below
        // dismisses the dialog.
        dialog.setCancelable(false)
        // The view with id v_line serves as the close control.
        val ivDiss = view.findViewById<ImageView>(R.id.v_line)
        val button = view.findViewById<View>(R.id.button) as Button
        button.onClick {
            startActivity<UserInfoEditActivity>()
            dialog.dismiss()
        }
        ivDiss.onClick { dialog.dismiss() }
        dialog.show()
    }


    override fun onResume() {
        super.onResume()
        // With no stored flag the default false skips the fetch, leaving the labels as they were.
        if (PreferenceUtils.getBoolean("is_loging", false)) {
            mPresenter.getUserData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
