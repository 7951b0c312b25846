package com.qk.jw;

public final class R {
    private R() {
    }
}
