/*
 * Gives JavaScript the installed app's version and a way to download and install an update APK.
 * getVersionInfo answers at once with a JSON string. installApk works on a new thread: it saves
 * the APK as update.apk in the cache directory, then starts the system installer on a FileProvider
 * content URI. Each promise settles once, resolved or rejected with E_VERSION, E_DOWNLOAD or
 * E_INSTALL.
 */
package com.raltaria.fangcunzhang

import android.content.Intent

import androidx.core.content.FileProvider
import androidx.core.content.pm.PackageInfoCompat

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONObject

class NativeUpdaterModule(reactContext: ReactApplicationContext) :
    NativeUpdaterSpec(reactContext) {

    companion object {
        const val NAME = "NativeUpdater"
    }

    override fun getName(): String = NAME

    // 版本信息以 JSON 字符串返回:versionName 与 versionCode。
    override fun getVersionInfo(promise: Promise) {
        try {
            // getLongVersionCode joins versionCode and versionCodeMajor into one long.
            val info = reactApplicationContext.packageManager
                .getPackageInfo(reactApplicationContext.packageName, 0)
            promise.resolve(
                JSONObject()
                    .put("versionName", info.versionName)
                    .put("versionCode", PackageInfoCompat.getLongVersionCode(info))
                    .toString()
            )
        } catch (e: Exception) {
            promise.reject("E_VERSION", e.localizedMessage ?: "无法读取版本信息", e)
        }
    }

    // 下载到缓存目录后经 FileProvider 交给系统安装器;安装器启动即 resolve(true)。
    override fun installApk(apkUrl: String, promise: Promise) {
        // The download blocks, so it runs off the calling thread, and the promise is settled from
        // this worker thread.
        Thread {
            // The fixed name means each download overwrites the previous update.apk.
            val file = java.io.File(reactApplicationContext.cacheDir, "update.apk")
            try {
                val connection = URL(apkUrl).openConnection() as HttpURLConnection
                try {
                    // Any status outside 2xx, such as a 404, becomes an exception, so it rejects
                    // as E_DOWNLOAD.
                    if (connection.responseCode !in 200..299) {
                        throw IOException("HTTP ${connection.responseCode}")
                    }
                    connection.inputStream.use { input ->
                        file.outputStream().use { input.copyTo(it) }
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                promise.reject("E_DOWNLOAD", "下载更新失败: $apkUrl", e)
                // Returning here keeps a failed download from reaching the installer or settling
                // the promise twice.
                return@Thread
            }
            try {
                // This authority must match a FileProvider in the manifest whose paths cover
                // cacheDir, or getUriForFile throws and the call rejects with E_INSTALL.
                val authority = "${reactApplicationContext.packageName}.fileprovider"
                val apkUri = FileProvider.getUriForFile(reactApplicationContext, authority, file)
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(apkUri, "application/vnd.android.package-archive")
                    // The read grant lets the installer open the content URI; NEW_TASK is needed
                    // because the activity is started from a non-activity context.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                reactApplicationContext.startActivity(intent)
                // Resolves once the installer is launched, not when installation finishes.
                promise.resolve(true)
            } catch (e: Exception) {
                promise.reject("E_INSTALL", e.localizedMessage ?: "无法启动安装程序", e)
            }
        }.start()
    }
}
