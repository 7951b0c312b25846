/*
 * Assertion helpers: the r methods always throw when a condition is false or a throwable is given,
 * while the d methods throw only when debugEnabled is set and otherwise return silently. The
 * Throwable variants wrap the deepest cause that rootCause finds in a RuntimeException.
 */
package com.zenrotor.sdkcore.ui.floatview.util.base;

public class Check {
	private static boolean debugEnabled;

	private static Throwable rootCause(Throwable throwable) {
		Throwable root = throwable;
		// Walks the cause chain to its end; the self-reference test stops a throwable that names
		// itself as its cause from looping forever.
		while (root.getCause() != null && root != root.getCause()) {
			root = root.getCause();
		}

		return root;
	}

	public static void d(boolean condition) {
		d(condition, "");
	}

	public static void r(boolean condition) {
		r(condition, "");
	}

	public static void d(boolean condition, String error) {
		if (condition || (!debugEnabled)) {
			return;
		}

		throw new AssertionError(error);
	}

	public static void r(boolean condition, String error) {
		if (condition) {
			return;
		}

		throw new AssertionError(error);
	}

	public static void r(boolean condition, Object error) {
		if (condition) {
			return;
		}

		throw new AssertionError(error.toString());
	}

	public static void d(boolean condition, Object error) {
		if (condition || (!debugEnabled)) {
			return;
		}

		throw new AssertionError(error.toString());
	}

	public static void r(Throwable t) {
		// 不检查debugEnabled
		throw new RuntimeException(rootCause(t));
	}

	public static void d(String msg, Throwable t) {
		if (!debugEnabled) {
			return;
		}

		throw new RuntimeException(msg, rootCause(t));
	}

	public static void d(Throwable t) {
		if (!debugEnabled) {
			return;
		}

		throw new RuntimeException(rootCause(t));
	}

}
