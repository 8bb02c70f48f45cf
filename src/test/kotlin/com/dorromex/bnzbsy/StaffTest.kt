/*
 * Robolectric tests of the staff screens: the person list with search and paging, deleting, adding
 * and editing a person, date checks, listing and unbinding bindings, and binding a person to a
 * project. Each test signs in with Api.signIn and seeds members through Api.post. It then opens an
 * activity and drives it with the Ui helpers, waiting with Drive.settle for row counts, dialogs or
 * a finishing activity. Results are checked on screen (toasts, dialog texts, started intents) and
 * on the server, read back through Member/getMyMember.
 */
package com.dorromex.bnzbsy

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.GridView
import com.dorromex.bnzbsy.ui.activity.BindePeopleActivity
import com.dorromex.bnzbsy.ui.activity.PeopleDetailsActivity
import com.dorromex.bnzbsy.ui.activity.PeopleJectActivity
import com.dorromex.bnzbsy.ui.activity.PeopleManageActivity
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StaffTest {
    /**
     * Posts a member with a fixed ID card, phone and certificate type, a start and an end date
     * joined by a comma, and one photo URL followed by a comma. It then finds the new id by name,
     * and binds the member to project aid when one is given.
     */
    private fun addMember(u: Api.User, name: String, aid: Int? = null): String {
        Api.post("Member/addMember", "token" to u.token, "name" to name, "id_card" to "110101199001011234",
                "phone" to "13800000000", "certificate_type" to "一级建造师", "certificate_expires" to "2024-01-01,2026-01-01",
                "certificate_photo" to "http://app-bucket.oss.example/photo/x.jpg,")
        // Searches only the first page that members returns, so the name must be unique in the
        // test and on that page; otherwise first throws.
        val id = members(u).first { it.getString("name") == name }.getString("member_id")
        if (aid != null) Api.post("Bind/addBind", "token" to u.token, "aid" to aid, "member_id" to id)
        return id
    }

    private fun members(u: Api.User): List<JSONObject> {
        // Only page 1 is read.
        val a = Api.post("Member/getMyMember", "token" to u.token, "p" to 1).getJSONArray("data")
        return (0 until a.length()).map { a.getJSONObject(it) }
    }

    private fun rv(a: Activity) = a.findViewById<RecyclerView>(R.id.rv)

    /** Fills the add-person form as a user: texts, certificate type, dates, one photo. */
    private fun fill(d: PeopleDetailsActivity, start: IntArray, end: IntArray): ByteArray {
        // These texts are typed straight into the fields; the certificate type, the dates and the
        // photo go through dialogs and the system picker, as a user would.
        d.findViewById<EditText>(R.id.et_name).setText("王工")
        d.findViewById<EditText>(R.id.et_company).setText("110101199001011234")
        d.findViewById<EditText>(R.id.et_phone).setText("13900000000")
        // Index 1 is read back as 二级建造师 in addPersonUploadsCertificatePhotoAndSaves. The options
        // load from the network, so pickOption keeps tapping until a new dialog appears.
        Ui.pickOption(d.findViewById(R.id.tv_cert_type), 1)
        // Months are 1 to 12 here; pickDate subtracts 1 for DatePicker.
        Ui.pickDate(d.findViewById(R.id.tv_start_time), start[0], start[1], start[2])
        Ui.pickDate(d.findViewById(R.id.tv_end_time), end[0], end[1], end[2])
        // pickPhoto taps the grid's last cell and answers ACTION_GET_CONTENT with a new local
        // file. Its bytes are returned so the upload can be compared.
        return Ui.pickPhoto(d, d.findViewById(R.id.mGridView))
    }

    @Test
    fun staffListShowsBindingAndSearchFilters() {
        val u = Api.signIn()
        addMember(u, "张工")
        // 李工 is added second but listed first, so the list shows the newest person first.
        addMember(u, "李工", 101)
        val a = Drive.launch(PeopleManageActivity::class.java).get()
        // Ui.rows counts the adapter's data, not laid-out views; this waits up to 5000 ms for both
        // people to load.
        Drive.settle(5000) { Ui.rows(rv(a)) == 2 }
        val first = Ui.row(rv(a), 0)
        assertEquals("李工", Ui.text(first, R.id.tv_2))
        assertEquals("项目", Ui.text(first, R.id.tv_project))
        // The bound person's row shows 项目, and the unbound one shows 未绑定.
        assertEquals("未绑定", Ui.text(Ui.row(rv(a), 1), R.id.tv_project))
        a.findViewById<EditText>(R.id.et_seach).setText("张")
        Ui.tap(a.window.decorView, R.id.btn_search)
        Drive.settle(5000) { Ui.rows(rv(a)) == 1 }
        assertEquals("张工", Ui.text(Ui.row(rv(a), 0), R.id.tv_2))
        // tv_3 shows the certificate type that addMember sent.
        assertEquals("一级建造师", Ui.text(Ui.row(rv(a), 0), R.id.tv_3))
    }

    @Test
    fun deletingRemovesUnboundPersonAndSendsBoundOneToUnbinding() {
        val u = Api.signIn()
        addMember(u, "张工")
        addMember(u, "李工", 101)
        val a = Drive.launch(PeopleManageActivity::class.java).get()
        Drive.settle(5000) { Ui.rows(rv(a)) == 2 }
        // Row 0 is the bound 李工. The dialog naming project 101's title arrives asynchronously,
        // hence the settle; confirming opens PeopleJectActivity for her instead of deleting.
        Ui.tap(Ui.row(rv(a), 0), R.id.tv_del)
        Drive.settle(3000) { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertTrue(Ui.message(), Ui.message().contains("城南中学教学楼新建工程施工招标公告"))
        Ui.confirm()
        val ject = Ui.next(a)
        assertEquals(PeopleJectActivity::class.java.name, ject.component!!.className)
        assertEquals("李工", ject.getStringExtra("name"))
        // Row 1 is the unbound 张工, who is removed at once; the server then holds only 李工.
        Ui.tap(Ui.row(rv(a), 1), R.id.tv_del)
        Drive.settle(5000) { Ui.rows(rv(a)) == 1 }
        assertEquals("删除成功", Ui.toast())
        assertEquals(listOf("李工"), members(u).map { it.getString("name") })

        // An answer that is not JSON (a proxy's error page) is reported; the screen stays as it was.
        Api.answerHtml("deleteMember")
        Ui.tap(Ui.row(rv(a), 0), R.id.tv_del)
        Taps.toast("数据异常")
        assertEquals(1, Ui.rows(rv(a)))
    }

    @Test
    fun addPersonUploadsCertificatePhotoAndSaves() {
        val u = Api.signIn()
        val list = Drive.launch(PeopleManageActivity::class.java).get()
        // tv_right on the list opens the add form, which Drive.follow returns.
        Ui.tap(list.window.decorView, R.id.tv_right)
        val d = Drive.follow(list) as PeopleDetailsActivity
        // 2024-03-01 to 2027-02-28; single-digit months and days come back zero-padded.
        val photo = fill(d, intArrayOf(2024, 3, 1), intArrayOf(2027, 2, 28))
        // A failed upload keeps the photo to be uploaded on the next tap.
        Ui.unreadable(d.findViewById(R.id.mGridView)) {
            Ui.tap(d.window.decorView, R.id.btn_ok)
            Taps.toast("保存失败")
        }
        // The failed save left nothing on the server.
        assertTrue(members(u).isEmpty())
        Ui.tap(d.window.decorView, R.id.btn_ok)
        // Allows 20000 ms for the upload plus the save, until the form finishes itself.
        Drive.settle(20000) { d.isFinishing }
        assertEquals("保存成功", Ui.toast())
        val m = members(u).single()
        assertEquals("王工", m.getString("name"))
        assertEquals("二级建造师", m.getString("certificate_type"))
        // The comma-joined dates are stored as a JSON array, start first.
        assertEquals("[\"2024-03-01\",\"2027-02-28\"]", m.getJSONArray("certificate_expires").toString())
        val url = m.getJSONArray("certificate_photo").getString(0)
        // The upload goes under photo/<user id>/. ShadowInetAddresses treats this bucket host as a
        // name, so the SDK keeps its Host header.
        assertTrue(url, url.startsWith("http://app-bucket.oss.example/photo/${u.id}/"))
        // The stored object holds exactly the bytes that pickPhoto wrote.
        assertArrayEquals(photo, Ui.fetch(url))
        // The list reloads after the form closes.
        Drive.settle(5000) { Ui.rows(rv(list)) == 1 }
        assertEquals("王工", Ui.text(Ui.row(rv(list), 0), R.id.tv_2))
    }

    @Test
    fun editPersonShowsSavedDataAndSavesChanges() {
        val u = Api.signIn()
        val id = addMember(u, "赵工")
        val list = Drive.launch(PeopleManageActivity::class.java).get()
        Drive.settle(5000) { Ui.rows(rv(list)) == 1 }
        Ui.tap(Ui.row(rv(list), 0), R.id.tv_details)
        val d = Drive.follow(list)!!
        // The form fills in after loading, so this waits for the name before checking the other
        // fields.
        Drive.settle(5000) { Ui.text(d.window.decorView, R.id.et_name) == "赵工" }
        assertEquals("2024-01-01", Ui.text(d.window.decorView, R.id.tv_start_time))
        assertEquals("2026-01-01", Ui.text(d.window.decorView, R.id.tv_end_time))
        // 2 cells are the saved photo plus the add cell that pickPhoto taps; the trailing comma
        // from addMember gave no extra photo.
        assertEquals(2, d.findViewById<GridView>(R.id.mGridView).adapter.count)
        d.findViewById<EditText>(R.id.et_phone).setText("13911112222")
        Ui.tap(d.window.decorView, R.id.btn_ok)
        Drive.settle(5000) { d.isFinishing }
        val m = members(u).single()
        // The member_id is unchanged, and single proves that the edit updated the person rather
        // than adding one.
        assertEquals(id, m.getString("member_id"))
        assertEquals("13911112222", m.getString("phone"))
        // The saved photo URL is kept as it was, with no new upload.
        assertEquals("http://app-bucket.oss.example/photo/x.jpg", m.getJSONArray("certificate_photo").getString(0))
    }

    @Test
    fun staffDatesMustEndAfterTheyStart() {
        val u = Api.signIn()
        // Opened directly with the extras type=2 and an empty member_id, not through the list.
        val d = Ui.open(PeopleDetailsActivity::class.java, "type" to "2", "member_id" to "")
        // Equal dates (1 May 2026 to 1 May 2026) are refused.
        fill(d, intArrayOf(2026, 5, 1), intArrayOf(2026, 5, 1))
        Ui.tap(d.window.decorView, R.id.btn_ok)
        assertEquals("开始时间不能小于结束时间", Ui.toast())
        // An end of 30 April, before a start of 1 May, is refused too.
        Ui.pickDate(d.findViewById(R.id.tv_end_time), 2026, 4, 30)
        // Without this reset, the next assertion could pass on the earlier toast.
        ShadowToast.reset()
        Ui.tap(d.window.decorView, R.id.btn_ok)
        assertEquals("开始时间不能小于结束时间", Ui.toast())
        // Gives any late save or finish 1500 ms to show before the checks.
        Drive.settle(1500)
        assertFalse(d.isFinishing)
        assertEquals(0, members(u).size)
    }

    @Test
    fun bindingsListedAndUnboundAfterConfirm() {
        val u = Api.signIn()
        addMember(u, "陈工", 101)
        val a = Ui.open(PeopleJectActivity::class.java, "name" to "")
        Drive.settle(5000) { Ui.rows(rv(a)) == 1 }
        val row = Ui.row(rv(a), 0)
        assertEquals("城南中学教学楼新建工程施工招标公告", Ui.text(row, R.id.tv_tit))
        // Each project row nests its own list, rv_list, of bound people.
        val person = Ui.row(row.findViewById(R.id.rv_list), 0)
        assertEquals("陈工", Ui.text(person, R.id.tv_jiebang))
        // tv_3 in a person row asks before unbinding.
        Ui.tap(person, R.id.tv_3)
        assertEquals("是否将该人员进行解绑？", Ui.message())
        Ui.confirm()
        // The project row goes away once its only person is unbound.
        Drive.settle(5000) { Ui.rows(rv(a)) == 0 }
        assertEquals("解绑成功", Ui.toast())
        assertEquals(0, members(u).single().getInt("is_bind"))
    }

    private fun choose(a: BindePeopleActivity, i: Int) {
        // tv_seach opens the person list rv_class; the click picks row i, and btn_search submits
        // the binding.
        Ui.tap(a.window.decorView, R.id.tv_seach)
        Ui.row(a.rv_class!!, i).performClick()
        Ui.tap(a.window.decorView, R.id.btn_search)
    }

    @Test
    fun bindChosenPersonToProject() {
        val u = Api.signIn()
        addMember(u, "甲工")
        // The non-Int 101 is passed as the string "101", as Ui.open does for all such extras.
        val a = Ui.open(BindePeopleActivity::class.java, "aid" to "101")
        Drive.settle(5000) { Ui.rows(a.rv_class!!) == 1 }
        // rv lists the people already bound to project 101: none yet.
        assertEquals(0, Ui.rows(rv(a)))
        Ui.tap(a.window.decorView, R.id.btn_search)
        // Submitting with no person chosen only shows a toast.
        assertEquals("请选择人员", Ui.toast())
        choose(a, 0)
        assertEquals("甲工", Ui.text(a.window.decorView, R.id.tv_seach))
        Drive.settle(5000) { Ui.rows(rv(a)) == 1 }
        assertEquals("绑定成功", Ui.toast())
        val row = Ui.row(rv(a), 0)
        assertEquals("甲工", Ui.text(row, R.id.tv_name))
        assertEquals("101", members(u).single().getString("aid"))
        // tv_binde on a bound row starts an activity that carries the person's name.
        Ui.tap(row, R.id.tv_binde)
        assertEquals("甲工", Ui.next(a).getStringExtra("name"))
    }

    @Test
    fun bindAnswersAlreadyBoundAndBoundElsewhere() {
        val u = Api.signIn()
        addMember(u, "乙工", 101)
        addMember(u, "丙工", 102)
        val a = Ui.open(BindePeopleActivity::class.java, "aid" to "101")
        Drive.settle(5000) { Ui.rows(a.rv_class!!) == 2 }
        // 乙工 is already bound to 101.
        assertEquals(1, Ui.rows(rv(a)))
        // rv_class is also newest first, so index 1 is 乙工 and index 0 is 丙工.
        choose(a, 1)
        Drive.settle(5000) { Ui.toast() != null }
        assertEquals("该人员已绑定此项目", Ui.toast())
        choose(a, 0)
        Drive.settle(5000) { ShadowAlertDialog.getLatestAlertDialog() != null }
        // 丙工 is bound to 102, so the dialog names that project and offers to unbind.
        assertEquals("丙工已绑定「人民医院住院综合楼施工总承包招标」项目，是否去解绑？", Ui.message())
        Ui.confirm()
        val ject = Ui.next(a)
        assertEquals(PeopleJectActivity::class.java.name, ject.component!!.className)
        assertEquals("丙工", ject.getStringExtra("name"))
        // Confirming only navigates; 丙工 stays bound to 102.
        assertEquals("102", members(u).first { it.getString("name") == "丙工" }.getString("aid"))
    }

    @Test
    fun staffSearchKeepsItsFilterAcrossPages() {
        val u = Api.signIn()
        for (i in 1..12) addMember(u, "王工$i")
        addMember(u, "李工")
        val a = Drive.launch(PeopleManageActivity::class.java).get()
        // 13 members in all, and the first page holds 10.
        Drive.settle(5000) { Ui.rows(rv(a)) == 10 }
        a.findViewById<EditText>(R.id.et_seach).setText("王")
        Ui.tap(a.window.decorView, R.id.btn_search)
        // The search result's first page also has 10 rows, so this waits for its first name rather
        // than a row count.
        Drive.settle(5000) { Ui.text(Ui.row(rv(a), 0), R.id.tv_2) == "王工12" }
        // 12 rows mean the next page kept the 王 filter and left out 李工; pageToEnd stops after five
        // pages or when a page adds nothing.
        Ui.pageToEnd(rv(a), 12)
        assertEquals("王工1", Ui.text(Ui.row(rv(a), 11), R.id.tv_2))
    }
}
