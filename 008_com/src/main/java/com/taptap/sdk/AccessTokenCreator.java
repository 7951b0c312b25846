/*
 * Parcelable creator that rebuilds AccessToken objects from a Parcel through AccessToken's Parcel
 * constructor and allocates AccessToken arrays; the untyped Creator interface hands callers Object
 * results to cast.
 */
package com.taptap.sdk;

import android.os.Parcel;
import android.os.Parcelable;

final class AccessTokenCreator implements Parcelable.Creator {
    private static AccessToken fromParcel(Parcel source) {
        return new AccessToken(source);
    }

    private static AccessToken[] createArray(int size) {
        return new AccessToken[size];
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccessToken[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new AccessToken(source);
    }
}
