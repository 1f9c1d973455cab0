package app.media;

/** Waits for DRM provisioning; told once when it fails. */
public interface ProvisionListener {
    /** source is 1 when the error came from the DRM, 3 otherwise. */
    void onProvisionError(int source, Exception error);
}
