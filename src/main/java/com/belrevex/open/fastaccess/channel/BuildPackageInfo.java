package com.belrevex.open.fastaccess.channel;

import com.belrevex.open.fastaccess.channel.impl.xiaoy.XIAOYChannelInterfaceImpl;

/**
 * What this package was built for: the channel, the product id and the channel implementation.
 */
public class BuildPackageInfo {
    private static final String CHANNEL = "xiaoy";
    private static final int PRODUCT_ID = 1;

    public String getChannel() {
        return CHANNEL;
    }

    public Integer getProductId() {
        return PRODUCT_ID;
    }

    AbstractChannelInterfaceImpl newChannelInterface() {
        return new XIAOYChannelInterfaceImpl(this);
    }
}
