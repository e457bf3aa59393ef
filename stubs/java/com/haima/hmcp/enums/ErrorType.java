// Stand-in for the Haima cloud-streaming SDK (com.haima.hmcp), written from its callers in
// MainActivity and HaimaPresenter: no stream engine runs here.
package com.haima.hmcp.enums;

public enum ErrorType {
    CONNECT_FAILED
}
