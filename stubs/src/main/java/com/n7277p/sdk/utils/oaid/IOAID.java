// Stands in for the OAID library's per-vendor provider interface.
package com.n7277p.sdk.utils.oaid;

public interface IOAID {
    boolean supported();

    void doGet(IGetter getter);
}
