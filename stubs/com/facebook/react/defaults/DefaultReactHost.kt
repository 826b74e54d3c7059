// Stand-in for React Native's DefaultReactHost (see README): a host that keeps the packages it is
// given, makes one context for the application and gives each module by its JavaScript name from
// those packages, once per context. It keeps no host across applications.
package com.facebook.react.defaults

import android.app.Activity
import android.content.Context
import com.facebook.react.BaseReactPackage
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

object DefaultReactHost {
  @JvmStatic
  fun getDefaultReactHost(context: Context, packageList: List<ReactPackage>): ReactHost =
      Host(context, packageList)

  private class Host(private val context: Context, private val packages: List<ReactPackage>) :
      ReactHost {
    override var currentReactContext: ReactApplicationContext? = null
      private set

    @Synchronized
    override fun start() {
      if (currentReactContext == null) currentReactContext = HostContext(context, packages)
    }

    override fun onHostResume(activity: Activity?) {
      start()
      currentReactContext!!.currentActivity = activity
    }

    override fun onHostPause(activity: Activity?) {
      val reactContext = currentReactContext ?: return
      if (reactContext.currentActivity === activity) reactContext.currentActivity = null
    }
  }

  private class HostContext(context: Context, private val packages: List<ReactPackage>) :
      ReactApplicationContext(context) {
    private val modules = HashMap<String, NativeModule>()

    // A BaseReactPackage gives only the TurboModules that its module infos list.
    @Synchronized
    override fun getNativeModule(moduleName: String): NativeModule? =
        modules[moduleName]
            ?: packages
                .firstNotNullOfOrNull {
                  val listed =
                      it !is BaseReactPackage ||
                          it.getReactModuleInfoProvider().getReactModuleInfos()[moduleName]
                              ?.isTurboModule == true
                  if (listed) it.getModule(moduleName, this) else null
                }
                ?.also { modules[moduleName] = it }
  }
}
