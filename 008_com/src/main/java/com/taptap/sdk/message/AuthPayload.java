/*
 * Holds a token and extra info as two string lists, keys and values.
 */
package com.taptap.sdk.message;

import java.util.List;

public final class AuthPayload {

    public String token;
    public ExtraInfo extras;

    public static final class ExtraInfo {
        public List<String> keys;
        public List<String> values;
    }
}
