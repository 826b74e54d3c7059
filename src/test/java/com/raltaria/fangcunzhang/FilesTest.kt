/*
 * Checks the NativeOcr module's file calls through JavaScriptSide: reading text and Base64,
 * deleting, the pending import, and writing a file to share. Test files go in the app cache so
 * that FileProvider can serve them as content URIs. Each test calls launch() first, so the host
 * and MainActivity exist.
 */
package com.raltaria.fangcunzhang

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.raltaria.fangcunzhang.JavaScriptSide.settle
import java.io.File
import java.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilesTest {
    private val ocr = "NativeOcr"
    private val app get() = RuntimeEnvironment.getApplication()

    private fun cacheFile(name: String, bytes: ByteArray) =
        File(app.cacheDir, name).apply { writeBytes(bytes) }

    @Test
    fun readTextFileTakesPathsAndUrisInUtf8OrGb18030() {
        JavaScriptSide.launch()
        val csv = "日期,金额\n午餐,25.00"
        val utf8 = cacheFile("utf8.csv", csv.toByteArray())
        val gb18030 = cacheFile("gb.csv", csv.toByteArray(charset("GB18030")))
        val content = FileProvider.getUriForFile(app, "${app.packageName}.fileprovider", gb18030)
        assertEquals(csv, settle(ocr, "readTextFile", utf8.path).value)
        assertEquals(csv, settle(ocr, "readTextFile", Uri.fromFile(gb18030).toString()).value)
        assertEquals(csv, settle(ocr, "readTextFile", content.toString()).value)
        assertEquals("E_FILE_READ", settle(ocr, "readTextFile", "/no/such.csv").code)
    }

    @Test
    fun readBase64FileDeleteFileAndNoPendingImport() {
        JavaScriptSide.launch()
        // Bytes 0 to 199 include values that are not valid UTF-8, so the Base64 must come from the
        // raw bytes.
        val file = cacheFile("data.bin", ByteArray(200) { it.toByte() })
        val base64 = Base64.getEncoder().encodeToString(file.readBytes())
        assertEquals(base64, settle(ocr, "readBase64File", file.path).value)
        assertEquals(true, settle(ocr, "deleteFile", Uri.fromFile(file).toString()).value)
        assertFalse(file.exists())
        // Deleting a file that is already gone still resolves true.
        assertEquals(true, settle(ocr, "deleteFile", file.path).value)
        assertEquals("E_FILE_READ", settle(ocr, "readBase64File", file.path).code)
        // With no import pending, takePendingImportFile resolves null.
        assertNull(settle(ocr, "takePendingImportFile").value)
    }

    @Test
    fun writeAndShareOpensAChooserOnTheWrittenFile() {
        val activity = JavaScriptSide.launch()
        val bytes = "日期,金额\n".toByteArray()
        val base64 = Base64.getEncoder().encodeToString(bytes)
        assertEquals(true, settle(ocr, "writeAndShare", "账单.csv", base64).value)
        // The chooser comes from the resumed activity, so it is read from that activity's shadow.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/csv", send.type)
        // The read grant is the only flag on the send intent.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.flags)
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // Reading the stream URI through the content resolver gives back the written bytes.
        assertArrayEquals(bytes, app.contentResolver.openInputStream(stream)!!.readBytes())
        // The file keeps its non-ASCII name in the cache directory.
        assertArrayEquals(bytes, File(app.cacheDir, "账单.csv").readBytes())
    }

    @Test
    fun writeAndShareRejectsNamesOutsideTheCacheBadBase64AndNoActivity() {
        JavaScriptSide.launch()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A name with .. would leave the cache directory and rejects with E_SHARE, as does invalid
        // Base64.
        assertEquals("E_SHARE", settle(ocr, "writeAndShare", "../x.csv", "eA==").code)
        assertEquals("E_SHARE", settle(ocr, "writeAndShare", "x.csv", "not base64!").code)
        // Pausing the later activity clears the host's current activity, so sharing rejects with
        // E_NO_ACTIVITY.
        activity.pause()
        assertEquals("E_NO_ACTIVITY", settle(ocr, "writeAndShare", "x.csv", "eA==").code)
    }
}
