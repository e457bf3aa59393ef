package com.belrevex.fataccess.socketcommon;

import org.jboss.netty.channel.ChannelHandlerContext;

/** The channel context of the message being handled on this thread. */
public class HChannelHolder {
    private static final ThreadLocal<ChannelHandlerContext> CONTEXT = new ThreadLocal<ChannelHandlerContext>();

    public static void set(ChannelHandlerContext ctx) {
        CONTEXT.set(ctx);
    }

    public static ChannelHandlerContext get() {
        return CONTEXT.get();
    }

    public static void remove() {
        CONTEXT.remove();
    }
}
