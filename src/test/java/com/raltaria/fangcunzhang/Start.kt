package com.raltaria.fangcunzhang

import android.hardware.biometrics.BiometricPrompt
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * The start: Android creates MainApplication and launches MainActivity, then each line of the
 * file named by -Dcalls is a call such as `NativeBiometric.setPin 1234`, and what its promise
 * settles to is printed. `sensor success` or `sensor error` is a finger on the sensor for an
 * authenticate call on the line before it. Run with: mvn test -Dtest=Start -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        JavaScriptSide.launch()
        val lines = File(System.getProperty("calls")).readLines().map { it.trim() }
            .filter { it.isNotEmpty() && !it.startsWith("#") }
        val pending = mutableListOf<Pair<String, Pending>>()
        lines.forEachIndexed { i, line ->
            val words = line.split(Regex("\\s+"))
            if (words[0] == "sensor") {
                if (words.getOrNull(1) == "success") {
                    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
                } else {
                    ShadowBiometricPrompt.authenticateCurrentSessionWithError(
                        BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "canceled",
                    )
                }
            } else {
                val (module, method) = words[0].split(".", limit = 2)
                pending += line to JavaScriptSide.call(module, method, *words.drop(1).toTypedArray())
            }
            JavaScriptSide.idle()
            // A call waits for the sensor line that follows it.
            if (lines.getOrNull(i + 1)?.startsWith("sensor") != true) {
                pending.forEach { (call, answer) -> println("$call => ${answer.await()}") }
                pending.clear()
            }
        }
    }
}
