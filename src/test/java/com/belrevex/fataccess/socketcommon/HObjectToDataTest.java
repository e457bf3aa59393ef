/*
 * Feeds two messages through HObjectToData inside an EncoderEmbedder and checks the UTF-8 JSON
 * that each becomes. An HObject gives body before cmd, and a plain map is encoded too.
 */
package com.belrevex.fataccess.socketcommon;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.handler.codec.embedder.EncoderEmbedder;
import org.jboss.netty.util.CharsetUtil;
import org.junit.Test;

public class HObjectToDataTest {

    @Test
    public void encodesAnyMessageAsUtf8Json() {
        EncoderEmbedder<ChannelBuffer> encoder = new EncoderEmbedder<ChannelBuffer>(new HObjectToData());
        // Non-ASCII body text must come back unchanged after UTF-8 encoding.
        encoder.offer(new HObject(7, "你好"));
        encoder.offer(Collections.singletonMap("k", 1));
        assertEquals("{\"body\":\"你好\",\"cmd\":7}", encoder.poll().toString(CharsetUtil.UTF_8));
        assertEquals("{\"k\":1}", encoder.poll().toString(CharsetUtil.UTF_8));
    }
}
