package com.n7277p.sdk.interfaces;

/**
 * A channel's application class, created by N7277SDK.newApplicationInstance.
 */
public interface IApplicationListener {
}
