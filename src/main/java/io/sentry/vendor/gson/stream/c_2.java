package io.sentry.vendor.gson.stream;

import java.io.Closeable;
import java.io.IOException;
import java.io.Writer;

/**
 * The state of a compact JSON writer: a the output, b the scope stack and c its size, C the
 * name waiting for its value, f lenient. Scopes: 1 empty array, 2 non-empty array, 3 empty
 * object, 4 name waiting, 5 non-empty object, 6 empty document, 7 non-empty document. The
 * Writer's IOException escapes undeclared.
 */
public final class c_2 implements Closeable {
    public final Writer a;
    public int[] b = new int[32];
    public int c;
    public String C;
    public boolean f;

    public c_2(Writer out) {
        if (out == null) {
            throw new NullPointerException("out == null");
        }
        a = out;
        b[c++] = 6;
    }

    /** Writes the waiting name, if any. */
    public void l() {
        if (C != null) {
            int context = peek();
            if (context == 5) {
                out(",");
            } else if (context != 3) {
                throw new IllegalStateException("Nesting problem.");
            }
            b[c - 1] = 4;
            k(C);
            C = null;
        }
    }

    /** Writes what goes before a value in the current scope. */
    public void c() {
        switch (peek()) {
            case 7:
                if (!f) {
                    throw new IllegalStateException("JSON must have only one top-level value.");
                }
                break;
            case 6:
                b[c - 1] = 7;
                break;
            case 1:
                b[c - 1] = 2;
                break;
            case 2:
                out(",");
                break;
            case 4:
                out(":");
                b[c - 1] = 5;
                break;
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    /** Writes a null value, after the waiting name. */
    public void h() {
        l();
        c();
        out("null");
    }

    /** Writes value quoted, with quotes, backslashes and control characters escaped. */
    public void k(String value) {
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
        out(quoted.append('"').toString());
    }

    /** Closes the current scope, which must be empty or nonempty, with closeBracket. */
    public void d(int empty, int nonempty, char closeBracket) {
        int context = peek();
        if (context != nonempty && context != empty) {
            throw new IllegalStateException("Nesting problem.");
        }
        if (C != null) {
            throw new IllegalStateException("Dangling name: " + C);
        }
        c--;
        out(String.valueOf(closeBracket));
    }

    @Override
    public void close() throws IOException {
        a.close();
        if (c > 1 || (c == 1 && b[0] != 7)) {
            throw new IOException("Incomplete document");
        }
        c = 0;
    }

    private int peek() {
        if (c == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        return b[c - 1];
    }

    private void out(String text) {
        try {
            a.write(text);
        } catch (IOException e) {
            throw c_2.<RuntimeException>sneakyThrow(e);
        }
    }

    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
