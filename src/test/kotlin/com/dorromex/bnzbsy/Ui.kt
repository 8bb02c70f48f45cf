package com.dorromex.bnzbsy

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.GridView
import android.widget.NumberPicker
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.bnzbsy.bean.ImageBean
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** What the tests do on screen: rows of lists, dialogs, pickers, the photo picker. */
internal object Ui {
    /** The row at adapter position pos, scrolled into view and bound. */
    fun row(rv: RecyclerView, pos: Int): View {
        rv.scrollToPosition(pos)
        Drive.settle(2000) { rv.findViewHolderForAdapterPosition(pos) != null }
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    fun app(): Application = RuntimeEnvironment.getApplication()

    /** Starts the activity with string (or Int) extras, as the app's startActivity calls do. */
    fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(app(), cls)
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        return Drive.launch(cls, intent).get()
    }

    fun rows(rv: RecyclerView) = (rv.adapter as BaseQuickAdapter<*, *>).data.size

    fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    fun tap(v: View, id: Int) = v.findViewById<View>(id).performClick()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    fun message() = shadowOf(dialog()).message.toString()

    /** Taps the dialog's positive button (its click arrives through the main looper). */
    fun confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun menu(a: Activity) = a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_1, 0)

    fun next(a: Activity) = shadowOf(a).nextStartedActivity

    fun <T : View> find(v: View, c: Class<T>): T? = if (c.isInstance(v)) c.cast(v) else
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it), c) }.firstOrNull() }

    /** Taps a field until its option picker opens (its options come from the network), picks the index, confirms. */
    fun pickOption(field: View, index: Int) {
        val before = ShadowAlertDialog.getLatestAlertDialog()
        Drive.settle(5000) { field.performClick(); ShadowAlertDialog.getLatestAlertDialog() !== before }
        find(dialog().window!!.decorView, NumberPicker::class.java)!!.value = index
        confirm()
    }

    /** Taps a field that opens the date picker, sets the date (month 1-12) and confirms. */
    fun pickDate(field: View, y: Int, m: Int, d: Int) {
        field.performClick()
        find(dialog().window!!.decorView, DatePicker::class.java)!!.updateDate(y, m - 1, d)
        confirm()
    }

    /** Taps the add cell of a photo grid and answers the system picker with a new local image; its bytes. */
    fun pickPhoto(a: Activity, grid: GridView): ByteArray {
        val add = grid.adapter.count - 1
        grid.performItemClick(grid.adapter.getView(add, null, grid), add, add.toLong())
        val asked = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.action)
        val bytes = "photo ${System.nanoTime()}".toByteArray()
        val file = File(a.cacheDir, "pick${System.nanoTime()}.jpg").apply { writeBytes(bytes) }
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return bytes
    }

    /** Runs block while the grid's first photo can't be read, so that its upload fails. */
    fun unreadable(grid: GridView, block: () -> Unit) {
        val file = File((grid.adapter.getItem(0) as ImageBean).img_url)
        val away = File(file.path + ".away")
        file.renameTo(away)
        try {
            block()
        } finally {
            away.renameTo(file)
        }
    }

    /** Scrolls a paged list to its end, page by page, until no page comes; checks the rows then. */
    fun pageToEnd(rv: RecyclerView, total: Int) {
        var n = -1
        for (i in 1..5) {
            if (rows(rv) == n) break
            n = rows(rv)
            row(rv, n - 1)
            Drive.settle(2500) { rows(rv) != n }
        }
        assertEquals(total, rows(rv))
    }

    /** What the OSS bucket serves at the URL. */
    fun fetch(url: String) = URL(url).readBytes()
}
