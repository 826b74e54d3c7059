// Stand-in for ML Kit's InputImage (on-device only and not served; see README): the image's bytes,
// read at once so that a missing image fails here.
package com.google.mlkit.vision.common

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException

class InputImage private constructor(internal val bytes: ByteArray) {
  companion object {
    /** Reads a plain path, a file:// URI or, through the ContentResolver, a content:// URI. */
    @JvmStatic
    @Throws(IOException::class)
    fun fromFilePath(context: Context, uri: Uri): InputImage {
      val source = if (uri.scheme == null) Uri.fromFile(File(uri.toString())) else uri
      val stream =
          context.contentResolver.openInputStream(source) ?: throw IOException("无法打开: $uri")
      return InputImage(stream.use { it.readBytes() })
    }
  }
}
