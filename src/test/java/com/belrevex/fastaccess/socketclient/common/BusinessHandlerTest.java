/*
 * Runs a real loopback server and client on Netty 3 to check BusinessHandler on both sides. On the
 * server, a hand-written step turns text that starts with "{" into HObject(1, text), keeps other
 * text as a String, passes it on to BusinessHandler, and then records whether HChannelHolder still
 * holds a value. On the client, HObjectToData encodes writes, BusinessHandler sees exceptions
 * first, and a last handler records any exception it passes on. The queue collects events in
 * arrival order, and the assertions read them in that order.
 */
package com.belrevex.fastaccess.socketclient.common;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrevex.fataccess.socketcommon.HChannelHolder;
import com.belrevex.fataccess.socketcommon.HObject;
import com.belrevex.fataccess.socketcommon.HObjectToData;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;
import org.jboss.netty.handler.codec.string.StringDecoder;
import org.jboss.netty.util.CharsetUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BusinessHandlerTest {
    /**
     * A blocking queue, so the test thread can wait in poll for entries added by Netty's I/O
     * threads.
     */
    private final BlockingQueue<String> seen = new LinkedBlockingQueue<>();

    @Test
    public void handsOnHObjectsAndLogsConnectionErrors() throws Exception {
        ServerBootstrap server = new ServerBootstrap(new NioServerSocketChannelFactory());
        // StringDecoder does no framing. The test waits for each record before the next write, so
        // the two writes arrive as separate reads.
        server.setPipeline(Channels.pipeline(new StringDecoder(CharsetUtil.UTF_8), new SimpleChannelUpstreamHandler() {
            public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
                String text = (String) e.getMessage();
                Object msg = text.startsWith("{") ? new HObject(1, text) : text;
                // fireMessageReceived runs the rest of the pipeline before it returns, so the
                // record below comes after BusinessHandler and the service have finished.
                Channels.fireMessageReceived(ctx, msg);
                seen.add("after " + msg.getClass().getSimpleName() + " bound " + (HChannelHolder.get() != null));
            }
        }, new BusinessHandler(new HServices() {
            public void invoke(HObject h) {
                // During invoke, HChannelHolder.get() gives a holder whose handler is this
                // BusinessHandler.
                seen.add("invoke " + h.getCmd() + " in " + HChannelHolder.get().getHandler().getClass().getSimpleName());
            }
        })));
        ClientBootstrap client = new ClientBootstrap(new NioClientSocketChannelFactory());
        // No HServices is given, since the server never writes back to this client.
        client.setPipeline(Channels.pipeline(new HObjectToData(), new BusinessHandler(null), new SimpleChannelUpstreamHandler() {
            public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
                seen.add("passed on " + e.getCause().getMessage());
            }
        }));
        // Port 0 lets the system choose a free loopback port, and bound.getLocalAddress gives the
        // one it chose.
        Channel bound = server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        try {
            Channel c = client.connect(bound.getLocalAddress()).awaitUninterruptibly().getChannel();
            // The encoded "ping" does not start with "{", so the server keeps it as a String,
            // calls no service, and only the after-record appears.
            c.write("ping");
            assertEquals("after String bound false", seen.poll(5, SECONDS));
            // The encoded HObject starts with "{", so the server wraps it with cmd 1, which is
            // fixed there and not read from the JSON; the service record comes before the
            // after-record.
            c.write(new HObject(1, "hi"));
            assertEquals("invoke 1 in BusinessHandler", seen.poll(5, SECONDS));
            assertEquals("after HObject bound false", seen.poll(5, SECONDS));
            // fireExceptionCaught runs the client pipeline on this thread. BusinessHandler logs
            // this exception under tag "HLog" and stops it, so nothing is queued.
            Channels.fireExceptionCaught(c, new Exception("远程主机强迫关闭了一个现有的连接。"));
            // This exception goes past BusinessHandler to the last handler on this same thread, so
            // poll needs no wait.
            Channels.fireExceptionCaught(c, new IllegalStateException("boom"));
            assertEquals("passed on boom", seen.poll());
            // Binding and then closing frees an ephemeral port; getLocalSocketAddress still
            // returns the address after close, so the connect below is expected to fail.
            ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            closed.close();
            client.connect(closed.getLocalSocketAddress());
            // Connect failure is reported on an I/O thread, so the test waits up to 50 × 100 ms =
            // 5 s for the second "HLog" entry.
            for (int i = 0; i < 50 && ShadowLog.getLogsForTag("HLog").size() < 2; i++) {
                Thread.sleep(100);
            }
            // The failed connect is logged but not passed on, so nothing reaches the queue.
            assertTrue(seen.isEmpty());
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HLog");
            assertEquals(2, logs.size());
            // The first entry ends with the exception's toString, which is the class name followed
            // by the message.
            assertTrue(logs.get(0).msg.endsWith("java.lang.Exception: 远程主机强迫关闭了一个现有的连接。"));
            // The second entry starts with a fixed prefix, followed by the cause of the connect
            // failure.
            assertTrue(logs.get(1).msg.startsWith("无法连接到服务器，错误原因:"));
        } finally {
            // Closes the server channel and stops both factories' thread pools, so no I/O threads
            // outlive the test.
            bound.close().awaitUninterruptibly();
            client.releaseExternalResources();
            server.releaseExternalResources();
        }
    }
}
