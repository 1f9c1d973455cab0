/*
 * Callback that receives either an error code with details or a serializable success value.
 */
package sqlite;

import java.io.Serializable;
import java.util.HashMap;

/** Where a database operation reports its outcome. */
public interface OperationResult {
    void reportError(String code, HashMap details);

    void success(Serializable result);
}
