/*
 * Starts React Native for the process: onCreate loads the native runtime, and the React host is
 * built lazily on first access from the autolinked package list plus OcrPackage, UpdaterPackage
 * and BiometricPackage.
 */
package com.raltaria.fangcunzhang

import android.app.Application

import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint.loadReactNative
import com.facebook.react.defaults.DefaultReactHost

class MainApplication : Application(), ReactApplication {

  override val reactHost: ReactHost by lazy {
    val packages = PackageList(this).packages.apply {
      add(OcrPackage())
      add(UpdaterPackage())
      add(BiometricPackage())
    }
    DefaultReactHost.getDefaultReactHost(
        context = applicationContext,
        packageList = packages,
    )
  }

  override fun onCreate() {
    super.onCreate()
    loadReactNative(this)
  }
}
