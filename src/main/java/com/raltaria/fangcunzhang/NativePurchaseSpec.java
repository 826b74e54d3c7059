/*
 * Declares the NativePurchase React Native module contract, leaving six abstract bridge methods to
 * a subclass. JavaScript passes product identifiers or key/value strings and receives each result
 * asynchronously through the Promise given last.
 */
package com.raltaria.fangcunzhang;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativePurchaseSpec extends ReactContextBaseJavaModule implements TurboModule {
	public NativePurchaseSpec(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	public static final String NAME = "NativePurchase";

	@Override
	@Nonnull
	public String getName() {
		return NAME;
	}

	/**
	 * Product identifiers arrive as a ReadableArray, the bridge type for a JavaScript array, so
	 * the implementation reads them by index rather than as a Java list.
	 */
	@ReactMethod
	public abstract void getProducts(ReadableArray productIds, Promise promise);

	@ReactMethod
	public abstract void purchase(String productId, Promise promise);

	@ReactMethod
	public abstract void restore(Promise promise);

	@ReactMethod
	public abstract void isPurchased(String productId, Promise promise);

	@ReactMethod
	public abstract void getFlag(String key, Promise promise);

	@ReactMethod
	public abstract void setFlag(String key, String value, Promise promise);
}
