/*
 * Immutable record of a sent configuration's generation number.
 */
package settings;

public final class SentConfiguration {
    public final int generationNumber;

    public SentConfiguration(int generationNumber) {
        this.generationNumber = generationNumber;
    }
}
