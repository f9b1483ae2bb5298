/*
 * Fetches text over HTTP with one OkHttp client per loader, returning the body on a 2xx response
 * and null on any other status or thrown exception, with a warning logged only when warnLog is
 * set.
 */
package com.pridalio.android.gamebase.network

import android.content.Context

import com.pridalio.android.gamebase.base.log.Logger
import com.pridalio.android.gamebase.language.StringLoader

import java.io.IOException

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class NetworkStringLoader : StringLoader() {
    private val httpClient = OkHttpClient.Builder().build()

    override fun loadString(context: Context, target: String, warnLog: Boolean): String? {
        try {
            val response = fetchResponse(target)
            if (response.isSuccessful) {
                val body = response.body()
                return body?.string()
            } else {
                // Closes the unread response so its connection is released; the success path
                // instead relies on string() reading and closing the body.
                response.close()
                if (warnLog) {
                    Logger.w("GamebaseStringLoader", "Could not load resource file via network.")
                }
            }
        } catch (e: Exception) {
            if (warnLog) {
                Logger.w("GamebaseStringLoader", "Could not load resource file via network.")
            }
        }
        return null
    }

    @Throws(IOException::class)
    fun fetchResponse(target: String): Response {
        val request: Request = Request.Builder().url(target).build()
        // Blocks the calling thread until the response arrives; an IOException reaches the catch
        // in loadString.
        return httpClient.newCall(request).execute()
    }
}
