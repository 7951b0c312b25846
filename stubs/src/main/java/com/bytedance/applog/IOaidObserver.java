/*
 * Stand-in for the ByteDance AppLog SDK's OAID callback (see AppLog). No OAID source exists here,
 * so it is never called.
 */
package com.bytedance.applog;

public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
