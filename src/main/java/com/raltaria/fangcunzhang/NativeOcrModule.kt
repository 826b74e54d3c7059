/*
 * Exposes on-device text recognition and file helpers to JavaScript. Both recognizers load an
 * image from a URI, run ML Kit's Chinese text model and settle the promise asynchronously, and
 * recognizeDocument wraps the result in a JSON string. Each file read or delete runs on a new
 * thread, and reads go through readAllBytes. writeAndShare writes decoded bytes into the cache
 * directory and offers them to a share chooser through a FileProvider URI.
 */
package com.raltaria.fangcunzhang

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64

import androidx.core.content.FileProvider
import androidx.core.net.toUri

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions

import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction

import org.json.JSONArray
import org.json.JSONObject

class NativeOcrModule(reactContext: ReactApplicationContext) :
    NativeOcrSpec(reactContext) {

    companion object {
        const val NAME = "NativeOcr"
    }

    override fun getName(): String = NAME

    override fun recognizeText(imageUri: String, promise: Promise) {
        try {
            // An image that cannot be opened fails here synchronously and rejects as E_IMAGE_LOAD,
            // while recognition failures arrive later through the failure listener as E_OCR.
            val image = InputImage.fromFilePath(reactApplicationContext, imageUri.toUri())
            // A new client is made for each call and closed in the complete listener after either
            // outcome.
            val recognizer =
                TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
            recognizer.process(image)
                .addOnSuccessListener { visionText -> promise.resolve(visionText.text) }
                .addOnFailureListener { e ->
                    promise.reject("E_OCR", e.localizedMessage ?: "识别失败", e)
                }
                .addOnCompleteListener { recognizer.close() }
        } catch (e: Exception) {
            promise.reject("E_IMAGE_LOAD", "无法加载图片: $imageUri", e)
        }
    }

    // 用 ML Kit 文本识别结果拼出文档 JSON(engine=text);
    // 每个非空文本块作为一个 kind=paragraph 段落。
    override fun recognizeDocument(imageUri: String, promise: Promise) {
        try {
            val image = InputImage.fromFilePath(reactApplicationContext, imageUri.toUri())
            val recognizer =
                TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
            recognizer.process(image)
                .addOnSuccessListener { visionText ->
                    val blocks = JSONArray()
                    // Example: blocks reading " 12.50 " and "   " yield one paragraph with text
                    // "12.50", because blank blocks are dropped.
                    for (block in visionText.textBlocks) {
                        val t = block.text.trim()
                        if (t.isNotEmpty()) {
                            blocks.put(JSONObject().put("kind", "paragraph").put("text", t))
                        }
                    }
                    // text and linesText both carry the full recognized text, and tables is always
                    // an empty array.
                    promise.resolve(
                        JSONObject()
                            .put("engine", "text")
                            .put("text", visionText.text)
                            .put("linesText", visionText.text)
                            .put("blocks", blocks)
                            .put("tables", JSONArray())
                            .toString()
                    )
                }
                .addOnFailureListener { e ->
                    promise.reject("E_OCR", e.localizedMessage ?: "识别失败", e)
                }
                .addOnCompleteListener { recognizer.close() }
        } catch (e: Exception) {
            promise.reject("E_IMAGE_LOAD", "无法加载图片: $imageUri", e)
        }
    }

    // Android 侧没有待处理的导入文件,恒返回 null。
    override fun takePendingImportFile(promise: Promise) {
        promise.resolve(null)
    }

    override fun readTextFile(uri: String, promise: Promise) {
        // The file is read off the calling thread, so a large file does not block it, and the
        // promise is settled from the worker thread.
        Thread {
            try {
                val bytes = readAllBytes(uri)
                // 先严格按 UTF-8 解码,失败则回退 GB18030。
                var text = decodeUtf8Strict(bytes)
                // Example: the byte pair C4 E3 is not valid UTF-8, since C4 must be followed by a
                // byte from 80 to BF, so such a file is decoded as GB18030.
                if (text == null) {
                    text = String(bytes, Charset.forName("GB18030"))
                }
                promise.resolve(text)
            } catch (e: Exception) {
                promise.reject("E_FILE_READ", "无法读取文件: $uri", e)
            }
        }.start()
    }

    // NO_WRAP:输出不含换行的纯 base64。
    override fun readBase64File(uri: String, promise: Promise) {
        Thread {
            try {
                promise.resolve(Base64.encodeToString(readAllBytes(uri), Base64.NO_WRAP))
            } catch (e: Exception) {
                promise.reject("E_FILE_READ", "无法读取文件: $uri", e)
            }
        }.start()
    }

    // 文件不存在也视为删除成功。
    override fun deleteFile(uri: String, promise: Promise) {
        Thread {
            try {
                val path = uri.toUri().path
                val file = java.io.File(path ?: uri)
                // A failed delete resolves false; only an exception rejects.
                promise.resolve(!file.exists() || file.delete())
            } catch (e: Exception) {
                promise.reject("E_FILE_DELETE", e.localizedMessage ?: "删除失败", e)
            }
        }.start()
    }

    override fun writeAndShare(filename: String, base64: String, promise: Promise) {
        // With no current activity there is nothing to start the chooser from, so the call rejects
        // with E_NO_ACTIVITY.
        val activity: Activity = currentActivity ?: run {
            promise.reject("E_NO_ACTIVITY", "无可用的 Activity")
            return
        }
        try {
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            val cacheDir = reactApplicationContext.cacheDir.canonicalFile
            val file = java.io.File(cacheDir, filename).canonicalFile
            // Both paths are canonical, so a name like ../x, or one that resolves to the cache
            // directory itself, fails this prefix check before anything is written.
            if (!file.path.startsWith(cacheDir.path + java.io.File.separator)) {
                throw IOException("无效的文件名: $filename")
            }
            file.outputStream().use { it.write(bytes) }

            val authority = "${reactApplicationContext.packageName}.fileprovider"
            // getUriForFile throws when no FileProvider path with this authority covers the file,
            // which also ends in E_SHARE.
            val fileUri: Uri = FileProvider.getUriForFile(
                reactApplicationContext, authority, file,
            )
            // The type is chosen by case-insensitive suffix: Report.XLSX gets the spreadsheet
            // type, and a suffix such as .pdf falls back to octet-stream.
            val mime = when {
                filename.endsWith(".png", true) -> "image/png"
                filename.endsWith(".jpg", true) || filename.endsWith(".jpeg", true) -> "image/jpeg"
                filename.endsWith(".xlsx", true) ->
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                filename.endsWith(".csv", true) -> "text/csv"
                else -> "application/octet-stream"
            }
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = mime
                putExtra(Intent.EXTRA_STREAM, fileUri)
                // Lets the receiving app read the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            val chooser = Intent.createChooser(intent, null)
            activity.runOnUiThread { activity.startActivity(chooser) }
            // Resolves once the chooser is posted, not when the user picks a target.
            promise.resolve(true)
        } catch (e: Exception) {
            promise.reject("E_SHARE", e.localizedMessage ?: "分享失败", e)
        }
    }

    // 整块读入内存:无 scheme 或 file:// 按路径打开,其余经 ContentResolver 打开。
    private fun readAllBytes(uriStr: String): ByteArray {
        val uri = uriStr.toUri()
        // For any other scheme the resolver is used, and its null result becomes an IOException so
        // callers reject with E_FILE_READ.
        val stream: InputStream = when (uri.scheme) {
            null, "file" -> java.io.File(uri.path ?: uriStr).inputStream()
            else -> reactApplicationContext.contentResolver.openInputStream(uri)
                ?: throw IOException("无法打开文件流: $uriStr")
        }
        return stream.use { it.readBytes() }
    }

    // 严格解码:遇到非法 UTF-8 字节返回 null,而非抛错或替换字符。
    private fun decodeUtf8Strict(bytes: ByteArray): String? = try {
        Charsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT)
            .decode(java.nio.ByteBuffer.wrap(bytes))
            .toString()
    } catch (e: Exception) {
        null
    }
}
