/*
 * Demo entry point: drives a TaggedAdapter through a small JSON object written into a
 * StringWriter. It then builds a second TaggedAdapter with two parameters and prints its string
 * form.
 */
package example;

import app.media.TaggedAdapter;
import io.sentry.NoOpLogger;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** Builds the JSON-writer and toString roles on made-up input and prints what they give. */
public final class Example {
    public static void main(String[] args) {
        StringWriter out = new StringWriter();
        TaggedAdapter json = new TaggedAdapter(out, 3);
        // A LinkedHashMap keeps insertion order, so level comes before tags whenever the map is
        // iterated.
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("level", "info");
        // The list mixes a string, a number, a boolean and null, so each kind of value is passed
        // through.
        event.put("tags", Arrays.asList("media", 42, true, null));
        // The calls follow JSON order: open the object, give each name before its value, and call
        // endObject after the last member.
        json.beginObject().name("id").value(7L).name("event");
        json.value(NoOpLogger.getInstance(), event).endObject();
        System.out.println("JSON writer: " + out);

        TaggedAdapter helper = new TaggedAdapter(new Object());
        helper.addParam(1920, "width");
        helper.addParam("h264", "codec");
        System.out.println("toString helper: " + helper);
    }
}
