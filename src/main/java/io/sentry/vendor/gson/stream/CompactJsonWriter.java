/*
 * Low-level compact JSON emitter that checks structure with a stack of scope codes. Each value
 * first flushes any deferred name; beforeValue then writes the comma or colon its scope needs and
 * moves the scope to its non-empty form. close pops a scope and writes its bracket. The public
 * fields are the state that callers and wrappers drive directly.
 */
package io.sentry.vendor.gson.stream;

import java.io.Closeable;
import java.io.IOException;
import java.io.Writer;

/**
 * The state of a compact JSON writer: the output, the scope stack and its size, the name
 * waiting for its value, and whether it is lenient. Scopes: 1 empty array, 2 non-empty array, 3 empty
 * object, 4 name waiting, 5 non-empty object, 6 empty document, 7 non-empty document. The
 * Writer's IOException escapes undeclared.
 */
public final class CompactJsonWriter implements Closeable {
    public final Writer out;
    /**
     * Scope codes, with the innermost scope at stackSize - 1; the constructor pushes 6 as the
     * document scope.
     */
    public int[] stack = new int[32];
    public int stackSize;
    /**
     * Set by a caller before a value and held until writeDeferredName, so that commas and the
     * colon land in the right place.
     */
    public String deferredName;
    public boolean lenient;

    public CompactJsonWriter(Writer out) {
        if (out == null) {
            throw new NullPointerException("out == null");
        }
        this.out = out;
        // The document scope goes in first, so peek does not fail until close empties the stack.
        stack[stackSize++] = 6;
    }

    /** Writes the waiting name, if any. */
    public void writeDeferredName() {
        if (deferredName != null) {
            int context = peek();
            // In a non-empty object a comma separates this name from the previous member, and an
            // empty object (3) needs none; any other scope means a name outside an object.
            if (context == 5) {
                write(",");
            } else if (context != 3) {
                throw new IllegalStateException("Nesting problem.");
            }
            // Marks that a name now waits for its value, so the next beforeValue writes the colon.
            stack[stackSize - 1] = 4;
            string(deferredName);
            deferredName = null;
        }
    }

    /** Writes what goes before a value in the current scope. */
    public void beforeValue() {
        // Writing {"a":1,"b":2}: scope 3, name gives 4, the value writes ':' and gives 5, the next
        // name writes ',' and gives 4, and its value writes ':' and gives 5 again.
        switch (peek()) {
            case 7:
                // A second top-level value is allowed only when lenient.
                if (!lenient) {
                    throw new IllegalStateException("JSON must have only one top-level value.");
                }
                break;
            case 6:
                stack[stackSize - 1] = 7;
                break;
            case 1:
                stack[stackSize - 1] = 2;
                break;
            case 2:
                write(",");
                break;
            case 4:
                write(":");
                stack[stackSize - 1] = 5;
                break;
            // Scopes 3 and 5 land here: a value inside an object with no name before it.
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    /** Writes a null value, after the waiting name. */
    public void nullValue() {
        // The name goes first and then the separator, so a null member value still gets its name
        // and colon.
        writeDeferredName();
        beforeValue();
        write("null");
    }

    /** Writes value quoted, with quotes, backslashes and control characters escaped. */
    public void string(String value) {
        StringBuilder quoted = new StringBuilder(value.length() + 2).append('"');
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch == '"' || ch == '\\') {
                quoted.append('\\').append(ch);
            } else if (ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
                quoted.append(String.format("\\u%04x", (int) ch));
            } else {
                quoted.append(ch);
            }
        }
        write(quoted.append('"').toString());
    }

    /** Closes the current scope, which must be empty or nonempty, with closeBracket. */
    public void close(int empty, int nonempty, char closeBracket) {
        // Ending an array passes 1 and 2 with ']', so both [] and [1,2] close, while an object
        // scope here throws.
        int context = peek();
        if (context != nonempty && context != empty) {
            throw new IllegalStateException("Nesting problem.");
        }
        // A name that was set but never given a value would be lost, so closing is refused.
        if (deferredName != null) {
            throw new IllegalStateException("Dangling name: " + deferredName);
        }
        stackSize--;
        write(String.valueOf(closeBracket));
    }

    @Override
    public void close() throws IOException {
        // The Writer is closed before the check, so an incomplete document still releases it and
        // then throws.
        out.close();
        // Complete means only the document scope is left and it holds a value (7); an empty
        // document counts as incomplete.
        if (stackSize > 1 || (stackSize == 1 && stack[0] != 7)) {
            throw new IOException("Incomplete document");
        }
        // Empties the stack so that later writes hit peek's closed check.
        stackSize = 0;
    }

    private int peek() {
        if (stackSize == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        return stack[stackSize - 1];
    }

    private void write(String text) {
        try {
            out.write(text);
        } catch (IOException e) {
            // Rethrows the checked IOException without declaring it; the cast to T is erased, so
            // the original exception propagates unchanged.
            throw CompactJsonWriter.<RuntimeException>sneakyThrow(e);
        }
    }

    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
