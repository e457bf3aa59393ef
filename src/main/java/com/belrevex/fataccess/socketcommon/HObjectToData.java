/*
 * Encodes each outbound object as fastjson JSON text, turns it into UTF-8 bytes and wraps them in
 * a ChannelBuffer without copying. This encoder adds no length prefix or delimiter.
 */
package com.belrevex.fataccess.socketcommon;

import com.alibaba.fastjson.JSON;

import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

public class HObjectToData extends OneToOneEncoder {
    @Override
    protected Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) throws Exception {
    	
        byte[] bytes = JSON.toJSONString(msg).getBytes("utf-8");
        
    	return ChannelBuffers.wrappedBuffer(bytes);
    }
}
