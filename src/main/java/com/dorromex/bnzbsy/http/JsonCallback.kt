/*
 * Turns OkGo HTTP responses into typed objects and shows a loading dialog around the request. OkGo
 * calls onStart, which shows the dialog when canShow is set. It then calls convertResponse, which
 * reads the body once and picks a Gson parse from the callback's own generic type. Last it calls
 * onSuccess or onError, and both dismiss the dialog. Replies typed as BaseResponse must carry
 * status 1; any other status throws IllegalStateException with the server info, which onError
 * shows as a toast, and status 99 also opens LoginActivity in a fresh task.
 */
package com.dorromex.bnzbsy.http

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.pririren.lightlanguage.util.Convert
import com.dorromex.bnzbsy.App
import com.dorromex.bnzbsy.R
import com.dorromex.bnzbsy.ui.activity.LoginActivity
import com.dorromex.bnzbsy.util.ToastUtils
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.alibaba.fastjson.JSONException
import java.lang.reflect.ParameterizedType
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException

/**
 * message only sets the dialog text, and canShow defaults to false, so the dialog stays hidden
 * unless a caller asks for it.
 */
abstract class JsonCallback<T>(private val context: Context, private val canShow: Boolean = false,
                               message: String = "加载中...") : AbsCallback<T>() {
    /**
     * Built once in init from the dialog_commom layout with a transparent window; onStart,
     * onSuccess, onError and the status 99 branch all show or dismiss this same instance.
     */
    private
    val dialog: Dialog

    init {
        dialog = Dialog(context, R.style.progress_dialog)
        dialog.setContentView(R.layout.dialog_commom)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // The cast requires id_tv_loadingmsg in dialog_commom to be a TextView; otherwise
        // construction fails here.
        val msg = dialog.findViewById<View>(R.id.id_tv_loadingmsg) as TextView
        msg.text = message
    }


    override fun onStart(request: Request<T, out Request<Any, Request<*, *>>>?) {
        super.onStart(request)
        try {
            // The isShowing check stops a repeated onStart from showing the dialog twice; any
            // exception from show is only printed, and the request goes on.
            if (!dialog.isShowing && canShow)
                dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Subclass hook that receives the parsed body, or null when OkGo passes a null response.
     */
    public abstract fun onSuccess(success: T?)

    /**
     * Dismisses the dialog before handing over the body, so it is gone before subclass code runs.
     */
    public override fun onSuccess(response: Response<T>?) {
        try {
            if (dialog.isShowing && canShow)
                dialog.dismiss()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        onSuccess(response?.body())
    }

    public override fun onError(response: Response<T>?) {
        super.onError(response)
        try {
            if (dialog.isShowing && canShow)
                dialog.dismiss()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // A failed status in convertResponse arrives here as IllegalStateException, so the server
        // info text becomes the toast.
        val throwable = response?.exception
        throwable?.printStackTrace()
        try {
            // Order matters: ConnectException extends SocketException, so it must be tested first,
            // or a refused connection would read as a timeout.
            when (throwable) {
                is UnknownHostException -> ToastUtils.showShort("网络连接失败,请连接网络")
                is ConnectException -> ToastUtils.showShort("网络连接失败,请连接网络")
                is SocketException -> ToastUtils.showShort("网络请求超时")
                is HttpException -> ToastUtils.showShort("服务器异常")
                is StorageException -> ToastUtils.showShort("sd卡不存在或者没有权限")
                is JsonParseException -> ToastUtils.showShort("数据异常")
                is JSONException -> ToastUtils.showShort("数据异常")
                is IllegalStateException -> ToastUtils.showShort(throwable.localizedMessage)
                else -> {
                    ToastUtils.showShort("未知异常")
                }
            }
        } catch (e: Exception) {
        }
    }

    @Throws(Throwable::class)
    public override fun convertResponse(response: okhttp3.Response?): T {
        // The type comes from the subclass's generic superclass, so the callback must be a
        // subclass with a concrete argument, e.g. object : JsonCallback<BaseResponse<List<X>>>; T
        // itself must be a parameterized type or the check below throws.
        val type = javaClass.genericSuperclass as ParameterizedType
        val bodyType = type.actualTypeArguments[0]

        if (bodyType !is ParameterizedType) {
            throw IllegalStateException("没有填写泛型参数")
        }

        // For BaseResponse<Void>, rawType is BaseResponse and typeArgument is Void; for
        // List<String>, rawType is List and every status check is skipped.
        val rawType = bodyType.rawType
        val typeArgument = bodyType.actualTypeArguments[0]

        val body = response?.body()
        if (body == null) {
            throw IllegalStateException("响应失败")
        }
        // A response body can be read only once, so every parse below works on respStr.
        val respStr = body.string()
        response?.close()
        val gson = Gson()
        // Types other than BaseResponse are parsed straight from the JSON, with no status check.
        if (rawType != BaseResponse::class.java) {
            return gson.fromJson(respStr, bodyType)
        } else {
            // Void payloads are read as SimpleResponse, which has no data field, and then turned
            // into BaseResponse<Void>.
            if (typeArgument == Void::class.java) {
                try {
                    val simpleResponse = Convert.fromJson(respStr, SimpleResponse::class.java)
                    val code = JSON.parseObject(respStr).getInteger("status")
                    // A missing status gives null and falls to the failure branch, as status 0
                    // does.
                    if (code != null && code == 1) {

                        return simpleResponse.toBaseResponse() as T
                    } else {
                        throw IllegalStateException(simpleResponse.info)
                    }
                } catch (e: Exception) {
                    // This catch also takes the IllegalStateException thrown just above and keeps
                    // only its message, so onError still gets an IllegalStateException.
                    throw IllegalStateException(e.message)
                }

            } else {
                val code = JSON.parseObject(respStr).getInteger("status")
                val models = JSON.parseObject(respStr).getString("data")
                val re_info = JSON.parseObject(respStr).getString("info")
                // On status 1, Gson parses the whole reply, data included, into bodyType.
                if (code != null && code == 1) {
                    return gson.fromJson(respStr, bodyType)
                } else if (code != null && code == -1) {
                    throw IllegalStateException(JSON.parseObject(respStr).getString("info"))
                } else if (code != null && code == 99) {//token无效 跳转登录页面
                    try {
                        if (dialog.isShowing && canShow)
                            dialog.dismiss()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    val intent = Intent(App.context, LoginActivity::class.java)
                    intent.putExtra("is_loging", false)
                    // NEW_TASK with CLEAR_TASK opens the login screen in a fresh task and removes
                    // the activities already on the back stack.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    App.context.startActivity(intent)
                    // It still throws after navigating, so the request ends in onError with a
                    // toast of the info and never reaches onSuccess.
                    throw IllegalStateException(JSON.parseObject(respStr).getString("info"))
                } else {

                    // Any other status fails with the server info as its message.
                    throw IllegalStateException(JSON.parseObject(respStr).getString("info"))

                }

            }
        }
    }
}
