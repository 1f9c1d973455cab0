/*
 * Tests TaggedAdapter in its channel roles. It decodes a message, hands it to a handler and
 * encodes the reply, and it replies null and logs when the handler throws. It also drops an
 * acknowledged configuration from a settings queue, forwards sqlite results to a MethodResult, and
 * registers a plugin callback. ShadowLog captures the log lines that the assertions read.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import channel.MessageCodec;
import channel.MethodResult;
import core.CallbackRegistry;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import messaging.BasicChannel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import plugins.PluginHost;
import settings.ConfigurationQueue;
import settings.SentConfiguration;

@RunWith(RobolectricTestRunner.class)
public class ChannelRolesTest {
    /**
     * Encoding null returns null, so a null message has no buffer; decoding reads the buffer from
     * its position to its limit.
     */
    private static final MessageCodec UTF8 = new MessageCodec() {
        public ByteBuffer encodeMessage(Object message) {
            return message == null ? null : ByteBuffer.wrap(((String) message).getBytes(StandardCharsets.UTF_8));
        }

        public Object decodeMessage(ByteBuffer message) {
            return StandardCharsets.UTF_8.decode(message).toString();
        }
    };

    @Test
    public void messageIsDecodedHandledAndItsAnswerEncoded() {
        List<ByteBuffer> replies = new ArrayList<>();
        // The handler answers through its reply callback, and the adapter is expected to encode
        // that answer with the channel's codec before it reaches replies.
        TaggedAdapter handler = new TaggedAdapter(new BasicChannel("greetings", UTF8), (message, reply) -> reply.onMessage("hello " + message));
        handler.handleMessage(UTF8.encodeMessage("world"), replies::add);
        assertEquals("hello world", UTF8.decodeMessage(replies.get(0)));
    }

    @Test
    public void failingHandlerIsLoggedAndANullReplySent() {
        List<ByteBuffer> replies = new ArrayList<>();
        TaggedAdapter handler = new TaggedAdapter(new BasicChannel("greetings", UTF8), (message, reply) -> {
            throw new IllegalStateException("no handler state");
        });
        // Even though the handler throws, exactly one reply must still be sent, and it is null.
        handler.handleMessage(UTF8.encodeMessage("world"), replies::add);
        assertEquals(1, replies.size());
        assertNull(replies.get(0));
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("BasicMessageChannel#greetings").get(0);
        assertEquals("Failed to handle message", logged.msg);
        assertTrue(logged.throwable instanceof IllegalStateException);
    }

    @Test
    public void settingsReplyDropsTheSentConfiguration() {
        ConfigurationQueue queue = new ConfigurationQueue();
        SentConfiguration first = new SentConfiguration(1);
        SentConfiguration second = new SentConfiguration(2);
        queue.sentQueue.addAll(Arrays.asList(first, second));
        // Replying for the first sent configuration removes it, leaving only the second, and
        // writes one SettingsChannel log line naming generation 1.
        new TaggedAdapter(22, first, queue).onMessage(null);
        assertEquals(Arrays.asList(second), new ArrayList<>(queue.sentQueue));
        assertEquals("The queue becomes empty after removing config generation 1", ShadowLog.getLogsForTag("SettingsChannel").get(0).msg);
        // Removing the last configuration empties the queue but adds no second log line, as the
        // count of 1 below checks.
        new TaggedAdapter(22, second, queue).onMessage(null);
        assertTrue(queue.sentQueue.isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("SettingsChannel").size());
    }

    @Test
    public void sqliteResultsReachTheMethodResult() {
        List<Object> calls = new ArrayList<>();
        MethodResult result = new MethodResult() {
            public void success(Object value) {
                calls.add(value);
            }

            public void error(String errorCode, String errorMessage, Object errorDetails) {
                calls.addAll(Arrays.asList(errorCode, errorMessage, errorDetails));
            }
        };
        TaggedAdapter operation = new TaggedAdapter(0, result, null);
        // Success values pass through unchanged, while reportError sends the code sqlite_error
        // together with the message and details given.
        operation.success(42);
        HashMap<String, String> details = new HashMap<>();
        details.put("sql", "SELECT 1");
        operation.reportError("database is locked", details);
        assertEquals(Arrays.asList(42, "sqlite_error", "database is locked", details), calls);
    }

    @Test
    public void pluginRelayPointsBackToTheNewAdapter() {
        CallbackRegistry registry = new CallbackRegistry();
        // Constructing the adapter registers it with the registry, so the callback must point back
        // at this very instance and carry kind 25.
        TaggedAdapter plugin = new TaggedAdapter(new PluginHost(), registry);
        assertSame(plugin, registry.callback.target);
        assertEquals(25, registry.callback.kind);
    }
}
