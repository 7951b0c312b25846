/*
 * Holds one purchase order: game order ID, goods name, ID, description and count, a BigDecimal
 * amount, extra parameters and an isWeiGame int. The goods name and description setters pass their
 * input through LwCommonUtils.removeHtmlTags and store that result. The other setters store their
 * argument as given.
 */
package cn.tellevel.qysdk.bean;

import cn.tellevel.qysdk.utils.LwCommonUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderBean implements Serializable {
    private String gameOrderId = "";
    private String goodsName = "";
    /**
     * goodsCount starts at 1 and amount starts as null; every other field has a non-null default.
     */
    private int goodsCount = 1;
    private BigDecimal amount;
    private String goodsID = "";
    private String extrasParams = "";
    private String goodsDesc = "";
    private int isWeiGame = 0;

    /**
     * toPlainString avoids exponent notation, so 1E+2 becomes "100", and it keeps scale, so 6.00
     * stays "6.00". setAmount must be called first, since amount has no default.
     */
    public String getAmount() {
        return amount.toPlainString();
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getIsWeiGame() {
        return isWeiGame;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = LwCommonUtils.removeHtmlTags(goodsDesc);
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = LwCommonUtils.removeHtmlTags(goodsName);
    }

    public void setIsWeiGame(int isWeiGame) {
        this.isWeiGame = isWeiGame;
    }

    @Override
    public String toString() {
        // amount goes through BigDecimal.toString here, so unlike getAmount it can print exponent
        // form or null. isWeiGame is quoted although it is an int, as isWeiGame='0'.
        return "OrderBean{" +
                "gameOrderId='" + gameOrderId + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsCount=" + goodsCount +
                ", amount=" + amount +
                ", goodsID='" + goodsID + '\'' +
                ", extrasParams='" + extrasParams + '\'' +
                ", goodsDesc='" + goodsDesc + '\'' +
                ", isWeiGame='" + isWeiGame + '\'' +
                '}';
    }
}
