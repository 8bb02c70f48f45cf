package com.dorromex.bnzbsy

import com.dorromex.bnzbsy.util.PreferenceUtils
import com.lzy.okgo.OkGo
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject
import java.util.Collections
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Test set-up straight against the backend stand-in: fresh accounts and the data a screen needs first. */
object Api {
    class User(val phone: String, val token: String, val id: String)

    fun post(path: String, vararg params: Pair<String, Any?>): JSONObject {
        Backend.ensureStarted()
        val body = params.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second?.toString() ?: "", "UTF-8") }
        val c = URL("http://app.example/index.php/Api/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(body.toByteArray()) }
        return JSONObject(c.inputStream.use { String(it.readBytes()) })
    }

    /** The code the stand-in sends by SMS; it says it in its answer, as no SMS gateway exists here. */
    fun smsCode(phone: String, type: String): String =
            Regex("\\d{4}").find(post("Login/smsCode", "mobile" to phone, "type" to type).getString("info"))!!.value

    fun newPhone() = "139" + (System.nanoTime() % 100000000).toString().padStart(8, '0')

    /** Registers a fresh account (password 123456) with the given followed categories. */
    fun newUser(territory: String = "1,2,"): User {
        val phone = newPhone()
        val data = post("Login/register", "mobile" to phone, "verify_code" to smsCode(phone, "1"),
                "password" to "123456", "repassword" to "123456").getJSONObject("data")
        val user = User(phone, data.getString("token"), data.getString("user_id"))
        post("User/setUserTerritory", "token" to user.token, "territory" to territory)
        return user
    }

    /** Adds the interceptor to the app's client (each test's App builds a new one): to watch requests, or to stand in for a network that fails. */
    fun intercept(interceptor: Interceptor) =
            OkGo.getInstance().setOkHttpClient(OkGo.getInstance().okHttpClient.newBuilder().addInterceptor(interceptor).build())

    /** From now on, the URLs the app requests. */
    fun watch(): List<String> = Collections.synchronizedList(mutableListOf<String>()).also { urls ->
        intercept(Interceptor { urls.add(it.request().url().toString()); it.proceed(it.request()) })
    }

    /** From now on, requests whose path contains the text are answered with an HTML page, as a proxy's error page. */
    fun answerHtml(path: String) = intercept(Interceptor { chain ->
        if (!chain.request().url().encodedPath().contains(path)) chain.proceed(chain.request())
        else Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("text/html"), "<html><body>502 Bad Gateway</body></html>")).build()
    })

    /** Leaves the app logged in as the user, as the login screen does. */
    fun signIn(user: User = newUser()): User {
        PreferenceUtils.putBoolean("is_loging", true)
        PreferenceUtils.putString("token", user.token)
        PreferenceUtils.putString("UserID", user.id)
        return user
    }
}
