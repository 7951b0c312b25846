/*
 * Rebuilds InnerAuthInfo objects from a Parcel by calling its Parcel constructor, and creates
 * arrays of a given size.
 */
package com.zenrotor.sdkcore.domain.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class InnerAuthInfoCreator implements Parcelable.Creator<InnerAuthInfo> {
    @Override
    public final InnerAuthInfo createFromParcel(Parcel parcel) {
        return new InnerAuthInfo(parcel);
    }

    @Override
    public final InnerAuthInfo[] newArray(int i) {
        // Every slot of the new array starts as null.
        return new InnerAuthInfo[i];
    }
}
