// Stand-in for ML Kit's TextRecognition (on-device only and not served; see README): recognizes
// for real by handing the image to Tesseract (Debian's tesseract-ocr), on a thread of its own.
// Tesseract ends each paragraph with a blank line, so each such part is one text block.
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import java.io.IOException

object TextRecognition {
  @JvmStatic
  fun getClient(options: ChineseTextRecognizerOptions) = TextRecognizer { image ->
    val result = TaskCompletionSource<Text>()
    Thread {
          try {
            val tesseract =
                ProcessBuilder("tesseract", "stdin", "stdout", "-l", options.tesseractLanguages)
                    .start()
            tesseract.outputStream.use { it.write(image.bytes) }
            val out = tesseract.inputStream.readBytes().toString(Charsets.UTF_8).trim()
            val err = tesseract.errorStream.readBytes().toString(Charsets.UTF_8).trim()
            if (tesseract.waitFor() != 0) throw IOException("tesseract: $err")
            result.setResult(Text(out, out.split(Regex("\n\\s*\n")).map { Text.TextBlock(it) }))
          } catch (e: Exception) {
            result.setException(e)
          }
        }
        .start()
    result.task
  }
}
