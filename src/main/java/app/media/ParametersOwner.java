package app.media;

/** Marker for the TaggedAdapter constructor of its role. */
public class ParametersOwner {
}
