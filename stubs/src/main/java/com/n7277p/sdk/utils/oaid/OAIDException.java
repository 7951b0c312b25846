// Stands in for the OAID library's error type.
package com.n7277p.sdk.utils.oaid;

public class OAIDException extends RuntimeException {
    public OAIDException(String message) {
        super(message);
    }
}
