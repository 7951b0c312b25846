// Stands in for the OAID library's result callback.
package com.n7277p.sdk.utils.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
