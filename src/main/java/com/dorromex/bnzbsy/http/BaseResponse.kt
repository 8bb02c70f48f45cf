/*
 * Generic server reply: status code, info text and an optional typed payload.
 */
package com.dorromex.bnzbsy.http

data class BaseResponse<T>(   var status: Int,
                           var info: String,
                           var data: T? = null)
