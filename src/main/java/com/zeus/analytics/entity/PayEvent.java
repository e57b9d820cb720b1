/*
 * One payment step kept as public fields that the pay flow fills through setters. Each setter only
 * assigns the value it is given, with no checks. Any field left unset stays at its Java default:
 * null for strings and the enum, 0 for price and buyNum.
 */
package com.zeus.analytics.entity;

/**
 * One step of a payment, as the pay flow reports it.
 */
public class PayEvent {
    /**
     * The step this event reports, one of the five PayEventType values, or null if never set.
     */
    public PayEventType payEvent;
    public String zeusOrderId;
    public String gameOrderId;
    public String productName;
    public String productId;
    public String productDesc;
    /**
     * price and buyNum are stored as given, with no unit or range check.
     */
    public int price;
    public int buyNum;
    public String extraMessage;

    public enum PayEventType {
        CHECKOUT_ZEUS, CHECKOUT_ZEUS_FAILED, ORDER_ZEUS, ORDER_ZEUS_SUCCESS, ORDER_ZEUS_FAILED
    }

    public void setPayEvent(PayEventType payEvent) {
        this.payEvent = payEvent;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }
}
