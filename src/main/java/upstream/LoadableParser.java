/*
 * Turns what is read from a URI's input stream into a parsed object, or throws IOException.
 */
package upstream;

import android.net.Uri;
import datasource.DataSourceInputStream;
import java.io.IOException;

/** Parses what is loaded from a URI. */
public interface LoadableParser {
    Object loadAll(Uri uri, DataSourceInputStream input) throws IOException;
}
