package com.dorromex.bnzbsy.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter

/**
 * Pages come from fragmentList; titles are only set by the three-argument constructor and bind.
 */
class MyViewPagerAdapter : FragmentPagerAdapter {

    private val fm: FragmentManager

    private var mTitles = ArrayList<String>()

    private var fragmentList: ArrayList<Fragment> = arrayListOf()

    constructor(fm: FragmentManager) : super(fm) {
        this.fm = fm
    }

    constructor(fm: FragmentManager, fragmentList: ArrayList<Fragment>) : super(fm) {
        this.fm = fm
        this.fragmentList = fragmentList
    }

    /**
     * setFragments removes what fragmentList held before. At construction that list is still
     * empty, so nothing is removed.
     */
    constructor(fm: FragmentManager, fragmentList: ArrayList<Fragment>, mTitles: ArrayList<String>) : super(fm) {
        this.fm = fm
        this.mTitles = mTitles
        setFragments(fm, fragmentList, mTitles)
    }


    private fun setFragments(fm: FragmentManager, fragments: ArrayList<Fragment>, mTitles: ArrayList<String>) {
        this.mTitles = mTitles

        // Old fragments are removed and executed at once, so the pager cannot reattach stale
        // instances.
        val ft = fm.beginTransaction()
        for (f in this.fragmentList) {
            ft?.remove(f)
        }
        ft?.commitAllowingStateLoss()
        fm.executePendingTransactions()

        this.fragmentList = fragments
        notifyDataSetChanged()
    }

    /**
     * HomeFragment refills the same list objects before each call, so copies are stored; the next
     * bind then removes these pages, not the new ones.
     */
    fun bind(fragments: MutableList<Fragment>, titles: MutableList<String>) {
        setFragments(fm, ArrayList(fragments), ArrayList(titles))
    }

    /**
     * Every bind replaces all pages, so the pager drops its items and asks getItem again.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE


    /**
     * Needs one title per page, which only the titled constructor and bind supply.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return mTitles[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }


}
