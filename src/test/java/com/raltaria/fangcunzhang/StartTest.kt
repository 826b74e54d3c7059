/*
 * Checks that after launch MainActivity is the host context's current activity. It also checks
 * that each of the three module names resolves to a module reporting that name, giving the same
 * instance on every lookup.
 */
package com.raltaria.fangcunzhang

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun theThreeModulesAreFoundByTheirJavaScriptNamesWithMainActivityInFront() {
        val activity = JavaScriptSide.launch()
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // The activity is set on resume, so this holds only while MainActivity stays resumed.
        assertSame(activity, app.reactHost.currentReactContext!!.currentActivity)
        for (name in listOf("NativeOcr", "NativeUpdater", "NativeBiometric")) {
            assertEquals(name, JavaScriptSide.module(name)!!.getName())
            assertSame(JavaScriptSide.module(name), JavaScriptSide.module(name))
        }
        // Purchase and widget specs have no package on Android.
        assertNull(JavaScriptSide.module("NativePurchase"))
    }
}
