/*
 * A mutable holder for one purchase that the pay flow fills in and reads as it goes. No setter
 * checks its input, so an unset string stays null and an unset number stays 0.
 */
package com.zeus.sdk.param;

/**
 * What the game pays for.
 */
public class PayParams {
    /**
     * PayTest expects PayProcessor.startPay to generate this when it is unset and to keep an id
     * the game supplied.
     */
    private String orderID;
    private String devOrderId;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * ViVoSDK.pay sends price times buyNum as the amount, so leaving buyNum at 0 sends an amount
     * of 0.
     */
    private int price;
    private int buyNum;
    private String extraMessage;
    /**
     * ViVoSDK.pay passes this on to VivoStandIn; in PayTest the server order callback sets it from
     * the server's reply before channel pay starts.
     */
    private String extension;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getDevOrderId() {
        return devOrderId;
    }

    public void setDevOrderId(String devOrderId) {
        this.devOrderId = devOrderId;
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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
