/*
 * Registers the app's native modules with React, each through a package that answers for one
 * JavaScript name. Each subclass passes its module's NAME and constructor to ModulePackage, which
 * builds the module on request and describes it as a TurboModule.
 */
package com.raltaria.fangcunzhang

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class OcrPackage : ModulePackage(NativeOcrModule.NAME, ::NativeOcrModule)

class UpdaterPackage : ModulePackage(NativeUpdaterModule.NAME, ::NativeUpdaterModule)

class BiometricPackage : ModulePackage(NativeBiometricModule.NAME, ::NativeBiometricModule)

/**
 * An in-app package that gives one TurboModule, by the module's JavaScript name.
 */
abstract class ModulePackage(
    private val moduleName: String,
    private val create: (ReactApplicationContext) -> NativeModule,
) : BaseReactPackage() {

    /**
     * Any other name gives null, so a host can go on to other packages; a new module is built on
     * each call.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
        if (name == moduleName) create(reactContext) else null

    /**
     * Lists only this one module, marked as a TurboModule and not eagerly initialized.
     */
    override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
        mapOf(
            moduleName to ReactModuleInfo(
                moduleName, moduleName,
                canOverrideExistingModule = false, needsEagerInit = false,
                isCxxModule = false, isTurboModule = true,
            ),
        )
    }
}
