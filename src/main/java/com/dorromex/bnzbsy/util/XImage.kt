/*
 * Wraps Glide loads of an image URL into an ImageView. The variants differ in how they complete a
 * relative path and in the request options they apply: circle crop, blur, error image or
 * placeholder. All loads go through the application context, and all but the blurred one cache the
 * decoded resource on disk.
 */
package com.dorromex.bnzbsy.util

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorromex.bnzbsy.App
import com.dorromex.bnzbsy.R

import jp.wasabeef.glide.transformations.BlurTransformation

object XImage {
    /**
     * Prepends the host whenever "http" appears nowhere in the string, so "img/a.png" becomes the
     * host followed by "img/a.png". If that throws, only the host is returned.
     */
    private fun getStringUrl(url:String):String{
        var image_path = url
        try {
            if (!image_path.contains("http")){
                image_path = StringBuffer().append("http://app.example/").append(image_path).toString()
            }
        }catch (e:Exception){
            image_path = "http://app.example/"
        }
        return image_path
    }
    fun loadImage(view: ImageView,url:String?,type:Int){
        // Null or blank URLs leave the view untouched. With type 0 the path is treated as
        // relative, and any other type loads it as given.
        if (url==null||url.isNullOrBlank()) return
        val options  = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        val image_path = if(type==0) getStringUrl(url) else url
        Glide.with(App.context).load(image_path).apply(options).into(view)
    }
    fun headImage(view: ImageView,url:String?,type:Int){
        if (url==null||url.isNullOrBlank()) return
        val image_path = if(type==0) getStringUrl(url) else url
        val options  = RequestOptions().circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        Glide.with(App.context)
                .load(image_path)
                .apply(options)
                .into(view)
    }

    @JvmStatic
    fun loadImage(iv: ImageView ,url:String) {
        val option = RequestOptions().error(R.mipmap.nodata_img).diskCacheStrategy(DiskCacheStrategy.RESOURCE)

        // Unlike the type-based variants, this one checks only the start of the URL, and it shows
        // a fallback image if loading fails.
        Glide.with(App.context)
                .load(if (!url.startsWith("http"))"http://app.example/" + url else url)
                .apply(option)
                .into(iv)
    }

    @JvmStatic
    fun loadImage2(iv: ImageView ,url:String) {
        val option = RequestOptions().error(R.mipmap.nodata_img).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        Glide.with(App.context)
                .load(url)

                .apply(option)
                .into(iv)
    }

    @JvmStatic
    fun loadImage3(iv: ImageView ,url:String) {
        // Blurs with radius 25 and sampling 1, and sets no disk cache strategy.
        val option = RequestOptions.bitmapTransform(BlurTransformation(25,1))
                .error(R.mipmap.nodata_img)
        Glide.with(App.context)
                .load(url)


                .apply(option)
                .into(iv)
    }

    @JvmStatic
    fun loadHeadImage(iv: ImageView, url: String) {
        // The default avatar shows both while loading and on failure.
        val option = RequestOptions().error(R.mipmap.icon_defaultavator_big)
                .placeholder(R.mipmap.icon_defaultavator_big)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        Glide.with(App.context)
                .load(if (!url.startsWith("http"))"http://app.example/" + url else url)
                .apply(option)
                .into(iv)
    }
}
