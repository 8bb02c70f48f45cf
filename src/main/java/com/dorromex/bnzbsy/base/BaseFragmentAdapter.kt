package com.dorromex.bnzbsy.base

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * Pages come from fragmentList; titles are only set by the three-argument constructor.
 */
class BaseFragmentAdapter : FragmentPagerAdapter {


    private var mTitles = ArrayList<String>()

    private var fragmentList: ArrayList<Fragment> = arrayListOf()

    constructor(fm: FragmentManager, fragmentList: ArrayList<Fragment>) : super(fm) {
        this.fragmentList = fragmentList
    }

    /**
     * setFragments removes what fragmentList held before. At construction that list is still
     * empty, so nothing is removed.
     */
    constructor(fm: FragmentManager, fragmentList: ArrayList<Fragment>, mTitles: ArrayList<String>) : super(fm) {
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
     * Needs one title per page, which only the titled constructor supplies.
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
