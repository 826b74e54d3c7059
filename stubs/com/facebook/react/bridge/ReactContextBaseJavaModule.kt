// Stand-in for React Native's ReactContextBaseJavaModule (see README): a module bound to its context.
package com.facebook.react.bridge

import android.app.Activity

abstract class ReactContextBaseJavaModule(val reactApplicationContext: ReactApplicationContext) :
    NativeModule {
  val currentActivity: Activity?
    get() = reactApplicationContext.currentActivity
}
