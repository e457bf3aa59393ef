package com.lordalia.model;

/** A status of the Huawei cloud app. */
public interface HWCloudStatus {
    void status(int code, String msg);
}
