// Stand-in for React Native's ReactActivityDelegate (see README): ties the activity to the host;
// nothing renders, so the main component is only kept.
package com.facebook.react

open class ReactActivityDelegate(
    private val activity: ReactActivity,
    private val mainComponentName: String?,
) {
  private val reactHost: ReactHost
    get() = (activity.application as ReactApplication).reactHost!!

  open fun onCreate() = reactHost.start()

  open fun onResume() = reactHost.onHostResume(activity)

  open fun onPause() = reactHost.onHostPause(activity)
}
