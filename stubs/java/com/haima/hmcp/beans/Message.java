// Stand-in for the Haima cloud-streaming SDK (com.haima.hmcp), written from its callers in
// MainActivity and HaimaPresenter: no stream engine runs here.
package com.haima.hmcp.beans;

/** A message from the cloud. */
public class Message {
    public String payload;
}
