/*
 * Checks the NativeBiometric module through JavaScriptSide under Robolectric. Availability follows
 * the shadowed biometric manager, authenticate settles from the shadowed prompt, and the PIN calls
 * store and check a salted hash in the fangcunzhang.lock preferences.
 */
package com.raltaria.fangcunzhang

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED
import com.raltaria.fangcunzhang.JavaScriptSide.call
import com.raltaria.fangcunzhang.JavaScriptSide.settle
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class BiometricTest {
    private val lock = "NativeBiometric"
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun isAvailableFollowsTheSensor() {
        JavaScriptSide.launch()
        assertEquals(true, settle(lock, "isAvailable").value)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java))
            .setCanAuthenticate(false)
        assertEquals(false, settle(lock, "isAvailable").value)
    }

    @Test
    fun authenticateResolvesTrueOnATouchAndFalseOnAnErrorOrASecondPrompt() {
        JavaScriptSide.launch()
        val first = call(lock, "authenticate", "解锁")
        // call returns before the prompt settles. Running the main looper shows the prompt, and
        // while it is open a second authenticate resolves false at once.
        JavaScriptSide.idle()
        assertEquals(false, settle(lock, "authenticate", "again").value)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertEquals(true, first.await().value)

        val second = call(lock, "authenticate", "解锁")
        JavaScriptSide.idle()
        // A user cancel settles the pending call with false, not a rejection.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BIOMETRIC_ERROR_USER_CANCELED, "x")
        assertEquals(false, second.await().value)
    }

    @Test
    fun authenticateWithNoActivityInFrontResolvesFalse() {
        // Pausing after setup leaves the host with no current activity, so authenticate has
        // nowhere to show a prompt.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause()
        assertEquals(false, settle(lock, "authenticate", "解锁").value)
    }

    @Test
    fun onlyTheRightPinVerifiesAndHasPinFollowsSetAndClear() {
        JavaScriptSide.launch()
        assertEquals(false, settle(lock, "hasPin").value)
        assertEquals(false, settle(lock, "verifyPin", "1234").value)
        settle(lock, "setPin", "1234")
        assertEquals(true, settle(lock, "hasPin").value)
        assertEquals(true, settle(lock, "verifyPin", "1234").value)
        assertEquals(false, settle(lock, "verifyPin", "0000").value)
        val prefs = app.getSharedPreferences("fangcunzhang.lock", Context.MODE_PRIVATE)
        val stored = prefs.getString("pin", null)!!
        // The stored form is salt:hash, a 24-character Base64 salt and a 64-digit hex SHA-256.
        assertTrue(stored, stored.matches(Regex("[A-Za-z0-9+/=]{24}:[0-9a-f]{64}")))
        val (salt, hash) = stored.split(":")
        val oneRound = MessageDigest.getInstance("SHA-256").digest("${salt}1234".toByteArray())
            .joinToString("") { "%02x".format(it) }
        // A single SHA-256 of salt plus PIN must differ from the stored hash.
        assertNotEquals(oneRound, hash)
        // A PIN stored as one round of SHA-256 still verifies, and verifyPin then replaces it with
        // a different stored value.
        prefs.edit().putString("pin", "$salt:$oneRound").commit()
        assertEquals(true, settle(lock, "verifyPin", "1234").value)
        assertNotEquals("$salt:$oneRound", prefs.getString("pin", null))

        // A value with an extra colon-separated part fails even with the right PIN.
        prefs.edit().putString("pin", "$stored:extra").commit()
        assertEquals(false, settle(lock, "verifyPin", "1234").value)
        settle(lock, "clearPin")
        assertEquals(false, settle(lock, "hasPin").value)
    }
}
