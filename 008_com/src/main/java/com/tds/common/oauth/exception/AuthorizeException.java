/*
 * Checked exception for authorization failures, built from either a message or a wrapped cause.
 */
package com.tds.common.oauth.exception;

public class AuthorizeException extends Exception {

    public AuthorizeException(String message) {
        super(message);
    }

    public AuthorizeException(Throwable throwable) {
        super(throwable);
    }
}
