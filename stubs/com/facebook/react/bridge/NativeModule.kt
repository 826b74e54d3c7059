// Stand-in for React Native's NativeModule (see README): a module JavaScript finds by its name.
package com.facebook.react.bridge

interface NativeModule {
  fun getName(): String
}
