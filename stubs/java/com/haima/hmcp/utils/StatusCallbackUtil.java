// Stand-in for the Haima cloud-streaming SDK (com.haima.hmcp), written from its callers in
// MainActivity and HaimaPresenter: no stream engine runs here.
package com.haima.hmcp.utils;

/** Keys of a status JSON. */
public class StatusCallbackUtil {
    public static final String STATUS = "status";
    public static final String DATA = "data";
}
