/*
 * Declares the NativeWidget React Native module contract with one abstract bridge method. A
 * subclass implements it, and it reports completion to JavaScript through its Promise.
 */
package com.raltaria.fangcunzhang;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeWidgetSpec extends ReactContextBaseJavaModule implements TurboModule {
	public NativeWidgetSpec(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	public static final String NAME = "NativeWidget";

	@Override
	@Nonnull
	public String getName() {
		return NAME;
	}

	/**
	 * JavaScript numbers cross the bridge as double, so both amounts arrive as doubles, while the
	 * date comes in as a string.
	 */
	@ReactMethod
	public abstract void updateSummary(double todayExpense, double todayIncome, String todayDate, Promise promise);
}
