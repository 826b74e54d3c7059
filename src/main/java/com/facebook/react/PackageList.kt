// The autolinked packages, which React Native's Gradle plugin generates in a full build: this
// project links no React Native library, so the list is empty.
package com.facebook.react

import android.app.Application

class PackageList(private val application: Application) {
  val packages: ArrayList<ReactPackage>
    get() = arrayListOf()
}
