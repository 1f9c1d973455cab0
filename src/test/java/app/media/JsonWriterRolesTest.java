package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.vendor.gson.stream.CompactJsonWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class JsonWriterRolesTest {
    private final StringWriter out = new StringWriter();

    @Test
    public void writesNestedJson() {
        TaggedAdapter writer = new TaggedAdapter(out, 5);
        writer.beginObject().name("id").value(7).name("list").beginArray().value("say \"hi\"\n").value(1.5).value((Number) 2).value(false).value((Boolean) null).nullValue().endArray();
        writer.name("empty").beginObject().endObject().name("none").value((String) null).endObject();
        assertEquals("{\"id\":7,\"list\":[\"say \\\"hi\\\"\\u000a\",1.5,2,false,null,null],\"empty\":{},\"none\":null}", out.toString());
    }

    @Test
    public void serializerWritesAnyValueNoDeeperThanTheMaxDepth() {
        List<String> logged = new ArrayList<>();
        ILogger logger = new ILogger() {
            public void log(SentryLevel level, String message, Object... args) {
                logged.add(level + " " + String.format(message, args));
            }

            public void log(SentryLevel level, String message, Throwable throwable) {
            }

            public void log(SentryLevel level, Throwable throwable, String message, Object... args) {
            }

            public boolean isEnabled(SentryLevel level) {
                return true;
            }
        };
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("list", Arrays.asList(1, "two", null));
        value.put("array", new int[] {3, 4});
        value.put("deep", Map.of("inner", Arrays.asList(5)));
        value.put("other", new StringBuilder("text"));
        new TaggedAdapter(out, 2).value(logger, value);
        assertEquals("{\"list\":[1,\"two\",null],\"array\":[3,4],\"deep\":{\"inner\":null},\"other\":\"text\"}", out.toString());
        assertEquals(Arrays.asList("ERROR Max depth exceeded. Writing null for java.util.Arrays$ArrayList."), logged);
    }

    @Test
    public void refusesNonFiniteNumbersUnlessLenientAndMisplacedNames() throws Exception {
        TaggedAdapter writer = new TaggedAdapter(out, 5);
        writer.beginArray();
        assertThrows(IllegalArgumentException.class, () -> writer.value((Number) Double.NaN));
        assertThrows(IllegalArgumentException.class, () -> writer.value(Double.POSITIVE_INFINITY));
        writer.setLenient(true);
        writer.value(Double.NEGATIVE_INFINITY).endArray();
        assertEquals("[-Infinity]", out.toString());

        TaggedAdapter named = new TaggedAdapter(new StringWriter(), 5);
        named.beginObject().name("a");
        assertThrows(IllegalStateException.class, () -> named.name("b"));
        named.value("value").endObject();
        ((CompactJsonWriter) named.payload).close();
        assertEquals("JsonWriter is closed.", assertThrows(IllegalStateException.class, () -> named.name("c")).getMessage());
    }

    @Test
    public void requestKeepsAWellFormedUrlAndItsHeaders() throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "media/1.0");
        TaggedAdapter request = new TaggedAdapter("https://example.com/api/1/envelope/", headers);
        assertEquals(new URL("https://example.com/api/1/envelope/"), request.payload);
        assertEquals(headers, request.extra);
        assertEquals("url is required", assertThrows(IllegalArgumentException.class, () -> new TaggedAdapter((String) null, headers)).getMessage());
        assertThrows(IllegalArgumentException.class, () -> new TaggedAdapter("not a url", headers));
        assertEquals("Failed to compose the Sentry's server URL.",
            assertThrows(IllegalArgumentException.class, () -> new TaggedAdapter("unknown://host", headers)).getMessage());
    }
}
