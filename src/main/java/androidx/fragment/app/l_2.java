package androidx.fragment.app;

import com.google.crypto.tink.shaded.protobuf.b0_2;
import com.google.crypto.tink.shaded.protobuf.h0_2;
import java.security.GeneralSecurityException;

/** A key type's key factory: parses and validates a key format, and creates a key from it. */
public abstract class l_2 {
    public abstract b0_2 e(com.google.crypto.tink.shaded.protobuf.l_2 serializedFormat) throws h0_2;

    public abstract void f(b0_2 format) throws GeneralSecurityException;

    public abstract b0_2 a(b0_2 format) throws GeneralSecurityException;
}
