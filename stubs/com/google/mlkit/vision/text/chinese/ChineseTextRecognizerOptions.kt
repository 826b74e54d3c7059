// Stand-in for ML Kit's ChineseTextRecognizerOptions (see README): Chinese with Latin script, as
// Tesseract's Simplified Chinese and English models.
package com.google.mlkit.vision.text.chinese

class ChineseTextRecognizerOptions private constructor() {
  internal val tesseractLanguages = "chi_sim+eng"

  class Builder {
    fun build() = ChineseTextRecognizerOptions()
  }
}
