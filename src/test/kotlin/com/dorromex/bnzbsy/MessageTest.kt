/*
 * Robolectric tests that seed the backend through Api.post, open screens and compare their lists,
 * dialogs and toasts with what the server returns. The Taps object holds steps that ProfileTest
 * also uses: opening MainActivity on a bottom tab, finding a fragment by type, clicking with an
 * idle main looper, and waiting for a toast. Seeding comes before a screen is launched, because
 * each test then waits for the list that screen loads. Fragments inside MessageFragment are looked
 * up in its childFragmentManager, and FindFragment in the activity's own manager.
 */
package com.dorromex.bnzbsy

import android.content.Intent
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import com.dorromex.bnzbsy.bean.LeaveBean
import com.dorromex.bnzbsy.ui.activity.MainActivity
import com.dorromex.bnzbsy.ui.activity.MessageActivity
import com.dorromex.bnzbsy.ui.activity.MyLevaeActivity
import com.dorromex.bnzbsy.ui.activity.ProjectDetailsActivity
import com.dorromex.bnzbsy.ui.activity.ToLeaveActivity
import com.dorromex.bnzbsy.ui.activity.UserInfoEditActivity
import com.dorromex.bnzbsy.ui.fragment.FindFragment
import com.dorromex.bnzbsy.ui.fragment.MessageFragment
import com.dorromex.bnzbsy.ui.fragment.MessageRemindFragment
import com.dorromex.bnzbsy.ui.fragment.MessageSubscrFragment
import com.pririren.lightlanguage.util.TimeUtils
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** Small steps shared by MessageTest and ProfileTest: tabs, list rows, toasts. */
object Taps {
    /** MainActivity as the login screen leaves it, switched to the tab with the given menu id. */
    fun main(tab: Int): MainActivity {
        // Selecting the item switches fragments as a tap would; the short settle lets the switch
        // finish before callers look the fragment up.
        val main = Drive.launch(MainActivity::class.java, Intent(Ui.app(), MainActivity::class.java).putExtra("type", "0")).get()
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = tab
        Drive.settle(300)
        return main
    }

    /**
     * Searches only fragments added directly to this manager, so nested ones need the parent's
     * childFragmentManager; first() throws NoSuchElementException when none of type F is attached.
     */
    inline fun <reified F : Fragment> fragment(fm: android.support.v4.app.FragmentManager): F =
            fm.fragments.filterIsInstance<F>().first()

    fun list(root: View) = root.findViewById<RecyclerView>(R.id.rv)

    /**
     * Idling the main looper runs what the click posted, such as a dialog or an activity start, so
     * the next assertion sees it.
     */
    fun click(v: View, id: Int) {
        v.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for a toast with this text (network answers come back as toasts). */
    fun toast(text: String) {
        // On timeout the assertEquals still runs and fails with the last toast text. reset clears
        // that text, so a later wait for the same text cannot pass on the old toast, as in
        // ProfileTest's loop over two end dates.
        Drive.settle(8000) { ShadowToast.getTextOfLatestToast() == text }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call reads the next launch and
     * yields null once none is left.
     */
    fun next(activity: android.app.Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    /**
     * For example, plus = -1 gives yesterday as yyyy-MM-dd, so validity ranges keep the same
     * distance from today on any run.
     */
    fun day(plus: Long) = LocalDate.now().plusDays(plus).toString()
}

@RunWith(RobolectricTestRunner::class)
class MessageTest {
    private fun board(main: MainActivity) = Taps.list(Taps.fragment<FindFragment>(main.supportFragmentManager).view!!)

    /**
     * Waits until every row's comment contains the keywords. An empty adapter also satisfies all,
     * so the wait can end on an empty list; callers assert on the returned rows.
     */
    private fun search(main: MainActivity, keywords: String): List<LeaveBean> {
        val find = Taps.fragment<FindFragment>(main.supportFragmentManager).view!!
        find.findViewById<EditText>(R.id.et_seach).apply { setText(keywords); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        val rv = board(main)
        Drive.settle(5000) { (rv.adapter as com.dorromex.bnzbsy.adapter.LeaveAdapter).data.all { keywords in it.comment } }
        return (rv.adapter as com.dorromex.bnzbsy.adapter.LeaveAdapter).data
    }

    @Test
    fun boardShowsPublicMessagesWithRepliesAndSearches() {
        val user = Api.signIn()
        // The nanoTime suffix makes the keyword unique to this run, so a search for it matches
        // only the two posts below, which differ only in is_open.
        val mark = "公开留言" + System.nanoTime()
        Api.post("FeedBack/addFeedBack", "token" to user.token, "user_name" to "小王", "comment" to "$mark 一", "is_open" to 1)
        Api.post("FeedBack/addFeedBack", "token" to user.token, "user_name" to "小王", "comment" to "$mark 二", "is_open" to 0)
        val main = Taps.main(R.id.navigation_class)
        Drive.settle(5000) { board(main).adapter!!.itemCount > 0 }
        assertTrue(board(main).adapter!!.itemCount > 0)

        assertEquals(listOf("$mark 一"), search(main, mark).map { it.comment })
        val first = Ui.row(board(main), 0)
        assertEquals("小王", Ui.text(first, R.id.tv_nickname))
        // Without a reply the reply text is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, first.findViewById<View>(R.id.tv_reply_content).visibility)

        // This phrase matches one message already on the server that has a reply; row 0 then shows
        // the reply header and text.
        assertEquals(1, search(main, "会员可以查看所有地区").size)
        val replied = Ui.row(board(main), 0)
        assertEquals("回复张先生", Ui.text(replied, R.id.tv_huifu))
        assertTrue(replied.findViewById<View>(R.id.tv_reply_content).isShown)
        assertEquals("您好，会员可查看平台全部地区的项目信息。", Ui.text(replied, R.id.tv_reply_content))

        Taps.click(Taps.fragment<FindFragment>(main.supportFragmentManager).view!!, R.id.tv_to_leave)
        assertEquals(ToLeaveActivity::class.java.name, Taps.next(main))
    }

    @Test
    fun postedMessageIsHeldShownOnBoardAndInMyMessages() {
        val user = Api.signIn()
        val mark = "我的留言" + System.nanoTime()
        val leave = Drive.launch(ToLeaveActivity::class.java).get()
        leave.findViewById<EditText>(R.id.et_name).setText("李工")
        leave.findViewById<EditText>(R.id.et_company).setText("某建设公司")
        leave.findViewById<EditText>(R.id.et_phone).setText(user.phone)
        leave.findViewById<EditText>(R.id.et_address).setText("城南")
        leave.findViewById<EditText>(R.id.et_content).setText(mark)
        leave.findViewById<CheckBox>(R.id.cb_1).isChecked = true
        Taps.click(leave.window.decorView, R.id.btn_ok)
        Taps.toast("留言成功")
        assertTrue(leave.isFinishing)
        // The new message is expected at index 0; its create_time is reused below to check the
        // date column.
        val mine = Api.post("FeedBack/getMyfeedBack", "token" to user.token).getJSONArray("data")
        assertEquals(mark, mine.getJSONObject(0).getString("comment"))
        // Public: the board shows it too.
        assertEquals(1, Api.post("FeedBack/getFeedBack", "keywords" to mark).getJSONArray("data").length())

        val levae = Drive.launch(MyLevaeActivity::class.java).get()
        val rv = Taps.list(levae.window.decorView)
        Drive.settle(5000) { rv.adapter!!.itemCount > 0 }
        assertEquals(1, rv.adapter!!.itemCount)
        val row = Ui.row(rv, 0)
        assertEquals(mine.getJSONObject(0).getString("create_time"), Ui.text(row, R.id.tv_2))
        assertEquals(mark, Ui.text(row, R.id.tv_3))
        // No reply yet: the comment shows, the reply row stays hidden.
        assertTrue(row.findViewById<View>(R.id.tv_3).isShown)
        assertFalse(row.findViewById<View>(R.id.tv_4).isShown)
    }

    /**
     * 90061 seconds = 86400 (one day) + 3600 (one hour) + 60 (one minute) + 1, so each unit reads
     * 01, padded to two digits.
     */
    @Test
    fun countdownTextCountsDaysAndHoursInSeconds() =
            assertEquals("01天01小时01分01秒", TimeUtils.transformDaoJiShi(90061))

    private fun messages(main: MainActivity) = Taps.fragment<MessageFragment>(main.supportFragmentManager)

    @Test
    fun subscriptionTabListsFollowedArticlesAndOpensOne() {
        // Followed areas are a comma-ended id list; ProfileTest shows id 2 as 市政工程, the area named
        // in the first row below.
        Api.signIn(Api.newUser("2,"))
        val main = Taps.main(R.id.navigation_service)
        val subscr = Taps.fragment<MessageSubscrFragment>(messages(main).childFragmentManager)
        val rv = Taps.list(subscr.view!!)
        Drive.settle(5000) { rv.adapter!!.itemCount > 0 }
        assertEquals(2, rv.adapter!!.itemCount)
        val row = Ui.row(rv, 0)
        assertEquals("您关注的「市政工程」有新项目", Ui.text(row, R.id.textView))
        assertEquals("滨河大道道路提升改造工程招标", Ui.text(row, R.id.textView2))
        row.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ProjectDetailsActivity::class.java.name, next.component!!.className)
        assertEquals("201", next.getStringExtra("aid"))

        // Tab 1 must show the reminder fragment and hide the subscription one.
        messages(main).view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        Drive.settle(300)
        val remind = Taps.fragment<MessageRemindFragment>(messages(main).childFragmentManager)
        assertTrue(remind.view!!.isShown)
        assertFalse(subscr.view!!.isShown)
    }

    private fun reminders(main: MainActivity): RecyclerView {
        messages(main).view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        Drive.settle(300)
        val rv = Taps.list(Taps.fragment<MessageRemindFragment>(messages(main).childFragmentManager).view!!)
        Drive.settle(5000) { rv.adapter!!.itemCount > 0 }
        return rv
    }

    private fun beans(rv: RecyclerView) = (rv.adapter as com.dorromex.bnzbsy.adapter.Message2Adapter).data

    /**
     * Replaces the aptitude rows with one per pair; each validity is "start,end" with start 300
     * days back, e.g. day(-300) + "," + day(5). org.json turns each map into an object before the
     * array is sent as text.
     */
    private fun aptitude(user: Api.User, vararg rows: Pair<String, String>) =
            Api.post("User/updateUserInfo", "token" to user.token, "company_aptitude" to JSONArray(rows.map {
                mapOf("aptitude" to it.first, "num" to "Z-1", "validity" to Taps.day(-300) + "," + it.second)
            }).toString())

    @Test
    fun remindersShowDialogPostponeAndOpenNotices() {
        val user = Api.signIn()
        aptitude(user, "施工劳务" to Taps.day(5))
        Api.post("Member/addMember", "token" to user.token, "name" to "王工", "certificate_type" to "一级建造师",
                "certificate_expires" to Taps.day(-300) + "," + Taps.day(3))
        val main = Taps.main(R.id.navigation_service)
        val rv = reminders(main)
        // item_tpye 1 is the aptitude reminder (5 days out), 2 the certificate one (3 days out)
        // and 3 a notice; rows 0 to 2 are used in this order below.
        assertEquals(listOf("1", "2", "3"), beans(rv).map { it.item_tpye })

        Ui.row(rv, 0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("您的公司资质「施工劳务」将于${Taps.day(5)}到期，请及时更新", Ui.text(dialog.window!!.decorView, R.id.iv_text))
        // btn_2 postpones: afterwards the server's type 1 pushes no longer include the aptitude
        // item.
        Taps.click(dialog.window!!.decorView, R.id.btn_2)
        Taps.toast("好的，7天后再提醒您")
        val left = Api.post("Push/getMyPush", "token" to user.token, "type" to 1).getJSONArray("data")
        assertEquals(listOf("2", "3"), (0 until left.length()).map { left.getJSONObject(it).getString("item_tpye") })

        Ui.row(rv, 1).performClick()
        Taps.click(ShadowDialog.getLatestDialog().window!!.decorView, R.id.button)
        assertEquals(UserInfoEditActivity::class.java.name, Taps.next(main))

        // The notice is read before the click so its content can be compared with MessageActivity;
        // the adapter still holds the three rows loaded earlier.
        val notice = beans(rv)[2]
        Ui.row(rv, 2).performClick()
        val message = Drive.follow(main) as MessageActivity
        assertEquals(notice.content, Ui.text(message.window.decorView, R.id.tv_context))
    }

    @Test
    fun reminderWindowIsThirtyDaysIncludingExpired() {
        val user = Api.signIn()
        // A ended yesterday and B ends in 30 days, both inside the window; C and the certificate
        // end in 31 days, both outside.
        aptitude(user, "A到期" to Taps.day(-1), "B三十天" to Taps.day(30), "C三十一天" to Taps.day(31))
        Api.post("Member/addMember", "token" to user.token, "name" to "赵工", "certificate_type" to "安全员C证",
                "certificate_expires" to Taps.day(-300) + "," + Taps.day(31))
        val rv = reminders(Taps.main(R.id.navigation_service))
        // Notices (item_tpye 3) are dropped, and no certificate reminder is left since the
        // certificate falls outside the window.
        val texts = beans(rv).filter { it.item_tpye != "3" }.map { it.content }
        assertEquals(listOf("公司资质「A到期」有效期至${Taps.day(-1)}", "公司资质「B三十天」有效期至${Taps.day(30)}"), texts)
    }
}
