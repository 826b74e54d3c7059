/*
 * Checks NativeUpdater against the manifest's version and against a local JDK HTTP server serving
 * a 70,000-byte APK at /app.apk. The server binds port 0, so the system picks a free port, which
 * is read back from server.address.
 */
package com.raltaria.fangcunzhang

import android.content.Intent
import com.raltaria.fangcunzhang.JavaScriptSide.settle
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdaterTest {
    private val updater = "NativeUpdater"

    @Test
    fun versionInfoIsTheManifests() {
        JavaScriptSide.launch()
        // versionCode arrives as a JSON number; 1.0.0 and 1 must match the test manifest.
        val info = JSONObject(settle(updater, "getVersionInfo").value as String)
        assertEquals("1.0.0", info.getString("versionName"))
        assertEquals(1, info.getInt("versionCode"))
    }

    @Test
    fun installApkOpensTheInstallerOnTheDownloadAndRejectsFailedDownloads() {
        JavaScriptSide.launch()
        val app = RuntimeEnvironment.getApplication()
        // 70,000 bytes exceed copyTo's 8 KB default buffer, so the copy takes several reads, and
        // the it*31 pattern lets the result be checked byte by byte.
        val apk = ByteArray(70_000) { (it * 31).toByte() }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/app.apk") {
            it.sendResponseHeaders(200, apk.size.toLong())
            it.responseBody.use { body -> body.write(apk) }
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        try {
            assertEquals(true, settle(updater, "installApk", "$base/app.apk").value)
            // The installer is started from the application context, so it is read from the
            // application's shadow.
            val installer = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, installer.action)
            assertEquals("application/vnd.android.package-archive", installer.type)
            val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
            assertEquals(flags, installer.flags)
            // Reading installer.data through the content resolver checks that the URI points at
            // the downloaded bytes.
            assertArrayEquals(apk, app.contentResolver.openInputStream(installer.data!!)!!.readBytes())
            // The server answers 404 for a path it does not serve.
            assertEquals("E_DOWNLOAD", settle(updater, "installApk", "$base/missing.apk").code)
        } finally {
            server.stop(0)
        }
        // Once the server has stopped, the connection itself fails, which still rejects with
        // E_DOWNLOAD.
        assertEquals("E_DOWNLOAD", settle(updater, "installApk", "$base/app.apk").code)
    }
}
