// Stand-in for ML Kit's TextRecognizer (see README).
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

fun interface TextRecognizer : Closeable {
  fun process(image: InputImage): Task<Text>

  // Each call runs a Tesseract process of its own, which ends with it: nothing stays to release.
  override fun close() {}
}
