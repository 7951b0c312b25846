package com.game.sdk.domain;

/**
 * Base of the request beans sent to the server.
 */
public class BaseRequestBean {
}
