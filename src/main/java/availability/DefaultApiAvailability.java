/*
 * A shared ApiAvailability instance with no state and no behaviour of its own.
 */
package availability;

public final class DefaultApiAvailability extends ApiAvailability {
    public static final DefaultApiAvailability INSTANCE = new DefaultApiAvailability();
}
