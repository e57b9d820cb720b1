package com.zeus.pay.flow.order;

/**
 * An order that the server accepted: the local order id and the server's extension.
 */
public class OrderResult {
    /**
     * Both fields are fixed at construction and taken unchecked, null included; toString then
     * prints "null" for them.
     */
    private final String orderId;
    private final String extension;

    public OrderResult(String orderId, String extension) {
        this.orderId = orderId;
        this.extension = extension;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "OrderResult{orderId=" + orderId + ", extension=" + extension + "}";
    }
}
