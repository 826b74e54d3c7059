/*
 * Bridges biometric unlock and a PIN to JavaScript, with the bridge methods resolving booleans
 * rather than rejecting. authenticate shows one BIOMETRIC_STRONG prompt at a time on the UI
 * thread, guarded by authInFlight, which the prompt's success or error callback clears. The PIN
 * lives in a private preferences file as a salt and a PBKDF2 hash, and verifyPin rewrites a record
 * still in the older single SHA-256 form through setPin.
 */
package com.raltaria.fangcunzhang

import android.content.Context
import android.util.Base64

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

class NativeBiometricModule(reactContext: ReactApplicationContext) :
    NativeBiometricSpec(reactContext) {

    companion object {
        const val NAME = "NativeBiometric"
    }

    /**
     * The key "pin" is the only entry read or written here, and hasPin just tests whether it is
     * present.
     */
    private val prefs =
        reactContext.getSharedPreferences("fangcunzhang.lock", Context.MODE_PRIVATE)

    private var prompt: BiometricPrompt? = null

    override fun getName(): String = NAME

    override fun isAvailable(promise: Promise) {
        // True only for BIOMETRIC_SUCCESS; missing hardware, nothing enrolled or any other status
        // resolves false.
        promise.resolve(
            BiometricManager.from(reactApplicationContext)
                .canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS,
        )
    }

    /**
     * 同一时刻只允许一个解锁提示:已在认证中就直接拒绝。
     */
    @Volatile
    private var authInFlight = false

    override fun authenticate(reason: String, promise: Promise) {
        // BiometricPrompt needs a FragmentActivity, so no activity, or another kind of activity,
        // resolves false at once.
        val activity = currentActivity as? FragmentActivity
        if (activity == null) {
            promise.resolve(false)
            return
        }
        if (authInFlight) {
            promise.resolve(false)
            return
        }
        // Set on the calling thread before posting, so a second call arriving before the prompt is
        // built is still refused.
        authInFlight = true
        activity.runOnUiThread {
            // The callback runs on the main executor; only success and error end the attempt and
            // clear authInFlight.
            prompt = BiometricPrompt(
                activity,
                ContextCompat.getMainExecutor(reactApplicationContext),
                object : BiometricPrompt.AuthenticationCallback() {
                    // promise 只能 resolve 一次,用本地 settled 标记去重。
                    private var settled = false

                    override fun onAuthenticationSucceeded(
                        result: BiometricPrompt.AuthenticationResult,
                    ) {
                        if (!settled) {
                            settled = true
                            authInFlight = false
                            promise.resolve(true)
                        }
                    }

                    // Tapping the negative button or cancelling also arrives here, so each of
                    // those resolves false.
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        if (!settled) {
                            settled = true
                            authInFlight = false
                            promise.resolve(false)
                        }
                    }
                },
            )
            // Strong-only prompts do not offer the device credential, so build() needs the
            // negative button text.
            prompt?.authenticate(
                BiometricPrompt.PromptInfo.Builder()
                    .setTitle(reason)
                    .setNegativeButtonText("使用密码")
                    .setAllowedAuthenticators(BIOMETRIC_STRONG)
                    .build(),
            )
        }
    }

    /**
     * Stored as "salt:hex" under key "pin": 16 random bytes give 24 Base64 chars, and the
     * stretched 256-bit key gives 64 hex chars.
     */
    override fun setPin(pin: String, promise: Promise) {
        // The salt reaches stretch as its Base64 text, so the derivation uses that string's bytes;
        // verifyPin passes the same stored text back.
        val saltBytes = ByteArray(16)
        SecureRandom().nextBytes(saltBytes)
        val salt = Base64.encodeToString(saltBytes, Base64.NO_WRAP)
        prefs.edit().putString("pin", "$salt:${stretch(salt, pin)}").apply()
        promise.resolve(true)
    }

    override fun verifyPin(pin: String, promise: Promise) {
        val stored = prefs.getString("pin", null)
        if (stored == null) {
            promise.resolve(false)
            return
        }
        // Base64 and hex contain no colon, so a well-formed record splits into exactly two parts;
        // anything else counts as a mismatch.
        val parts = stored.split(":")
        if (parts.size != 2) {
            promise.resolve(false)
            return
        }
        val hash = stretch(parts[0], pin)
        // A record written before stretching holds one SHA-256 round; a match stores it stretched.
        if (hash != parts[1] && sha256("${parts[0]}$pin") == parts[1]) {
            // setPin draws a fresh salt, saves the stretched form and resolves this promise with
            // true.
            setPin(pin, promise)
            return
        }
        promise.resolve(hash == parts[1])
    }

    override fun hasPin(promise: Promise) {
        promise.resolve(prefs.getString("pin", null) != null)
    }

    override fun clearPin(promise: Promise) {
        prefs.edit().remove("pin").apply()
        promise.resolve(true)
    }

    // PBKDF2 with HMAC-SHA1, which every API level from 24 has (HMAC-SHA256 needs 26).
    private fun stretch(salt: String, pin: String): String {
        // With 600,000 iterations and 32 output bytes, each byte prints as two lowercase hex
        // digits, so a byte of -1 becomes ff and 10 becomes 0a.
        val spec = PBEKeySpec(pin.toCharArray(), salt.toByteArray(), 600_000, 256)
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded
        return key.joinToString("") { "%02x".format(it) }
    }

    private fun sha256(text: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
