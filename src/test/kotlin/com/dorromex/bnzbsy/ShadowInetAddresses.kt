package com.dorromex.bnzbsy

import android.net.InetAddresses
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Robolectric takes every host name for a numeric address; the OSS SDK then drops its Host header. */
@Implements(InetAddresses::class)
class ShadowInetAddresses {
    companion object {
        @JvmStatic
        @Implementation
        fun isNumericAddress(address: String) = address.matches(Regex("[0-9.]+|.*:.*"))
    }
}
