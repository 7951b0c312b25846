// Stand-in for the HuoUnion channel SDK (outside code, no registry serves it).
// Billing is not rebuilt: a pay answers unpaid (onPayFail) unless code among the tests sets paid.
package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.HuoUnionHelper;

public class HuoUnionPay {
    private static final HuoUnionPay INSTANCE = new HuoUnionPay();
    /** Set only by tests. */
    public static boolean paid;

    public static HuoUnionPay getInstance() {
        return INSTANCE;
    }

    public void pay(Order order) {
        HuoUnionHelper.getInstance().pay(order);
    }
}
