/*
 * Bridges an Api callback to a reactive subscriber: a success value is cast to Boolean, emitted
 * once and followed by completion, while a failure goes straight to onError.
 */
package com.taptap.sdk;

import com.taptap.sdk.net.Api;
import com.tds.common.reactor.Subscriber;

final class QualificationApiCallback implements Api.ApiCallback {
    final QualificationOnSubscribe parent;
    final Subscriber subscriber;

    QualificationApiCallback(QualificationOnSubscribe parent, Subscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    @Override
    public final void onSuccess(Object object) {
        // A value that is not a Boolean makes this cast throw ClassCastException before anything
        // is emitted.
        Boolean result = (Boolean) object;
        this.subscriber.onNext(result);
        this.subscriber.onCompleted();
    }

    private void deliverResult(Boolean result) {
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    @Override
    public final void onError(Throwable error) {
        this.subscriber.onError(error);
    }
}
