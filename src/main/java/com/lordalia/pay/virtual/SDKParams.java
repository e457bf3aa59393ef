package com.lordalia.pay.virtual;

import java.util.Properties;

/** The pay channel's settings, as read from xysdk_config.properties. */
public class SDKParams extends Properties {
    public String getString(String key) {
        return getProperty(key);
    }
}
