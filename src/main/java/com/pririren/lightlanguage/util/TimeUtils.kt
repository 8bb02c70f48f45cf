/*
 * Stateless helpers that turn second or millisecond counts into zero-padded day/hour/minute/second
 * strings, format epoch milliseconds as date-time text, and compare two yyyy-MM-dd strings.
 */
package com.pririren.lightlanguage.util

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 日期格式转换 工具类
 */

object TimeUtils {
    private val FORMAT = "yyyy-MM-dd HH:mm:ss"
    var FORMAT_YMD = "yyyy-MM-dd"

    /**
     * Takes seconds. For example, 90061 gives day 1, hour 1, minute 1, second 1, shown as
     * "01天01小时01分01秒". Only values under 10 get a leading zero, so 100 days prints as "100天".
     */
    fun transformDaoJiShi(secondCount: Long): String {
        val day = secondCount / (60 * 60) / 24
        val hour = secondCount / (60 * 60) % 24
        val minute = secondCount / 60 % 60
        val second = secondCount % 60

        val sb1 = StringBuffer()
        val sb2 = StringBuffer()
        val sb3 = StringBuffer()
        val sb4 = StringBuffer()

        if (day < 10) {
            sb1.append(0)
        }
        if (hour < 10) {
            sb2.append(0)
        }
        if (minute < 10) {
            sb3.append(0)
        }
        if (second < 10) {
            sb4.append(0)
        }
        return "$sb1$day" + "天" + "$sb2$hour" + "小时" + "$sb3$minute" + "分" + "$sb4$second" + "秒"
    }

    /**
     * Null input returns null. Otherwise millis is formatted in the device's default time zone,
     * and any exception is printed and yields null.
     */
    fun long2Str(millis: Long?): String? {
        if (millis == null) {
            return null
        }
        var result: String? = null
        try {
            result = SimpleDateFormat(FORMAT).format(Date(millis))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }


    /**
     * Takes milliseconds. For example, 90061000 gives "01天01: 01: 01". The else branches attach
     * the number without padding, and days are not capped.
     */
    fun formatDuring(mss: Long): String {
        val days = mss / (1000 * 60 * 60 * 24)
        val hours = mss % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)
        val minutes = mss % (1000 * 60 * 60) / (1000 * 60)
        val seconds = mss % (1000 * 60) / 1000
        return ((if (days < 10) "0$days" else "" + days) + "天"
                + (if (hours < 10) "0$hours" else "" + hours) + ": "
                + if (minutes < 10) "0$minutes" else "" + minutes) + ": " + if (seconds < 10) "0$seconds" else "" + seconds
    }

    /**
     * Same split as formatDuring, but days are followed by a colon instead of 天, so 90061000 gives
     * "01:01: 01: 01".
     */
    fun formatDuring2(mss: Long): String {
        val days = mss / (1000 * 60 * 60 * 24)
        val hours = mss % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)
        val minutes = mss % (1000 * 60 * 60) / (1000 * 60)
        val seconds = mss % (1000 * 60) / 1000
        return ((if (days < 10) "0$days" else "" + days) + ":"
                + (if (hours < 10) "0$hours" else "" + hours) + ": "
                + if (minutes < 10) "0$minutes" else "" + minutes) + ": " + if (seconds < 10) "0$seconds" else "" + seconds
    }


    /**
     * 比较两时间前后
     *
     * @param startTime
     * @param endTime
     * @return 1：startTime在endTime的后面
     * 2：startTime=endTime
     * 3：startTime在endTime的前面
     * 0：解析失败
     */
    fun timeCompare(startTime: String, endTime: String): Int {
        var result = 0
        // parse reads only the yyyy-MM-dd prefix and ignores any trailing time text, so two
        // strings on the same day compare as 2. Unparseable input leaves result at 0.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        try {
            val xtime_temp = sdf.parse(startTime)
            val ytime_temp = sdf.parse(endTime)
            if (ytime_temp.time < xtime_temp.time) {
                result = 1
            } else if (ytime_temp.time == xtime_temp.time) {
                result = 2
            } else if (ytime_temp.time > xtime_temp.time) {
                result = 3
            }
        } catch (e: Exception) {

        }

        return result
    }

}
