/*
 * Concatenates any number of strings, with no separator between them.
 */
package text;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
