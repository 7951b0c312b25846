/*
 * Carries one order from the game to a plug-in's pay call as six immutable strings. They are kept
 * exactly as given, with no parsing or checks, so a null or non-numeric price passes through.
 * toString prints every field, showing a null as "null".
 */
package org.cocos2dx.javascript.service.pay;

/** The game's order: nPrice is the price in whole yuan, as text. */
public class PayReq {
    private final String orderId;
    /**
     * Text such as "6"; turning it into a number is left to the plug-in.
     */
    private final String nPrice;
    private final String productId;
    private final String productName;
    private final String productDesc;
    private final String extraInfo;

    public PayReq(String orderId, String nPrice, String productId, String productName, String productDesc,
                  String extraInfo) {
        this.orderId = orderId;
        this.nPrice = nPrice;
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.extraInfo = extraInfo;
    }

    public String getOrderId() { return orderId; }
    public String getnPrice() { return nPrice; }
    public String getProductId() { return productId; }
    public String getProductName() { return productName; }
    public String getProductDesc() { return productDesc; }
    public String getExtraInfo() { return extraInfo; }

    @Override
    public String toString() {
        return "PayReq{orderId=" + orderId + ", nPrice=" + nPrice + ", productId=" + productId + ", productName="
                + productName + ", productDesc=" + productDesc + ", extraInfo=" + extraInfo + "}";
    }
}
