package sms;

public final class SmsCodec {
    public static int marker;

    private SmsCodec() {
    }
}
