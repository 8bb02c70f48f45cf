/*
 * Lets the user edit a company profile (company name, nature, contact name and phone, company
 * type, head picture) plus a list of qualification rows, and saves it through
 * UserInfoEditPresenter. initView builds the header and footer views, wires the list and save
 * button, and asks the presenter for picker options, while initData asks for the stored profile.
 * The presenter calls back setClass, getUserDataSuceed and saveUserDataSucceed to fill the
 * pickers, fill the form and finish. The row being edited by a picker is shared through index, and
 * time tells the single date picker whether it sets a start or end date.
 */
package com.dorromex.bnzbsy.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.pririren.lightlanguage.util.TimeUtils
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.UserInfoAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.ProvinceBean
import com.dorromex.bnzbsy.bean.UserBean
import com.dorromex.bnzbsy.bean.UserInfo3Bean
import com.dorromex.bnzbsy.bean.UserInfoBean2
import com.dorromex.bnzbsy.mvp.contract.UserInfoEditContract
import com.dorromex.bnzbsy.mvp.presenter.UserInfoEditPresenter
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.dorromex.bnzbsy.util.ToastUtils
import com.dorromex.bnzbsy.util.XImage
import com.dorromex.bnzbsy.util.ossoperator.OSSOperUtils
import com.dorromex.bnzbsy.util.ossoperator.OssCallBack
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams

import de.hdodenhof.circleimageview.CircleImageView

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.toast

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class UserInfoEditActivity : BaseActivity(), UserInfoEditContract.View {

    /**
     * Created lazily, but the init block touches it during construction, so it exists before any
     * lifecycle call; onDestroy detaches it again.
     */
    val mPresenter by lazy { UserInfoEditPresenter(this) }

    /**
     * Both option pickers are built only here, so until the presenter answers getClass_2 the
     * pickers stay null and taps on the nature field or a qualification field do nothing. The
     * person list feeds the nature picker and the company_type list feeds the qualification
     * picker.
     */
    override fun setClass(info: UserInfoBean2) {
        initOptionPicker2(info.person)
        initOptionPicker1(info.company_type)
    }

    /**
     * Called after a successful save: shows the presenter's message and closes the screen.
     */
    override fun saveUserDataSucceed(info: String) {
        toast(info)
        finish()
    }

    /**
     * Fills the form from the stored profile and keeps head_pic in path, so a save without a new
     * picture sends the existing value back unchanged.
     */
    override fun getUserDataSuceed(beans: UserBean) {
        path = beans.head_pic
        XImage.loadImage(findViewById<CircleImageView>(R.id.img_head), path)
        et_company?.setText(beans.company)
        person = beans.person
        tv_nature?.setTextColor(resources.getColor(R.color.color_33))
        tv_nature?.text = person
        et_name?.setText(beans.principal)
        et_phone?.setText(beans.phone)
        company_type = beans.company_type
        // Only "0" changes the radio buttons here; any other value leaves the layout's default
        // checked state.
        if (company_type == "0") {
            rb_1?.isChecked = true
            rb_2?.isChecked = false
        }

        // With no stored qualifications, one placeholder row is added so the list always shows an
        // editable entry; the save check rejects it until every placeholder is replaced.
        if (beans.company_aptitude.size == 0) {
            val bean = UserBean.CompanyAptitudeBean()
            bean.validity_end = "选择结束时间"
            bean.validity_start = "选择开始时间"
            bean.num = ""
            bean.aptitude = "请选择资质"
            beans.company_aptitude.add(bean)
        }
        adapter.setNewData(beans.company_aptitude)
    }

    override fun saveheadSucceed(info: String) {

    }

    init {
        mPresenter.attachView(this)
    }

    //头部
    var ll_edit_head: LinearLayout? = null
    var et_company: EditText? = null
    var tv_nature: TextView? = null

    val adapter by lazy { UserInfoAdapter() }

    /**
     * Adapter position of the row last tapped; the picker callbacks write their result into
     * adapter.data at this position.
     */
    var index = 0
    var company_type = ""

    //尾部
    var tv_add: TextView? = null
    var et_name: EditText? = null
    var et_phone: EditText? = null

    var rb_1: RadioButton? = null
    var rb_2: RadioButton? = null
    var path = ""


    var btn_save: Button? = null
    private var pvOptions2: OptionsPickerView<*>? = null
    internal var pvTime: TimePickerView? = null
    /**
     * 1 means the date picker sets validity_start; any other value (2 here) sets validity_end.
     */
    var time = 0
    /**
     * Selected company nature text, sent as-is on save and set either from the profile or from the
     * nature picker.
     */
    var person = ""
    override fun layoutId(): Int {
        return R.layout.activity_user_info_edit
    }

    /**
     * Grey text for the dialog's cancel button.
     */
    internal var configButton2: ConfigButton = object : ConfigButton() {

        override fun onConfig(params: ButtonParams) {
            params.textColor = resources.getColor(R.color.color_99)
        }
    }
    /**
     * Red text for the dialog's confirm button.
     */
    internal var configButton: ConfigButton = object : ConfigButton() {

        override fun onConfig(params: ButtonParams) {
            params.textColor = Color.parseColor("#FF002B")
        }
    }

    /**
     * The header and footer must be inflated before btn_save is used below, because initFooterView
     * is what assigns btn_save and the footer fields.
     */
    override fun initView() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "修改资料"
        //标题栏
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { finish() }

        initTimePicker()
        //头部adapter
        adapter.addHeaderView(initHeaderView())
        adapter.addFooterView(initFooterView())
        val rv1 = findViewById<RecyclerView>(R.id.rv_1)
        rv1.layoutManager = LinearLayoutManager(this)
        val rv = findViewById<RecyclerView>(R.id.rv_1)
        rv.adapter = adapter
        // Rows are checked in order and the first failing rule shows a toast and aborts the whole
        // save, so nothing is sent while any row is incomplete.
        btn_save?.onClick {
            val bean2 = mutableListOf<UserInfo3Bean>()
            for (bean in adapter.data) {
                if (bean.aptitude == "请选择资质") {
                    toast("请填写资质")
                    return@onClick
                }
                if (bean.num.isEmpty()) {
                    toast("其请填写资质号码")
                    return@onClick
                }
                if (bean.validity_start == "选择开始时间") {
                    toast("请选择开始时间")
                    return@onClick
                }
                if (bean.validity_end == "选择结束时间") {
                    toast("请选择结束时间")
                    return@onClick
                }
                // The two yyyy-MM-dd strings are compared by TimeUtils; any result other than 3
                // rejects the row.
                if (TimeUtils.timeCompare(bean.validity_start, bean.validity_end) != 3) {
                    toast("开始时间不能小于结束时间")
                    return@onClick
                }
                val bean3 = UserInfo3Bean()
                bean3.aptitude = bean.aptitude
                bean3.num = bean.num
                // Start and end are joined with a comma, e.g. "2020-01-01" and "2025-01-01" give
                // "2020-01-01,2025-01-01".
                bean3.validity = bean.validity_start + "," + bean.validity_end
                bean2.add(bean3)
            }
            // Serialised as a JSON array of the checked rows and passed to the presenter as one
            // string.
            val aptitudeJson = JSON.toJSONString(bean2)
            var type = "1"
            // rb_1 checked maps to type "0", otherwise "1", the same mapping getUserDataSuceed
            // reads back from company_type.
            if (rb_1?.isChecked!!) {
                type = "0"
            }
            // A local file is uploaded first and the save then uses the remote URL, while a path
            // already starting with "http", or none (no head picture), is saved unchanged.
            if (path.isNotEmpty()) {
                if (!path.startsWith("http")) {
                    val commonList = java.util.ArrayList<String>()
                    val localList = java.util.ArrayList<String>()

                    // The same user id and millisecond timestamp build both the upload key and
                    // headPathOSS, so the saved URL points at the object just uploaded.
                    val user = PreferenceUtils.getString("UserID")
                    val time = System.currentTimeMillis()

                    commonList.add("photo/$user/$time.jpg")
                    localList.add(path)

                    val headPathOSS = "http://oss-storage.example/photo/${user}/$time.jpg"
                    progressDialog?.show()
                    OSSOperUtils.newInstance(this@UserInfoEditActivity).putObjectMethod2(commonList, localList, object : OssCallBack {
                        override fun onSuccess() {
                            // runOnUiThread makes the presenter call and the dialog change run on
                            // the main thread whatever thread the upload callback arrives on.
                            runOnUiThread {
                                mPresenter.saveUserData(et_company?.text.toString(), person, aptitudeJson, et_name?.text.toString(), et_phone?.text.toString(), type, headPathOSS)
                                progressDialog?.dismiss()
                            }
                        }

                        // On upload failure nothing is saved; the dialog closes and a short
                        // failure toast is shown.
                        override fun onFailure() {
                            runOnUiThread {
                                progressDialog?.dismiss()
                                ToastUtils.showShort("保存失败")
                            }
                        }
                    })
                } else {
                    mPresenter.saveUserData(et_company?.text.toString(), person, aptitudeJson, et_name?.text.toString(), et_phone?.text.toString(), type, path)
                }
            } else {
                mPresenter.saveUserData(et_company?.text.toString(), person, aptitudeJson, et_name?.text.toString(), et_phone?.text.toString(), type, path)
            }

        }

        // The tapped position is stored first so the picker opened next knows which row to update.
        adapter.setOnItemChildClickListener { _, view, position ->
            index = position
            when (view.id) {
                R.id.tv_apt -> {

                    // The keyboard is hidden before a picker is shown so it does not cover the
                    // picker.
                    hideKeyboard()
                    pvOptions1?.show()
                }
                R.id.tv_s -> {
                    time = 1
                    hideKeyboard()
                    pvTime?.show()
                }
                R.id.tv_end -> {
                    time = 2
                    hideKeyboard()
                    pvTime?.show()
                }
                R.id.tv_d -> {
                    CircleDialog.Builder(this)
                            .setTitle("提醒")
                            .setText("是否删除该资质？")
                            .setTextColor(Color.parseColor("#515151"))
                            .setPositive("确定", object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    // position is the one captured when the dialog was opened.
                                    adapter.data.removeAt(position)
                                    adapter.notifyDataSetChanged()
                                }
                            })
                            .configPositive(configButton)
                            .setNegative("取消", null)
                            .configNegative(configButton2)
                            .show()
                }
            }
        }
        // Requests the option lists that end up in setClass.
        mPresenter.getClass_2()
    }

    /**
     * Inflates the header, stores its views in fields for later reads, and wires the nature picker
     * and the head picture chooser.
     */
    fun initHeaderView(): View {

        val inflate = View.inflate(this, R.layout.user_info_heard, null)
        ll_edit_head = inflate.findViewById<View>(R.id.ll_edit_head) as LinearLayout
        et_company = inflate.findViewById<View>(R.id.et_company) as EditText
        tv_nature = inflate.findViewById<View>(R.id.tv_nature) as TextView
        tv_nature?.onClick {
            hideKeyboard()
            pvOptions2?.show()
        }

        // Opens a single image gallery with crop and compression; the result returns through
        // onActivityResult with CHOOSE_REQUEST.
        ll_edit_head?.onClick {
            PictureSelector.create(this@UserInfoEditActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .enableCrop(true)// 是否裁剪 true or false
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .forResult(PictureConfig.CHOOSE_REQUEST)
        }
        return inflate
    }

    /**
     * Inflates the footer and stores its views in fields; the real save handler is attached to
     * btn_save later in initView.
     */
    fun initFooterView(): View {
        val inflate = View.inflate(this, R.layout.user_info_footer, null)
        tv_add = inflate.findViewById<View>(R.id.tv_add) as TextView
        et_name = inflate.findViewById<View>(R.id.et_name) as EditText
        et_phone = inflate.findViewById<View>(R.id.et_phone) as EditText
        rb_1 = inflate.findViewById<View>(R.id.rb_1) as RadioButton
        rb_2 = inflate.findViewById<View>(R.id.rb_2) as RadioButton

        btn_save = inflate.findViewById<View>(R.id.btn_save) as Button
        btn_save?.onClick { }
        // Adds a new placeholder row that must be filled before saving, as the save check
        // requires.
        tv_add?.onClick {
            val bean = UserBean.CompanyAptitudeBean()
            bean.validity_end = "选择结束时间"
            bean.validity_start = "选择开始时间"
            bean.num = ""
            bean.aptitude = "请选择资质"

            adapter.data.add(bean)
            adapter.notifyDataSetChanged()
        }
        return inflate
    }


    override fun start() {

    }

    /**
     * Asks the presenter for the stored profile, which arrives in getUserDataSuceed.
     */
    override fun initData() {
        mPresenter.getData()

    }

    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled selections leave path and the head image unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // SINGLE selection mode yields one item, so only the first entry is read.
                    val localMedia = selectList[0]
                    // 使用压缩后的路径作为头像
                    path = localMedia.compressPath
                    // path now holds a local file path, so the next save uploads it before saving
                    // the remote URL.
                    XImage.headImage(findViewById<CircleImageView>(R.id.img_head), path, 1)

                }
            }
        }
    }

    //时间选择器
    private fun initTimePicker() {
        // Calendar months are zero-based, so the allowed range runs from 23 January 1940 to 28
        // December 2050, and the picker opens on today.
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.set(1940, 0, 23)
        val endDate = Calendar.getInstance()
        endDate.set(2050, 11, 28)
        //时间选择器
        pvTime = TimePickerView.Builder(this, object : TimePickerView.OnTimeSelectListener {
            // Writes the chosen date as yyyy-MM-dd into the start or end field of the row at
            // index, chosen by time, then redraws the list.
            override fun onTimeSelect(date: Date, v: View?) {//选中事件回调
                if (time == 1) {
                    val bean = adapter.data[index]
                    bean.validity_start = getTime(date)
                    adapter.notifyDataSetChanged()
                } else {
                    val bean = adapter.data[index]
                    bean.validity_end = getTime(date)
                    adapter.notifyDataSetChanged()
                }

            }

        })
                .setType(booleanArrayOf(true, true, true, false, false, false))// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build()

    }

    /**
     * Formats with the device default time zone, e.g. 5 March 2021 becomes "2021-03-05".
     */
    private fun getTime(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }


    /**
     * Qualification picker, created in initOptionPicker1 and shown from a row's qualification
     * field.
     */
    internal var pvOptions1: OptionsPickerView<*>? = null // 条件选择器
    /**
     * Wraps each string in a ProvinceBean carrying its index, so the picker's chosen position maps
     * straight back to options1Items.
     */
    private fun initOptionPicker1(lists: MutableList<String>) {//条件选择器初始化

        //选项1
        val options1Items = java.util.ArrayList<ProvinceBean>()
        for (i in 0..lists.size - 1) {
            options1Items.add(ProvinceBean(i, lists[i], "", ""))
        }


        // The chosen text replaces the aptitude of the row at index, removing the placeholder that
        // blocks saving.
        pvOptions1 = OptionsPickerView.Builder(this, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                val tx = options1Items[options1].pickerViewText
                val bean = adapter.data[index]
                bean.aptitude = tx
                adapter.notifyDataSetChanged()
            }
        })
                .setTitleText("公司资质")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(Color.BLUE)
                .setSubmitColor(Color.BLUE)
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build()

        // The cast fits the star-projected picker type so the list can be passed in.
        pvOptions1?.setPicker(options1Items as List<Nothing>?)

    }

    /**
     * Same build as initOptionPicker1, but the choice goes to person and the nature label instead
     * of a list row.
     */
    private fun initOptionPicker2(lists: MutableList<String>) {//条件选择器初始化

        //选项1
        val options1Items = java.util.ArrayList<ProvinceBean>()
        for (i in 0..lists.size - 1) {
            options1Items.add(ProvinceBean(i, lists[i], "", ""))
        }

        pvOptions2 = OptionsPickerView.Builder(this, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                val tx = options1Items[options1].pickerViewText
                // Stored in person as well as shown, because the save reads person and not the
                // label text.
                person = tx
                tv_nature?.text = person
                tv_nature?.setTextColor(resources.getColor(R.color.color_33))
            }
        })
                .setTitleText("企业性质")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(Color.BLUE)
                .setSubmitColor(Color.BLUE)
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build()

        pvOptions2?.setPicker(options1Items as List<Nothing>?)

    }

    /**
     * Detaching releases the presenter's link to this screen once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

}
