package com.dorromex.bnzbsy.util

import android.annotation.SuppressLint
import android.widget.TextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

object RxTimerUt {
    /**
     * Counts like Observable.intervalRange (start, count, delay and period in seconds): the view is
     * disabled and shows the seconds left, then gets its own text back and is enabled again.
     */
    @SuppressLint("CheckResult")
    fun countDown(start: Long, count: Long, initialDelay: Long, period: Long, view: TextView) {
        val text = view.text
        view.isEnabled = false
        Observable.intervalRange(start, count, initialDelay, period, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view.text = "${start + count - it}s" }, {}, {
                    view.text = text
                    view.isEnabled = true
                })
    }
}
