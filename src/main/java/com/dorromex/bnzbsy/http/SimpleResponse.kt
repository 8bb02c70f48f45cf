/*
 * Status-and-info reply with no payload, convertible to BaseResponse<Void>.
 */
package com.dorromex.bnzbsy.http

data class SimpleResponse(
    var status: Int,
    var info: String)
{
    fun toBaseResponse(): BaseResponse<Void> {
        return BaseResponse(status, info, null)
    }
}
