// Stand-in for the QuickSDK channel SDK (outside code, no registry serves it).
package com.quicksdk.entity;

public class OrderInfo {
    private String goodsID, goodsName, goodsDesc, cpOrderID, extrasParams;
    private int count;
    private double amount, price;

    public String getGoodsID() { return goodsID; }
    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getGoodsDesc() { return goodsDesc; }
    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
    public String getCpOrderID() { return cpOrderID; }
    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
    public String getExtrasParams() { return extrasParams; }
    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
}
