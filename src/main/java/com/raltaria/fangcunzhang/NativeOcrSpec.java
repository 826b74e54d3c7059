/*
 * Declares the NativeOcr React Native module contract: seven abstract bridge methods for a
 * subclass to implement. They take string arguments such as a URI, path or file name, and each
 * reports its outcome asynchronously through the trailing Promise.
 */
package com.raltaria.fangcunzhang;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeOcrSpec extends ReactContextBaseJavaModule implements TurboModule {
	public NativeOcrSpec(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	public static final String NAME = "NativeOcr";

	@Override
	@Nonnull
	public String getName() {
		// React Native uses this as the registration key, so JavaScript must request the module
		// under this same name.
		return NAME;
	}

	@ReactMethod
	public abstract void recognizeText(String uri, Promise promise);

	@ReactMethod
	public abstract void recognizeDocument(String uri, Promise promise);

	@ReactMethod
	public abstract void takePendingImportFile(Promise promise);

	@ReactMethod
	public abstract void readTextFile(String path, Promise promise);

	@ReactMethod
	public abstract void readBase64File(String path, Promise promise);

	@ReactMethod
	public abstract void deleteFile(String path, Promise promise);

	@ReactMethod
	public abstract void writeAndShare(String fileName, String content, Promise promise);
}
