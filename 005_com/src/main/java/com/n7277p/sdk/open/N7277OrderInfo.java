/*
 * A serializable order the game fills through setters before calling orderAndPay. checkOrderInfo
 * validates the fields and collects every failure into the inherited errorMsg, then shows them
 * together through ErrorLog. Only when all checks pass does it normalise addTime and return true.
 * toMap renames the fields to the snake_case keys sent with the order, for example cpOrderId
 * becomes out_trade_no.
 */
package com.n7277p.sdk.open;

import com.gateway.sdk.ErrorLog;
import com.gateway.sdk.StringChecker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class N7277OrderInfo extends StringChecker implements Serializable {
    private String cpOrderId; // 游戏方订单号
    private String productId; // 商品ID
    private String productName;// 商品名称
    private String productDesc;// 商品描述
    /**
     * Kept as text; checkOrderInfo requires digits, a dot and exactly two decimals.
     */
    private String price;// 商品价格，单位为元
    private String ratio;// 兑换比率
    private String buyNum;// 购买数量
    private String coinNum;// 游戏币余额
    private String currencyName;// 货币名
    private String serverId; // 服务器ID
    private String serverName; // 服务器名称
    private String roleId; // 角色ID
    private String roleName; // 角色名称
    private String roleLevel; // 角色等级
    private String vip; // vip等级
    private String orderID;
    private String union;
    private String payWay; // 支付方式标识
    private String addTime; // 订单创建时间戳
    /**
     * Required by checkOrderInfo, and it must not begin with "http".
     */
    private String callBack; // 自定义字段
    /**
     * Optional; when set, checkOrderInfo requires it to begin with "http".
     */
    private String payNotifyUrl;   //游戏通知地址
    private String extension;
    /**
     * Starts as an empty map, so getExtensionMap does not return null unless the setter is passed
     * null.
     */
    private Map<String, String> extensionMap = new HashMap<>();

    @Override
    public String toString() {
        // Includes the inherited errorMsg, so after a failed check the log line shows the reasons
        // as well.
        return "OrderInfo{" +
                "cpOrderId='" + cpOrderId + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", price='" + price + '\'' +
                ", ratio='" + ratio + '\'' +
                ", buyNum='" + buyNum + '\'' +
                ", coinNum='" + coinNum + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", vip='" + vip + '\'' +
                ", orderID='" + orderID + '\'' +
                ", union='" + union + '\'' +
                ", payWay='" + payWay + '\'' +
                ", addTime='" + addTime + '\'' +
                ", callBack='" + callBack + '\'' +
                ", payNotifyUrl='" + payNotifyUrl + '\'' +
                ", extension='" + extension + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getUnion() {
        return union;
    }

    public void setUnion(String union) {
        this.union = union;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getCallBack() {
        return callBack;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setExtensionMap(Map<String, String> extensionMap) {
        this.extensionMap = extensionMap;
    }

    /**
     * Returns the stored map itself, so a caller's changes to it change this order.
     */
    public Map<String, String> getExtensionMap() {
        return extensionMap;
    }

    public boolean checkOrderInfo() {
        // Reset first, so messages from an earlier call do not carry over into this one.
        errorMsg = "";
        if (isEmpty(cpOrderId)) {
            errorMsg += "cpOrderId不能为空！\n";
        }
        if (isEmpty(productId)) {
            errorMsg += "productId不能为空！\n";
        }
        if (isEmpty(productName)) {
            errorMsg += "productName不能为空\n";
        }
        if (isEmpty(productDesc)) {
            errorMsg += "productDesc不能为空\n";
        }

        // Two digits must follow the dot: "12.50" passes, "12.5", "12" and "12x50" fail.
        if (!isValidate(price, "^\\d+(\\.)\\d\\d$")) {
            errorMsg += "price字段单位为元，必须保留两位小数，当前传入：" + price + "\n";
        }

        // isNumber is required here even though buyNum is only a count; a failing value is echoed
        // back in the message to help whoever integrates the SDK.
        if (!isNumber(buyNum)) {
            errorMsg += "buyNum必须为纯数字的字符串，当前传入："+buyNum+"\n";
        }
        if (!isNumber(coinNum)) {
            errorMsg += "coinNum字段必须为纯数字的字符串，当前传入：" + coinNum + "\n";
        }
        if (!isNumber(serverId)) {
            errorMsg += "serverId字段必须为纯数字的字符串，当前传入：" + serverId + "\n";
        }
        if (isEmpty(roleId)) {
            errorMsg += "roleId字段不能为空\n";
        }

        if (isEmpty(roleName)) {
            errorMsg += "roleName字段不能为空\n";
        }
        if (!isNumber(roleLevel)) {
            errorMsg += "roleLevel字段必须纯数字的字符串，当前传入：" + roleLevel + "\n";
        }
        if (!isNumber(ratio)) {
            errorMsg += "ratio字段必须为纯数字的字符串，当前传入："+ratio+"\n";
        }
        if (isEmpty(serverName)) {
            errorMsg += "serverName字段不能为空\n";
        }
        if (!isNumber(vip)) {
            errorMsg += "vip字段必须为纯数字的字符串，当前传入：" + vip + "\n";
        }
        // The isEmpty test comes first so startsWith is only called on a non-empty value.
        if (!isEmpty(payNotifyUrl) && !payNotifyUrl.startsWith("http")) {
            errorMsg += "payNotifyUrl字段不正确\n";
        }
        if (isEmpty(currencyName)) {
            errorMsg += "currencyName不能为空\n";
        }

        if (!isTimeStamp(addTime)) {
            errorMsg += "addTime必须为时间戳的字符串\n";
        }
        if (isEmpty(callBack) || callBack.startsWith("http")) {
            errorMsg += "callBack字段设置非法\n";
        }
        // Failures accumulate rather than stopping at the first one. For example, price "6"
        // together with an empty roleId adds two lines, shows both in a single error, and returns
        // false.
        if (!errorMsg.isEmpty()) {
            ErrorLog.showError(errorMsg + "请按文档接入。");
            return false;
        }
        // addTime is rewritten only after every check passes, so a rejected order keeps the value
        // the caller set.
        addTime = formatTime(addTime);
        return true;
    }

    /**
     * Builds a fresh map on each call. Null fields are stored as null values, which HashMap
     * allows. Call this after checkOrderInfo so that add_time holds the formatted time.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("out_trade_no", cpOrderId);
        map.put("product_id", productId);
        map.put("product_name", productName);
        map.put("product_desc", productDesc);
        map.put("product_price", price);
        map.put("product_count", buyNum);
        map.put("exchange_rate", ratio);
        map.put("currency_name", currencyName);
        map.put("server_id", serverId);
        map.put("server_name", serverName);
        map.put("role_id", roleId);
        map.put("role_name", roleName);
        map.put("role_level", roleLevel);
        map.put("role_vip", vip);
        map.put("role_balance", coinNum);
        map.put("add_time", addTime);
        map.put("call_back", callBack);
        map.put("extension", extension);
        map.put("notify_url", payNotifyUrl);
        return map;
    }
}
