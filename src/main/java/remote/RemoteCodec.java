package remote;

public final class RemoteCodec {
    public static int marker;

    private RemoteCodec() {
    }
}
