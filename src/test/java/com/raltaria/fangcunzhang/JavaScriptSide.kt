package com.raltaria.fangcunzhang

import android.os.Looper
import androidx.core.content.FileProvider
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import java.util.concurrent.atomic.AtomicReference
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What a promise settled to: the value, or the rejection's code and message. */
data class Settled(val value: Any?, val code: String? = null, val message: String? = null) {
    override fun toString() = if (code == null) "$value" else "rejected $code: $message"
}

/**
 * Plays the JavaScript side's part: starts MainActivity, finds modules through MainApplication's
 * reactHost and calls their @ReactMethods with a Promise.
 */
object JavaScriptSide {
    fun launch(): MainActivity {
        // FileProvider keeps each authority's roots for the process, while Robolectric gives each
        // test new directories.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    fun module(name: String): NativeModule? =
        (RuntimeEnvironment.getApplication() as MainApplication).reactHost.currentReactContext
            ?.getNativeModule(name)

    /** Calls [method] of module [name] with [args] and a promise; the answer comes from [Pending.await]. */
    fun call(name: String, method: String, vararg args: Any?): Pending {
        val module = module(name) ?: error("no module $name")
        val reactMethod = generateSequence<Class<*>>(module.javaClass) { it.superclass }
            .flatMap { it.declaredMethods.asSequence() }
            .first { it.name == method && it.isAnnotationPresent(ReactMethod::class.java) }
        val pending = Pending()
        reactMethod.invoke(module, *args, pending)
        return pending
    }

    /** Calls and waits for the answer. */
    fun settle(name: String, method: String, vararg args: Any?) = call(name, method, *args).await()

    /** Runs what is queued on the main looper, where prompts and listeners run. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}

class Pending : Promise {
    private val settled = AtomicReference<Settled>()

    override fun resolve(value: Any?) = answer(Settled(value))

    override fun reject(code: String?, message: String?) = answer(Settled(null, code, message))

    override fun reject(code: String?, message: String?, throwable: Throwable?) = reject(code, message)

    private fun answer(value: Settled) {
        check(settled.compareAndSet(null, value)) { "settled twice" }
    }

    /** Waits for a promise settled on a worker thread or on the main looper. */
    fun await(seconds: Long = 60): Settled {
        val deadline = System.nanoTime() + seconds * 1_000_000_000
        while (settled.get() == null && System.nanoTime() < deadline) {
            JavaScriptSide.idle()
            Thread.sleep(5)
        }
        return settled.get() ?: error("the promise did not settle in $seconds s")
    }
}
