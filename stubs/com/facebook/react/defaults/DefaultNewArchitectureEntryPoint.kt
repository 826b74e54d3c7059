// Stand-in for React Native's DefaultNewArchitectureEntryPoint (see README): the new architecture
// counts as on once loaded; there are no native libraries to load on a JVM.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  @JvmStatic
  var fabricEnabled: Boolean = false
    private set

  @JvmStatic
  fun load() {
    fabricEnabled = true
  }
}
