/*
 * Runnable that exits through the delegate's user adapter when that adapter reports supporting
 * "exit"; otherwise it shows an ExitDialog on the SDK's current activity.
 */
package com.gateway.sdk;

import com.n7277p.sdk.open.N7277SDK;

public final class ExitTask implements Runnable {

	final SdkDelegate delegate;

	public ExitTask(SdkDelegate paramSdkDelegate) {
		delegate = paramSdkDelegate;
	}

	public final void run() {
		if (delegate.isMethodSupported("exit")) {
			delegate.userAdapter.exit();
		}
		else {
			ExitDialog exitDialog = new ExitDialog(N7277SDK.getInstance()
					.getActivity());
			exitDialog.show();
		}
	}
}
