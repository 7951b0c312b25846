/*
 * Observable source for the test-qualification flag: each subscription asks TapLoginHelper for the
 * qualification and hands the subscriber to a QualificationApiCallback, which emits the Boolean or
 * the error.
 */
package com.taptap.sdk;

import com.tds.common.reactor.Observable;
import com.tds.common.reactor.Subscriber;

final class QualificationOnSubscribe implements Observable.OnSubscribe {
    @Override
    public final void call(Object object) {
        Subscriber subscriber = (Subscriber) object;
        TapLoginHelper.getTestQualification(new QualificationApiCallback(this, subscriber));
    }

    private void fetchQualification(Subscriber<? super Boolean> subscriber) {
        TapLoginHelper.getTestQualification(new QualificationApiCallback(this, subscriber));
    }
}
