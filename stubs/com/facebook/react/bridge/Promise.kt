// Stand-in for React Native's Promise (react-android 0.83 cannot start on a JVM; see README):
// how a native module settles the JavaScript call that awaits it.
package com.facebook.react.bridge

interface Promise {
  fun resolve(value: Any?)

  fun reject(code: String?, message: String?)

  fun reject(code: String?, message: String?, throwable: Throwable?)
}
