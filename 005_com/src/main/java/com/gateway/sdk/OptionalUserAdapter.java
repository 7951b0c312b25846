/*
 * Marker interface that adds nothing to ApiSupportChecker.
 */
package com.gateway.sdk;

public interface OptionalUserAdapter extends ApiSupportChecker
{
}
