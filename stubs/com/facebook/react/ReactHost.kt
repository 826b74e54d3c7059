// Stand-in for React Native's ReactHost (see README): runs the app's modules; nothing renders.
package com.facebook.react

import android.app.Activity
import com.facebook.react.bridge.ReactApplicationContext

interface ReactHost {
  /** Null until [start]. */
  val currentReactContext: ReactApplicationContext?

  fun start()

  fun onHostResume(activity: Activity?)

  fun onHostPause(activity: Activity?)
}
