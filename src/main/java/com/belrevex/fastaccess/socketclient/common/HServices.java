package com.belrevex.fastaccess.socketclient.common;

import com.belrevex.fataccess.socketcommon.HObject;

/** Handles the messages BusinessHandler receives; handed in by the caller. */
public interface HServices {
    void invoke(HObject hObject);
}
