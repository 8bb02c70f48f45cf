/*
 * Shows one person's record in an editable form, or an empty form for adding a new person, chosen
 * by the "type" extra, and sends the result through PeopleDetailsPresenter. The presenter answers
 * through the contract callbacks: setData fills the form, setServiceSet builds the
 * certificate-type picker, submit reports success and dis reports failure. Certificate photos live
 * in the shared images list, which drives the grid adapter, the gallery picker, the preview and
 * the upload. On save, any photo that is still a local path is uploaded to OSS first, and the
 * record is submitted with the remote URLs.
 */
package com.dorromex.bnzbsy.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Toast

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.bean.ImageInfo

import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.pririren.lightlanguage.util.TimeUtils
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.adapter.AlbumAdapter
import com.dorromex.bnzbsy.base.BaseActivity
import com.dorromex.bnzbsy.bean.ImageBean
import com.dorromex.bnzbsy.bean.PeopleManageBean
import com.dorromex.bnzbsy.mvp.contract.PeopleDetailsContract
import com.dorromex.bnzbsy.mvp.presenter.PeopleDetailsPresenter
import com.dorromex.bnzbsy.util.MessageEvent
import com.dorromex.bnzbsy.util.PreferenceUtils
import com.dorromex.bnzbsy.util.ToastUtils
import com.dorromex.bnzbsy.util.ossoperator.OSSOperUtils
import com.dorromex.bnzbsy.util.ossoperator.OssCallBack
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_people_details.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk25.coroutines.onClick

class PeopleDetailsActivity : BaseActivity(), PeopleDetailsContract.View {

    /**
     * Stays null until the presenter delivers the certificate types, so tapping the type field
     * before then does nothing.
     */
    private var pvOptions2: OptionsPickerView<Any>? = null

    /**
     * Called by the presenter after getServiceSet and rebuilds the option picker each time it
     * arrives.
     */
    override fun setServiceSet(info: MutableList<String>) {
        initOptionPicker2(info)

    }

    /**
     * Success path: this posts a MessageEvent with code 2 for EventBus subscribers and then closes
     * the screen.
     */
    override fun submit(info:String) {
        Toast.makeText(this@PeopleDetailsActivity,info, Toast.LENGTH_SHORT).show()
        val event = MessageEvent()
        event.code = 2
        EventBus.getDefault().post(event)

        finish()
    }

    /**
     * Failure callback; it dismisses the progress dialog that the upload path may have left
     * showing.
     */
    override fun dis() {
        Toast.makeText(this@PeopleDetailsActivity,"保存失败", Toast.LENGTH_SHORT).show()
        progressDialog?.dismiss()
    }

    var adapter: AlbumAdapter? = null
    /**
     * Records which date field opened the shared picker: 1 for the start date, 2 for the end date.
     * The picker callback treats any value other than 1 as the end date.
     */
    var time = 0
    /**
     * Holds every certificate photo in display order. Entries are either remote URLs loaded in
     * setData or local compressed paths from the gallery, and the grid adapter shares this list.
     */
    internal var images: MutableList<ImageBean>? = ArrayList()

    val mPresenter by lazy {
        PeopleDetailsPresenter(this)
    }

    /**
     * Attaching here, during construction, makes the presenter ready before initView triggers any
     * request; onDestroy detaches it.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun initView() {
        type = intent.getStringExtra("type")

        toolbar.setNavigationOnClickListener { finish() }

        tv_cert_type.onClick {
            hideKeyboard()
            pvOptions2?.show()
        }

        tv_start_time.onClick {
            hideKeyboard()
            time = 1
            pvTime?.show()
        }

        tv_end_time.onClick {
            hideKeyboard()
            time = 2
            pvTime?.show()
        }

        initTimePicker()

        // Only type "1" loads an existing member and recolours the prefilled fields; any other
        // value leaves member_id empty, and that empty id is what submit receives for a new
        // person.
        if (type == "1"){
            tv_title.text = "人员详情"
            member_id = intent.getStringExtra("member_id")
            tv_start_time.setTextColor(resources.getColor(R.color.color_33))
            tv_end_time.setTextColor(resources.getColor(R.color.color_33))
            tv_cert_type.setTextColor(resources.getColor(R.color.color_33))

            mPresenter.getData(member_id)
        }else{
            tv_title.text = "添加人员"
            btn_ok.text = "确认添加"
        }

        mPresenter.getServiceSet()

        // The checks run in field order and stop at the first failure, so only one message shows
        // per tap.
        btn_ok.onClick {
            if (et_name.text.toString().isEmpty()){
                Toast.makeText(this@PeopleDetailsActivity,"请输入姓名", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (et_company.text.toString().isEmpty()){
                Toast.makeText(this@PeopleDetailsActivity,"请输入身份证号码", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (et_phone.text.toString().isEmpty()){
                Toast.makeText(this@PeopleDetailsActivity,"请输入联系方式", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (certificate_type.isEmpty()){
                Toast.makeText(this@PeopleDetailsActivity,"请选择证书类型", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (start_time.isEmpty()){
                Toast.makeText(this@PeopleDetailsActivity,"请选择开始时间", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (end_time.isEmpty()){
                Toast.makeText(this@PeopleDetailsActivity,"请选择结束", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (images!!.isEmpty()){
                Toast.makeText(this@PeopleDetailsActivity,"请选择证书图片", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            // Submission goes ahead only when TimeUtils.timeCompare returns 3 for the start and
            // end strings; any other result stops the save with a message.
            if (TimeUtils.timeCompare(start_time,end_time) == 3){
            }else{
                Toast.makeText(this@PeopleDetailsActivity,"开始时间不能小于结束时间", Toast.LENGTH_SHORT).show()
                return@onClick
            }


            val names: MutableList<String> = ArrayList<String>()
            val paths: MutableList<String> = ArrayList<String>()
            val userID = PreferenceUtils.getString("UserID")
            // Shallow copy taken before local entries are replaced, so onFailure can restore the
            // list as the user picked it.
            val picked = ArrayList(images!!)

            // removeAt followed by add at the same index keeps the size constant, so the indices
            // stay valid while the loop replaces entries.
            for (i in images!!.indices) {

                val name =  System.currentTimeMillis().toString()+i

                // local images are uploaded and replaced by their remote url
                if (!images!![i].getImg_url().startsWith("http")){
                    names.add("photo/" + userID + "/"+name+i+ ".jpg")
                    paths.add(images!![i].getImg_url())

                    val bean = ImageBean()
                    // The remote URL is built from the same key as the upload, so once the upload
                    // succeeds the list holds only remote URLs, in their original order; a failed
                    // upload puts the picked entries back.
                    bean.setImg_url("http://app-bucket.oss.example/"+"photo/" + userID + "/"+name+i+ ".jpg")
                    images!!.removeAt(i)
                    images!!.add(i,bean)
                }
            }

            // No new uploads means every entry is already remote, so the record is submitted
            // straight away without a progress dialog.
            if (names.size == 0){

                // Each URL is followed by a comma, trailing one included: two photos give "a,b,".
                var sb = StringBuffer()

                for (bean in images!!) {
                    sb.append(bean.getImg_url()).append(",")
                }

                mPresenter.submit(
                    et_name.text.toString(),
                    et_company.text.toString(),
                    et_phone.text.toString(),
                    certificate_type,
                    "$start_time,$end_time",
                    sb.toString(),
                    member_id
                )
            }else{
                progressDialog?.show()
                // names and paths are built in step, so the upload key at each position matches
                // the local file at the same position.
                OSSOperUtils.newInstance(this@PeopleDetailsActivity)
                    .putObjectMethod2(names,paths,object : OssCallBack {
                        override fun onSuccess() {
                            // The callback may come from a non-UI thread, so the views and the
                            // presenter are only touched inside runOnUiThread.
                            runOnUiThread {
                                var sb = StringBuffer()

                                for (bean in images!!) {
                                    sb.append(bean.getImg_url()).append(",")
                                }

                                mPresenter.submit(
                                    et_name.text.toString(),
                                    et_company.text.toString(),
                                    et_phone.text.toString(),
                                    certificate_type,
                                    "$start_time,$end_time",
                                    sb.toString(),
                                    member_id
                                )
                                progressDialog?.dismiss()
                            }
                        }

                        override fun onFailure() {
                            runOnUiThread {
                                images!!.clear()
                                images!!.addAll(picked)
                                progressDialog?.dismiss()
                                ToastUtils.showShort("保存失败")
                            }
                        }
                    })
            }
        }
    }

    var type = "1"
    var member_id = ""
    var certificate_type = ""
    var start_time = ""
    var end_time = ""

    /**
     * The adapter is given the same list object, so later edits to images show up after
     * notifyDataSetChanged or bindList.
     */
    override fun initData() {
        adapter = AlbumAdapter(this, images)
        val wm: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        val width: Int = outMetrics.widthPixels

        // Three columns less a margin: a 1080-pixel-wide screen gives 1080 / 3 - 32 = 328 pixels
        // per cell.
        adapter?.setWidth(width / 3 - 32)
        mGridView.adapter = adapter

        mGridView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {

                // A position equal to the list size is the cell just past the last photo, and
                // tapping it opens the gallery; any other position previews the photos.
                if (position == getDataSize()) {

                    // At most nine photos in total: with three already present the gallery allows
                    // six more. Request code 257 is the one onActivityResult checks.
                    PictureSelector.create(this@PeopleDetailsActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .maxSelectNum(9 - images!!.size)
                        .compress(true)
                        .forResult(257)
                } else {
                    // The preview gets every photo, local or remote, with the same string used as
                    // both original and thumbnail, and opens at the tapped index.
                    val imageInfo: MutableList<ImageInfo> = ArrayList<ImageInfo>()

                    for (i in images!!.indices){
                        val image = ImageInfo()
                        image.setOriginUrl(images!![i].getImg_url())
                        image.setThumbnailUrl(images!![i].getImg_url())
                        imageInfo.add(image)
                    }

                    ImagePreview
                        .getInstance()
                        .setContext(this@PeopleDetailsActivity)
                        .setIndex(position)
                        .setImageInfoList(imageInfo)
                        .start()
                }

            }

        })


        // This listener is separate from the grid's item click and handles deleting a photo at pos
        // after confirmation.
        adapter?.setOnItemClickListener(object : AlbumAdapter.OnItemClickListener {
            override fun onItemClick(pos: Int) {
                CircleDialog.Builder(this@PeopleDetailsActivity)
                    .setTitle("提示")
                    .setTextColor(Color.parseColor("#333333"))
                    .setText(
                        "确定删除吗？"
                    )
                    .setTextColor(Color.parseColor("#333333"))
                    .setPositive("删除", object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Removing from the shared list and notifying the adapter keeps the
                            // grid and the list in step; the photo is dropped from the next
                            // submission, not from storage.
                            images?.removeAt(pos)
                            adapter?.notifyDataSetChanged()
                        }
                    })
                    .configPositive(object :
                        ConfigButton() {
                        override fun onConfig(params: ButtonParams) {
                            params.textColor = Color.parseColor("#FF002B") //positive按钮文字颜色
                        }
                    })
                    .setNegative(
                        "取消",
                        null
                    )
                    .configNegative(object :
                        ConfigButton() {
                        override fun onConfig(params: ButtonParams) {
                            params.textColor = Color.parseColor("#666666") //negative按钮文字颜色
                        }
                    })
                    .show()
            }
        })
    }

    /**
     * Treats a null list as empty, so the add cell sits at position 0.
     */
    private fun getDataSize(): Int {
        return if (images == null) {
            0
        } else images!!.size
    }

    /**
     * Fills the form from the loaded record. Certificate_expires must hold at least two entries,
     * start then end, to match the "start,end" string that submit sends.
     */
    override fun setData(info: PeopleManageBean) {
        et_name.setText(info.getName())
        et_company.setText(info.getId_card())

        et_phone.setText(info.getPhone())

        certificate_type = info.getCertificate_type()
        tv_cert_type.text = certificate_type

        start_time = info.getCertificate_expires().get(0)
        tv_start_time.text = start_time

        end_time = info.getCertificate_expires().get(1)
        tv_end_time.text = end_time

        // Server photos are marked with auth status "0" and keep their URLs, so the save step does
        // not upload them again.
        for (s in info.getCertificate_photo()) {
            val image = ImageBean().apply {
                setImg_url(s)
                setAuth_status("0")
            }

            images?.add(image)
        }

        adapter?.bindList(images)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled gallery leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)

            if (requestCode == 257) {
                for (i in selectList.indices) {

                    // Picked photos use the compressed local path, marked with auth status "1";
                    // since the path is not a URL, the save step uploads it.
                    val image = ImageBean().apply {
                        setAuth_status("1")
                        setImg_url(selectList[i].compressPath)
                    }

                    this@PeopleDetailsActivity.images?.add(image)
                }

                adapter?.bindList(this@PeopleDetailsActivity.images)
            }
        }
    }

    private var pvTime: TimePickerView? = null

    /**
     * A single date-only picker serves both fields; the time field decides which one the selection
     * goes to.
     */
    private fun initTimePicker() {
        val selectedDate = Calendar.getInstance();
        val startDate = Calendar.getInstance();
        // Calendar months start at zero, so 0 is January and 11 is December.
        startDate.set(1940, 0, 23);
        val endDate = Calendar.getInstance();
        endDate.set(2050, 11, 28);
        pvTime = TimePickerView.Builder(
            this,
            object : TimePickerView.OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    if (time == 1){
                        start_time = getTime(date!!)
                        tv_start_time.text = start_time
                        tv_start_time.setTextColor(resources.getColor(R.color.color_33))
                    }else{
                        end_time = getTime(date!!)
                        tv_end_time.text = end_time
                        tv_end_time.setTextColor(resources.getColor(R.color.color_33))
                    }

                }
            }) //年月日时分秒 的显示与否，不设置则默认全部显示

            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "", "", "") //默认设置false 内容居中，true 按照中间对齐显示。
            .isCenterLabel(false)
            //设置分割线的颜色
            .setDividerColor(Color.DKGRAY)
            .setCancelColor(resources.getColor(R.color.color_main))
            //设置确定字体的颜色
            .setSubmitColor(
                resources.getColor(
                    R.color.color_main
                )
            )

            .setContentSize(21)
            .setDate(selectedDate)
            .setRangDate(startDate, endDate) //起始终止年月日设定
            .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
            .setDecorView(null)
            .build()
    }

    /**
     * Both dates pass through this format, so start_time and end_time are always hyphen-separated
     * year, month and day strings when passed to TimeUtils.timeCompare.
     */
    private fun getTime(date: Date): String { //可根据需要自行截取数据显示
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    /**
     * Builds a single-column picker over the presenter's list; only options1 is read, and it
     * indexes straight into lists.
     */
    private fun initOptionPicker2(lists: MutableList<String>) {
        pvOptions2 = OptionsPickerView.Builder(this,
            OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, v ->
            certificate_type = lists.get(options1)

            tv_cert_type.text = certificate_type
            tv_cert_type.setTextColor(resources.getColor(R.color.color_33))
        })
            .setTitleText("分类选择")
            .setContentTextSize(20)
            .setDividerColor(Color.LTGRAY)
            .setSelectOptions(0, 1)
            .setBgColor(Color.WHITE)
            .setTitleBgColor(Color.WHITE)
            .setTitleColor(Color.LTGRAY)
            .setCancelColor(resources.getColor(R.color.color_main))

            .setSubmitColor(
                resources.getColor(
                    R.color.color_main
                )
            )

            .setTextColorCenter(Color.BLACK)
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setLabels("", "", "")
            .setBackgroundId(0x66000000) //设置外部遮罩颜色

            .build()

        // The list is bound after build, so the picker has no items until this call.
        pvOptions2?.setPicker(lists);
    }

    /**
     * Pairs with the attachView in init, so the presenter does not call back into a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun start() {

    }

    /**
     * Supplies the layout whose views are reached through the synthetic properties used throughout
     * this class.
     */
    override fun layoutId(): Int {
        return R.layout.activity_people_details
    }
}
