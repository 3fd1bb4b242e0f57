/*
 * Builds and caches one SfaApiService for the host stored under vps_host in the sfa_prefs
 * preferences. Every getApiService call rereads and normalizes that host, and it rebuilds the
 * Retrofit client only when the host differs from the cached one. A host saved by updateHost
 * therefore takes effect on the next getApiService call.
 */
package com.example.aldaxsfa.data.remote

import android.content.Context

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    private var currentBaseUrl: String? = null
    private var apiService: SfaApiService? = null

    /**
     * Trims the host, adds https when neither http nor https is present, and adds the trailing
     * slash Retrofit needs on a base URL. Feeding the output back in leaves it unchanged.
     */
    private fun sanitizeHost(host: String): String {
        var clean = host.trim()
        // Repair a slash typed in place of the dot after "crm"
        if (clean.contains("crm/sfa-host.example")) {
            clean = clean.replace("crm/sfa-host.example", "crm.sfa-host.example")
        }

        if (!clean.startsWith("http://") && !clean.startsWith("https://")) {
            clean = "https://$clean"
        }
        return if (clean.endsWith("/")) clean else "$clean/"
    }

    fun getApiService(context: Context): SfaApiService {
        val prefs = context.getSharedPreferences("sfa_prefs", Context.MODE_PRIVATE)
        val host = prefs.getString("vps_host", "https://crm.sfa-host.example") ?: "https://crm.sfa-host.example"
        val formattedHost = sanitizeHost(host)

        synchronized(this) {
            // currentBaseUrl keeps the requested host even when the fallback below is used, so
            // that host is not retried until the stored value changes.
            if (apiService == null || currentBaseUrl != formattedHost) {
                currentBaseUrl = formattedHost
                
                val loggingInterceptor = HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BASIC
                }

                val okHttpClient = OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build()

                // baseUrl throws IllegalArgumentException when the string cannot be parsed as an
                // HTTP URL.
                try {
                    val retrofit = Retrofit.Builder()
                        .baseUrl(formattedHost)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                    apiService = retrofit.create(SfaApiService::class.java)
                } catch (e: Exception) {
                    // Fall back to the default host if the stored one is rejected
                    val retrofit = Retrofit.Builder()
                        .baseUrl("https://crm.sfa-host.example/")
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                    apiService = retrofit.create(SfaApiService::class.java)
                }
            }
            return apiService!!
        }
    }

    /**
     * The next getApiService call sees the new value at once, although apply writes it to disk in
     * the background.
     */
    fun updateHost(context: Context, host: String) {
        val cleanHost = sanitizeHost(host)
        val prefs = context.getSharedPreferences("sfa_prefs", Context.MODE_PRIVATE)
        prefs.edit().putString("vps_host", cleanHost).apply()
    }
}
