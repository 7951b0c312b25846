// Stand-in for the HuoUnion channel SDK (outside code, no registry serves it): an order to pay.
package com.zenrotor.huounion.sdk.pay;

public class Order {
    private int isStandard;
    private String currency;
    private String cpOrderId;
    private float productPrice;
    private String productId;
    private String productName;
    private int productCnt;
    private String productDesc;
    private String ext;

    public void setIsStandard(int isStandard) { this.isStandard = isStandard; }
    public void setCurrency(String currency) { this.currency = currency; }
    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public void setProductPrice(float productPrice) { this.productPrice = productPrice; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductCnt(int productCnt) { this.productCnt = productCnt; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setExt(String ext) { this.ext = ext; }

    public String getCpOrderId() { return cpOrderId; }
    public float getProductPrice() { return productPrice; }
    public int getProductCnt() { return productCnt; }

    @Override
    public String toString() {
        return "Order{isStandard=" + isStandard + ", currency=" + currency + ", cpOrderId=" + cpOrderId
                + ", productPrice=" + productPrice + ", productId=" + productId + ", productName=" + productName
                + ", productCnt=" + productCnt + ", productDesc=" + productDesc + ", ext=" + ext + "}";
    }
}
