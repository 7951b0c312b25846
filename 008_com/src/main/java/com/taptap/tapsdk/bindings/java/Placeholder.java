/*
 * Declares an empty public class with no fields or methods.
 */
package com.taptap.tapsdk.bindings.java;

public class Placeholder {
}
