package com.zenrotor.sdkweb.view;

/**
 * Marks the SDK's web views.
 */
public interface IWebView {
}
