/*
 * Lazily created singleton that holds the active SdkActions adapter; callers assign it to
 * userAdapter. isMethodSupported answers false until an adapter is set.
 */
package com.gateway.sdk;

public final class SdkDelegate {

	private static SdkDelegate self = null;

	public static SdkDelegate getInstance() {
		if (self == null) {
			self = new SdkDelegate();
		}
		return self;
	}

	public SdkActions userAdapter;

	private SdkDelegate() {

	}

	public final boolean isMethodSupported(String method) {
		if (userAdapter == null) {
			return false;
		}

		return userAdapter.isSupportMethod(method);
	}
}
