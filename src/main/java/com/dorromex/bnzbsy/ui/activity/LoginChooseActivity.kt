/*
 * Lets the user pick focus categories from a three-column grid before going on to MainActivity.
 * The presenter fills the grid through setData, and each tap toggles an item's checked flag. The
 * OK button sends the checked ids to the presenter, whose saveData callback opens MainActivity and
 * closes this screen.
 */
package com.dorromex.bnzbsy.ui.activity

import android.support.v7.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.Focus2Adapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.Focus2Bean
import com.dorromex.bnzbsy.mvp.contract.LoginChooseContract
import com.dorromex.bnzbsy.mvp.presenter.LoginChoosePresenter

import kotlinx.android.synthetic.main.activity_login_choose.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class LoginChooseActivity : BaseActivity(), LoginChooseContract.View {
    private val mPresenter by lazy { LoginChoosePresenter(this) }
    private val adapter by lazy { Focus2Adapter() }

    init {
        mPresenter.attachView(this)
    }

    /**
     * The info string is not read; reaching this callback is enough to move on.
     */
    override fun saveData(info: String) {
        startActivity<MainActivity>()
        finish()
    }

    override fun setData(info: List<Focus2Bean>) {
        adapter.setNewData(info)
    }

    override fun initView() {
        rv_1.layoutManager = GridLayoutManager(this, 3)
        rv_1.adapter = adapter

        btn_ok.onClick {
            // Joins the checked ids with a trailing comma, so ids 3 and 7 give "3,7,". If nothing
            // is checked the buffer stays empty and only a toast asking for a choice is shown.
            val stringBuffer = StringBuffer()
            for (bean in adapter.data) {
                if (bean.isIschecked) {
                    stringBuffer.append(bean.article_cat_id)
                    stringBuffer.append(",")
                }
            }
            if (stringBuffer.isEmpty())
                toast("请选择关注领域")
            else mPresenter.saveData(stringBuffer.toString())
        }

        mPresenter.getData()
    }

    override fun initData() {
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, view, position ->
            adapter.data[position].isIschecked = !adapter.data[position].isIschecked
            // Redraws the whole list so the toggled item shows its new state.
            this.adapter.notifyDataSetChanged()
        }
    }

    override fun layoutId(): Int = R.layout.activity_login_choose

    override fun start() {

    }

    /**
     * Does not call super, so Back only shows the prompt to pick a focus area and does not close
     * the screen.
     */
    override fun onBackPressed() {
        toast("请选择关注领域")
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
