/*
 * Declares the NativeUpdater React Native module contract with two abstract bridge methods. Each
 * answers JavaScript through its Promise rather than a return value.
 */
package com.raltaria.fangcunzhang;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeUpdaterSpec extends ReactContextBaseJavaModule implements TurboModule {
	public NativeUpdaterSpec(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	public static final String NAME = "NativeUpdater";

	@Override
	@Nonnull
	public String getName() {
		// Must match the name JavaScript uses to obtain this module.
		return NAME;
	}

	@ReactMethod
	public abstract void getVersionInfo(Promise promise);

	@ReactMethod
	public abstract void installApk(String apkUrl, Promise promise);
}
