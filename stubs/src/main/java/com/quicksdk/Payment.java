// Stand-in for the QuickSDK channel SDK (outside code, no registry serves it).
// Billing is not rebuilt: a pay answers unpaid (the PayNotifier's failure) unless code among
// the tests sets paid.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

public class Payment {
    private static final Payment INSTANCE = new Payment();
    /** Set only by tests. */
    public static boolean paid;

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        PayNotifier notifier = QuickSDK.getInstance().getPayNotifier();
        if (notifier == null) return;
        if (User.getInstance().getUserInfo(activity) == null) {
            notifier.onFailed(order.getCpOrderID(), "not logged in", "login before paying");
        } else if (order.getAmount() <= 0 && order.getPrice() <= 0) {
            notifier.onFailed(order.getCpOrderID(), "bad amount", "amount must be above 0");
        } else if (!paid) {
            notifier.onFailed(order.getCpOrderID(), "unpaid", "the order was not paid");
        } else {
            notifier.onSuccess("qk" + order.getCpOrderID(), order.getCpOrderID(), order.getExtrasParams());
        }
    }
}
