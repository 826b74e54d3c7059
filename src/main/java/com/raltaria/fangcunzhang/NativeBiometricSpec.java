/*
 * Declares the contract for a React Native native module registered as NativeBiometric. A subclass
 * supplies each abstract method, and JavaScript calls them over the bridge. Each method hands back
 * its result only through the Promise passed as its last argument, never as a return value.
 */
package com.raltaria.fangcunzhang;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeBiometricSpec extends ReactContextBaseJavaModule implements TurboModule {
	public NativeBiometricSpec(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	public static final String NAME = "NativeBiometric";

	@Override
	@Nonnull
	public String getName() {
		// The JavaScript side looks the module up by this exact string, so changing it breaks the
		// binding.
		return NAME;
	}

	@ReactMethod
	public abstract void isAvailable(Promise promise);

	@ReactMethod
	public abstract void authenticate(String reason, Promise promise);

	@ReactMethod
	public abstract void setPin(String pin, Promise promise);

	@ReactMethod
	public abstract void verifyPin(String pin, Promise promise);

	@ReactMethod
	public abstract void hasPin(Promise promise);

	@ReactMethod
	public abstract void clearPin(Promise promise);
}
