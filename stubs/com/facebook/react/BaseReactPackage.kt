// Stand-in for React Native's BaseReactPackage (see README): a package that lists its modules.
package com.facebook.react

import com.facebook.react.module.model.ReactModuleInfoProvider

abstract class BaseReactPackage : ReactPackage {
  abstract fun getReactModuleInfoProvider(): ReactModuleInfoProvider
}
