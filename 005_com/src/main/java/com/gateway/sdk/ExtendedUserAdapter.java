/*
 * Marker interface that adds no members beyond those of ApiSupportChecker.
 */
package com.gateway.sdk;

public abstract interface ExtendedUserAdapter extends ApiSupportChecker
{
}
