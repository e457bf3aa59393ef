/*
 * Mutable description of one purchase, which FastSdk.pay passes to the channel and
 * saveCallbackInfo sends field by field to the server.
 */
package com.belrevex.open.fastaccess.channel;

public class PayParams {
    private String itemName;
    /**
     * Sent to the server as decimal text, without encoding.
     */
    private int amount;
    private int count;
    /**
     * Sent URL-encoded; a null value becomes an empty parameter.
     */
    private String callbackInfo;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    @Override
    public String toString() {
        return "PayParams{itemName=" + itemName + ", amount=" + amount + ", count=" + count
                + ", callbackInfo=" + callbackInfo + "}";
    }
}
