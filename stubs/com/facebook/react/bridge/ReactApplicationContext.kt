// Stand-in for React Native's ReactApplicationContext (see README): the application's context as
// modules see it, with the activity in front and the modules of its host.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

open class ReactApplicationContext(context: Context) : ContextWrapper(context.applicationContext) {
  /** Set by the host while an activity is resumed. */
  @Volatile var currentActivity: Activity? = null

  /** The module JavaScript knows by [moduleName]; a context without a host has none. */
  open fun getNativeModule(moduleName: String): NativeModule? = null
}
