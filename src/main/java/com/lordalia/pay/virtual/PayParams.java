/*
 * Mutable purchase description that XYSDK.pay hands to the pay plugin. Every field, price
 * included, is a string set by the caller, and unset fields stay null.
 */
package com.lordalia.pay.virtual;

public class PayParams {
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Kept as text; nothing here parses it or checks its format.
     */
    private String price;
    /**
     * Set by the caller; nothing in this class generates it.
     */
    private String orderId;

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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
