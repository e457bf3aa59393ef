/*
 * Routes inbound client messages to HServices. Each HObject is passed to hServices.invoke while
 * its channel context is published in HChannelHolder, and other message types are dropped. Connect
 * and disconnect events only reach SimpleChannelHandler.
 */
package com.belrevex.fastaccess.socketclient.common;

import com.belrevex.fataccess.socketcommon.HChannelHolder;
import com.belrevex.fataccess.socketcommon.HObject;

import java.net.ConnectException;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;

public class BusinessHandler extends SimpleChannelHandler {
	
	private HServices hServices;
	
	public BusinessHandler(HServices hServices) {
		this.hServices = hServices;
	}
	
	
	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e)
			throws Exception {
		
		super.channelConnected(ctx, e);
		
		
	}
	
	@Override
	public void channelDisconnected(ChannelHandlerContext ctx,
			ChannelStateEvent e) throws Exception {
		super.channelDisconnected(ctx, e);
		
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e)
			throws Exception {
		
		Object message = e.getMessage();
		
		
		if(message instanceof HObject){
			
			// The context is set before invoke and removed in finally, so it is held only for this
			// call, even when invoke throws.
			HChannelHolder.set(ctx);
			try {
				hServices.invoke((HObject)message);
			} finally {
				HChannelHolder.remove();
			}
			
		}
		
		
	}
	
	
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) throws Exception {
		// A cause with exactly this message text, or a ConnectException, is only logged at info.
		// Every other exception gets the default handling.
		if("远程主机强迫关闭了一个现有的连接。".equals(e.getCause().getMessage()))
		{
			HLog.info(e.toString());
		}else if(e.getCause() instanceof ConnectException)
		{
			HLog.info("无法连接到服务器，错误原因:"+e.toString());
		}
		else{
			super.exceptionCaught(ctx, e);
		}
	}

}
