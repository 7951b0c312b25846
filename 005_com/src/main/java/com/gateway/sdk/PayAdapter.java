/*
 * Payment contract: an ApiSupportChecker that also accepts an order to pay.
 */
package com.gateway.sdk;

import com.n7277p.sdk.open.N7277OrderInfo;

public abstract interface PayAdapter extends ApiSupportChecker
{
	public abstract void pay(N7277OrderInfo paramN7277OrderInfo);
}
