// Stand-in for ML Kit's TextRecognizer (see README).
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage

fun interface TextRecognizer {
  fun process(image: InputImage): Task<Text>
}
