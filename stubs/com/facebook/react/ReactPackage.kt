// Stand-in for React Native's ReactPackage (see README): a source of native modules.
package com.facebook.react

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

interface ReactPackage {
  fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule?
}
