package com.dorromex.bnzbsy.util

import android.content.Context

import java.io.File
import java.text.DecimalFormat

/**
 * The app's cache folders: internal cacheDir and, when storage is mounted, externalCacheDir.
 */
object DataCleanManager {
    private fun cacheDirs(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun size(file: File): Long =
            if (file.isDirectory) file.listFiles()?.sumOf { size(it) } ?: 0 else file.length()

    /**
     * The size as text, e.g. "0B", "12KB", "1.5MB".
     */
    fun getTotalCacheSize(context: Context): String {
        var value = cacheDirs(context).sumOf { size(it) }.toDouble()
        val units = arrayOf("B", "KB", "MB", "GB")
        var i = 0
        while (value >= 1024 && i < units.size - 1) {
            value /= 1024
            i++
        }
        return DecimalFormat("0.##").format(value) + units[i]
    }

    /**
     * Deletes what the cache folders hold; the folders themselves stay.
     */
    fun clearAllCache(context: Context) {
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }
}
