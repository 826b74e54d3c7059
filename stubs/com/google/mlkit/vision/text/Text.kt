// Stand-in for ML Kit's Text (see README): the recognized text and its blocks.
package com.google.mlkit.vision.text

class Text(val text: String, val textBlocks: List<TextBlock>) {
  class TextBlock(val text: String)
}
