/*
 * Robolectric tests for the Me tab and the screens it opens: profile editing with pickers and a
 * head picture, the checks before a profile saves, the member purchase screen, two payment paths
 * that end without paying, and following areas. Most tests seed the profile with
 * User/updateUserInfo, drive the screen, then read the stored profile back through info. The edit
 * helpers all act on row 1 of rv_1, where the aptitude entry sits.
 */
package com.dorromex.bnzbsy

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import com.dorromex.bnzbsy.adapter.BuyMemberAdapter
import com.dorromex.bnzbsy.adapter.FocusAdapter
import com.dorromex.bnzbsy.adapter.Focus2Adapter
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
import com.dorromex.bnzbsy.ui.fragment.MineFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * Splits an ISO date into its three numbers; "2024-03-01" gives 2024, 3 and 1 because toInt
     * drops leading zeros. Fewer than three parts throws.
     */
    private fun pickDate(edit: UserInfoEditActivity, id: Int, date: String) {
        val (y, m, d) = date.split("-").map { it.toInt() }
        Ui.pickDate(Ui.row(rows(edit), 1).findViewById(id), y, m, d)
    }

    private fun pickAptitude(edit: UserInfoEditActivity, index: Int) = Ui.pickOption(Ui.row(rows(edit), 1).findViewById(R.id.tv_apt), index)

    private fun rows(edit: UserInfoEditActivity) = edit.findViewById<RecyclerView>(R.id.rv_1)

    /**
     * Waits for the form's rows, then settles a little longer before fields are read or changed.
     */
    private fun openEdit(): UserInfoEditActivity {
        val edit = Drive.launch(UserInfoEditActivity::class.java).get()
        Drive.settle(5000) { edit.adapter.data.isNotEmpty() }
        Drive.settle(500)
        return edit
    }

    private fun info(user: Api.User): JSONObject = Api.post("User/getMyInfo", "token" to user.token).getJSONObject("data")

    @Test
    fun mineShowsProfileAsksForCompanyAndOpensMenus() {
        val user = Api.signIn()
        val main = Taps.main(R.id.navigation_me)
        val mine = Taps.fragment<MineFragment>(main.supportFragmentManager).view!!
        Drive.settle(5000) { Ui.text(mine, R.id.tv_id) == user.phone }
        assertEquals(user.phone, Ui.text(mine, R.id.tv_id))
        assertEquals("普通用户", Ui.text(mine, R.id.tv_vip))
        // A dialog is expected for a user without company details; its button leads to
        // UserInfoEditActivity.
        Taps.click(ShadowDialog.getLatestDialog().window!!.decorView, R.id.button)
        assertEquals(UserInfoEditActivity::class.java.name, Taps.next(main))

        // mapOf keeps insertion order, so menus are clicked in the order written; each click is
        // checked against the one launch it starts, because Taps.next consumes the intent.
        val menus = mapOf(R.id.iv_head to UserInfoEditActivity::class.java, R.id.tv_buy_memeber to BuyMemberActivity::class.java,
                R.id.tv_people_manage to PeopleManageActivity::class.java, R.id.tv_pro_bind to PeopleJectActivity::class.java,
                R.id.tv_my_info to MyInfoActivity::class.java, R.id.tv_my_collect to MyCollectActivity::class.java,
                R.id.tv_bus to BusinessManageActivity::class.java, R.id.tv_focus to FocusActivity::class.java,
                R.id.tv_setting to SettingActivity::class.java, R.id.tv_myleave to MyLevaeActivity::class.java)
        for ((id, screen) in menus) {
            Taps.click(mine, id)
            assertEquals(screen.name, Taps.next(main))
        }
    }

    @Test
    fun editProfileWithPickersAndNewHeadPicture() {
        val user = Api.signIn()
        // Aptitude validity is seeded as a single "start,end" string; the form splits it into tv_s
        // and tv_end, and the saved profile returns it as validity_start and validity_end.
        Api.post("User/updateUserInfo", "token" to user.token, "company" to "旧公司", "principal" to "周总", "phone" to "0571-1234",
                "company_aptitude" to """[{"aptitude":"施工劳务","num":"N-7","validity":"2020-01-01,2026-01-01"}]""")
        val edit = openEdit()
        assertEquals("旧公司", edit.et_company!!.text.toString())
        assertEquals("周总", edit.et_name!!.text.toString())
        var row = Ui.row(rows(edit), 1)
        assertEquals("施工劳务", Ui.text(row, R.id.tv_apt))
        assertEquals("2020-01-01", Ui.text(row, R.id.tv_s))
        assertEquals("2026-01-01", Ui.text(row, R.id.tv_end))

        edit.et_company!!.setText("新公司")
        // Option index 1 is stored as 市政公用工程施工总承包, as the check after saving shows.
        pickAptitude(edit, 1)
        pickDate(edit, R.id.tv_s, "2024-03-01")
        pickDate(edit, R.id.tv_end, "2030-06-30")
        // Row 1 is looked up again after the pickers, so the number is typed into the view bound
        // at that position now.
        row = Ui.row(rows(edit), 1)
        // In the aptitude row, tv_nickname is the certificate number field, saved as num.
        row.findViewById<EditText>(R.id.tv_nickname).setText("N-8")

        Taps.click(edit.ll_edit_head!!, R.id.ll_edit_head)
        // peek leaves the request queued; the GET_CONTENT intent is answered below with a file Uri
        // for bytes written to the cache directory.
        val pick = shadowOf(edit).peekNextStartedActivityForResult().intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // The nanoTime text makes the bytes unique, so the fetched head picture can only match if
        // this very file was uploaded.
        val bytes = "head-${System.nanoTime()}".toByteArray()
        val file = File(edit.cacheDir, "head.jpg").apply { writeBytes(bytes) }
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        Taps.click(edit.btn_save!!, R.id.btn_save)
        Taps.toast("保存成功")
        assertTrue(edit.isFinishing)

        val saved = info(user)
        assertEquals("新公司", saved.getString("company"))
        val apt = saved.getJSONArray("company_aptitude").getJSONObject(0)
        assertEquals(listOf("市政公用工程施工总承包", "N-8", "2024-03-01", "2030-06-30"),
                listOf("aptitude", "num", "validity_start", "validity_end").map { apt.getString(it) })
        val head = saved.getString("head_pic")
        // The URL path must contain the user's id; head is passed as the failure message.
        assertTrue(head, head.startsWith("http://oss-storage.example/photo/${user.id}/"))
        assertEquals(String(bytes), URL(head).openStream().use { String(it.readBytes()) })
    }

    @Test
    fun profileSaveNeedsFilledRowAndStartBeforeEnd() {
        val user = Api.signIn()
        // The profile already has a head picture URL here; profileWithoutHeadPictureSaves covers
        // the case without one.
        Api.post("User/updateUserInfo", "token" to user.token, "head_pic" to "http://oss-storage.example/photo/h.jpg")
        val edit = openEdit()
        val save = { Taps.click(edit.btn_save!!, R.id.btn_save) }
        save()
        Taps.toast("请填写资质")
        pickAptitude(edit, 0)
        Ui.row(rows(edit), 1).findViewById<EditText>(R.id.tv_nickname).setText("Q-1")
        save()
        Taps.toast("请选择开始时间")
        pickDate(edit, R.id.tv_s, "2030-01-01")
        save()
        Taps.toast("请选择结束时间")
        for (end in listOf("2029-12-31", "2030-01-01")) {
            pickDate(edit, R.id.tv_end, end)
            save()
            Taps.toast("开始时间不能小于结束时间")
            // After each refusal the server still holds no aptitude, so nothing is saved in part.
            assertEquals(0, info(user).getJSONArray("company_aptitude").length())
        }
        pickDate(edit, R.id.tv_end, "2030-01-02")
        save()
        Taps.toast("保存成功")
        assertEquals("2030-01-02", info(user).getJSONArray("company_aptitude").getJSONObject(0).getString("validity_end"))
    }

    @Test
    fun profileWithoutHeadPictureSaves() {
        val user = Api.signIn()
        Api.post("User/updateUserInfo", "token" to user.token,
                "company_aptitude" to """[{"aptitude":"施工劳务","num":"N-7","validity":"2020-01-01,2026-01-01"}]""")
        val edit = openEdit()
        edit.et_company!!.setText("新公司")
        Taps.click(edit.btn_save!!, R.id.btn_save)
        Taps.toast("保存成功")
        assertEquals("新公司", info(user).getString("company"))
    }

    private fun openBuy(): Pair<BuyMemberActivity, BuyMemberAdapter> {
        val buy = Drive.launch(BuyMemberActivity::class.java).get()
        val adapter = buy.findViewById<RecyclerView>(R.id.rl).adapter as BuyMemberAdapter
        Drive.settle(5000) { adapter.data.isNotEmpty() }
        return buy to adapter
    }

    @Test
    fun buyMemberShowsPlansAndPicksOne() {
        Api.signIn()
        val (buy, adapter) = openBuy()
        val root = buy.window.decorView
        assertEquals(4, adapter.itemCount)
        assertEquals("您当前级别为普通用户", Ui.text(root, R.id.tv_1))
        // No row has been clicked yet, so 9.90 comes from the initial selection.
        assertEquals("9.90", Ui.text(root, R.id.tv_price))
        val rv = buy.findViewById<RecyclerView>(R.id.rl)
        assertEquals("¥29.90/月", Ui.text(Ui.row(rv, 1), R.id.tv_position_content))
        Ui.row(rv, 2).performClick()
        assertEquals("79.90", Ui.text(root, R.id.tv_price))
        assertEquals("3", buy.item_id)
    }

    @Test
    fun alipayUnpaidKeepsOrdinaryUser() {
        val user = Api.signIn()
        val (buy, _) = openBuy()
        Taps.click(buy.window.decorView, R.id.rl_alipay)
        Taps.click(buy.window.decorView, R.id.btn_ok)
        // The payment ends with the cancel toast, and the level stays ordinary both on screen and
        // on the server.
        Taps.toast("支付取消")
        Drive.settle(500)
        assertEquals("您当前级别为普通用户", Ui.text(buy.window.decorView, R.id.tv_1))
        assertEquals("普通用户", info(user).getString("vip"))
    }

    @Test
    fun weChatPayWithoutWeChatSendsNothing() {
        Api.signIn()
        val (buy, _) = openBuy()
        Taps.click(buy.window.decorView, R.id.rl_WeChat)
        Taps.click(buy.window.decorView, R.id.btn_ok)
        // Without WeChat the screen toasts a failure and neither starts an activity nor sends a
        // broadcast.
        Taps.toast("支付失败：请安装微信")
        assertNull(shadowOf(buy).nextStartedActivity)
        assertTrue(shadowOf(buy.application).broadcastIntents.isEmpty())
    }

    @Test
    fun focusUnfollowsAndFollowsAreas() {
        // territory worked through: "1,2," lists 房建工程 and 市政工程; unfollowing the first leaves "2",
        // and following 水利工程 gives "2,3", so that area's id is 3.
        val user = Api.signIn(Api.newUser("1,2,"))
        val focus = Drive.launch(FocusActivity::class.java).get()
        val followed = focus.findViewById<RecyclerView>(R.id.rv_1)
        val others = focus.findViewById<RecyclerView>(R.id.rv_2)
        Drive.settle(5000) { followed.adapter!!.itemCount > 0 }
        assertEquals(listOf("房建工程", "市政工程"), (followed.adapter as FocusAdapter).data.map { it.cat_name })
        assertEquals(5, others.adapter!!.itemCount)

        // Unfollowing asks for confirmation in an AlertDialog; the test presses its positive
        // button.
        Taps.click(Ui.row(followed, 0), R.id.iv_1)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Taps.toast("已取消关注")
        assertEquals(listOf("市政工程"), (followed.adapter as FocusAdapter).data.map { it.cat_name })
        assertEquals("2", info(user).getString("territory"))

        // The row is found by name, since the test does not fix its position in the unfollowed
        // list.
        val water = (others.adapter as Focus2Adapter).data.indexOfFirst { it.cat_name == "水利工程" }
        Ui.row(others, water).performClick()
        Taps.click(focus.window.decorView, R.id.btn_1)
        Taps.toast("关注成功")
        // Waits for the followed list to reload with the new area before checking the order and
        // the stored territory.
        Drive.settle(5000) { followed.adapter!!.itemCount == 2 }
        assertEquals(listOf("市政工程", "水利工程"), (followed.adapter as FocusAdapter).data.map { it.cat_name })
        assertEquals("2,3", info(user).getString("territory"))
    }
}
