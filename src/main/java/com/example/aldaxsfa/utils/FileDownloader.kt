package com.example.aldaxsfa.utils

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads a file (a detailing slide) to local storage. Callers keep the remote URL when this
 * returns false.
 */
object FileDownloader {
    private val client = OkHttpClient()

    /**
     * Runs on the IO dispatcher, so it may be called from the main thread. Creates the parent
     * folder; a failed request or a non-2xx answer returns false and leaves no partial file.
     */
    suspend fun downloadFile(url: String, file: File): Boolean = withContext(Dispatchers.IO) {
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return@withContext false
                file.parentFile?.mkdirs()
                body.byteStream().use { input -> file.outputStream().use { output -> input.copyTo(output) } }
            }
            true
        } catch (e: Exception) {
            file.delete()
            false
        }
    }
}
