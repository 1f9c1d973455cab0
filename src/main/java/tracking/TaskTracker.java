/*
 * Tracks the task sources still running in a plain HashSet, which is not thread-safe itself, so
 * every access has to hold lock.
 */
package tracking;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.HashSet;
import java.util.Set;

/** The sources of the tasks still running; pending is guarded by lock. */
public final class TaskTracker {
    public final Object lock = new Object();
    public final Set<TaskCompletionSource> pending = new HashSet<>();
}
