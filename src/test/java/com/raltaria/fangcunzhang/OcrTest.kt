/*
 * Runs NativeOcr's recognizeText and recognizeDocument on a receipt drawn with Java AWT. It also
 * checks the error codes for a missing file and for a file that is not an image. Both
 * target/receipt.png and pom.xml are relative paths, so the tests must run from the project root.
 */
package com.raltaria.fangcunzhang

import com.raltaria.fangcunzhang.JavaScriptSide.settle
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OcrTest {
    /** Draws a receipt line; target/receipt.png also serves the README's start example. */
    private fun drawReceipt(): File {
        // Black 40-point sans-serif text on a white 520×120 canvas, with its baseline at y=75, so
        // recognition can return the exact string.
        val image = BufferedImage(520, 120, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, 520, 120)
            color = Color.BLACK
            font = Font(Font.SANS_SERIF, Font.PLAIN, 40)
            drawString("Coffee 12.50", 30, 75)
        }
        return File("target/receipt.png").apply { ImageIO.write(image, "png", this) }
    }

    @Test
    fun aReceiptIsRecognizedAsTextAndAsADocument() {
        JavaScriptSide.launch()
        val receipt = drawReceipt()
        val text = settle("NativeOcr", "recognizeText", receipt.path).value as String
        assertTrue(text, text.contains("Coffee 12.50"))

        val json = settle("NativeOcr", "recognizeDocument", "file://${receipt.absolutePath}").value
        val document = JSONObject(json as String)
        // One line of text yields the text engine, a paragraph block and no tables, and text
        // equals linesText.
        assertEquals("text", document.getString("engine"))
        assertEquals(document.getString("text"), document.getString("linesText"))
        val block = document.getJSONArray("blocks").getJSONObject(0)
        assertEquals("paragraph", block.getString("kind"))
        assertTrue(json, block.getString("text").contains("Coffee 12.50"))
        assertEquals(0, document.getJSONArray("tables").length())
    }

    @Test
    fun aMissingImageRejectsWithImageLoadAndANonImageWithOcr() {
        JavaScriptSide.launch()
        // A missing file fails while loading, as E_IMAGE_LOAD; pom.xml loads but is not an image,
        // so it fails later, as E_OCR.
        assertEquals("E_IMAGE_LOAD", settle("NativeOcr", "recognizeText", "/no/such.png").code)
        val notAnImage = File("pom.xml").absolutePath
        assertEquals("E_OCR", settle("NativeOcr", "recognizeDocument", notAnImage).code)
    }
}
