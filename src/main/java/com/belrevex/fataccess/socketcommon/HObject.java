package com.belrevex.fataccess.socketcommon;

/** A message of the socket link: a command number and its text body. */
public class HObject {
    private int cmd;
    private String body;

    public HObject(int cmd, String body) {
        this.cmd = cmd;
        this.body = body;
    }

    public int getCmd() {
        return cmd;
    }

    public String getBody() {
        return body;
    }
}
