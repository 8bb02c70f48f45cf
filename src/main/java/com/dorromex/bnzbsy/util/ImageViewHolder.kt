/*
 * Banner page holder: createView builds one center-cropped ImageView and keeps it, and UpdateUI
 * loads each page's URL into that same view through XImage, so createView must run before
 * UpdateUI.
 */
package com.dorromex.bnzbsy.util

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bigkoo.convenientbanner.holder.Holder

/**
 * One banner page: an ImageView showing the image URL.
 */
class ImageViewHolder : Holder<String> {
    private var imageView: ImageView? = null

    override fun createView(context: Context): View {
        imageView = ImageView(context)
        imageView!!.scaleType = ImageView.ScaleType.CENTER_CROP
        return imageView!!
    }

    override fun UpdateUI(context: Context, position: Int, data: String) {
        XImage.loadImage(imageView!!, data)
    }
}
