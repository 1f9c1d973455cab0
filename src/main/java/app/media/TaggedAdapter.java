/*
 * Bundles many small adapters into one class whose behavior depends on the integer kind set by
 * each constructor. The two untyped slots, payload and extra, hold the collaborators for that
 * role. Each method casts the slots back to the types its role expects, so a method called on an
 * adapter built for another role finds objects of the wrong type, or null, in them. The roles
 * include a JSON writer, an MPEG program-stream timestamp seeker, a transport-stream PAT reader,
 * closed-caption track setup, key and primitive creation, binder calls, message-channel replies
 * and a manifest parser with stream filtering. Some roles create further adapters: handleMessage
 * wraps each reply in a kind-23 adapter, the playlist factory methods wrap parsers in kind-5
 * adapters, and key serialization uses a kind-18 buffer adapter.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.util.Log;
import android.util.SparseIntArray;

import keyproto.KeyData;
import keyproto.KeyMaterialType;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import core.SearchResult;

import io.sentry.ILogger;
import io.sentry.JsonValueSerializer;
import io.sentry.JsonValueWriter;
import io.sentry.SentryOptions;
import io.sentry.vendor.gson.stream.CompactJsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.common.collect.ImmutableList;

/**
 * accept, onMessage and toString switch on kind; every other method assumes the slots were filled
 * by the constructor for its own role.
 */
public final class TaggedAdapter implements extractor.TimestampSeeker, ts.SectionPayloadReader, upstream.LoadableParser, hls.PlaylistParserFactory, com.google.android.gms.common.api.internal.RemoteCall<gms.GmsClient, Object>, OnCompleteListener, sqlite.OperationResult, channel.BinaryMessageHandler, channel.MessageReply, JsonValueWriter {
    /**
     * Role tag written by every constructor; accept singles out 11, onMessage 22 and toString 9,
     * and every other value takes the default branch of those switches.
     */
    public int kind;
    public static prefs.SharedSettings sharedSettings;
    /**
     * Second collaborator slot, for example a JsonValueSerializer for kind 26 or a
     * ParsableByteArray scratch buffer for kind 2.
     */
    public Object extra;
    /**
     * First collaborator slot, for example a CompactJsonWriter for kind 26 or a TimestampAdjuster
     * for kind 2.
     */
    public Object payload;

    /**
     * withFilter and withoutFilter use this with kind 5 to wrap a new parser while carrying over
     * the same extra filter list.
     */
    public TaggedAdapter(int type, Object payload, Object extra) {
        kind = type;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Same as the first constructor with the arguments reordered; handleMessage uses it for kind
     * 23 with the channel adapter in extra and the reply in payload.
     */
    public TaggedAdapter(Object extra, Object payload, int type) {
        kind = type;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Builds a CallbackRelay over this adapter with tag 25 and installs it as the registry's
     * callback; the owner and registry stay in payload and extra.
     */
    public TaggedAdapter(plugins.PluginHost owner, core.CallbackRegistry registry) {
        kind = 25;
        this.payload = owner;
        this.extra = registry;
        registry.callback = new callbacks.CallbackRelay(this, 25);
    }

    /**
     * payload maps a minimum APK version to a cached result code and is filled lazily by
     * getCachedValue; extra is the checker consulted on a cache miss.
     */
    public TaggedAdapter(AvailabilityOwner owner) {
        kind = 10;
        payload = new SparseIntArray();
        extra = availability.DefaultApiAvailability.INSTANCE;
    }

    /**
     * Delegates to the one-argument TimestampAdjuster constructor; flag is not read and kind stays
     * 2.
     */
    public TaggedAdapter(util.TimestampAdjuster timestampAdjuster, int flag) {
        this(timestampAdjuster);
        kind = 2;
    }

    /**
     * Both slots stay null and owner is not read.
     */
    public TaggedAdapter(PlainOwner owner) {
        kind = 1;
    }

    /**
     * Through the reordered constructor, the channel lands in extra and the handler in payload,
     * the layout that handleMessage and the kind-23 reply path read.
     */
    public TaggedAdapter(messaging.BasicChannel basicChannel, channel.MessageHandler handler) {
        this(basicChannel, handler, 24);
        kind = 24;
    }

    /**
     * checkNotNull rejects a null instance before anything is stored; toString later uses that
     * instance's simple class name as the heading for the entries addParam appends to the list.
     */
    public TaggedAdapter(Object instance) {
        kind = 9;
        com.google.android.gms.common.internal.Preconditions.checkNotNull(instance);
        extra = instance;
        payload = new ArrayList();
    }

    /**
     * keyTemplate is not read. Kind 15 holds the default variant with no key size, kind 16 holds a
     * loaded AndroidKeyStore, and any other kind stores false in payload and leaves extra null.
     */
    public TaggedAdapter(int type, Object keyTemplate) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        kind = type;
        switch (type) {
            case 15:
                this.payload = null;
                // Key size stays null, so buildParameters throws until payload is set to an
                // Integer.
                this.extra = keyparams.KeyVariant.DEFAULT;
                return;
            case 16:
                this.payload = null;
                this.extra = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                        this.extra = ks;
                        // Loading with a null parameter initializes the keystore; any security or
                        // IO failure becomes an IllegalStateException.
                        ks.load(null);
                        return;
                    } catch (GeneralSecurityException | IOException e) {
                        throw new IllegalStateException(e);
                    }
                } else {
                    throw new IllegalStateException("need Android Keystore on Android M or newer");
                }
            default:
                this.payload = false;
                return;
        }
    }

    /**
     * Equivalent to new TaggedAdapter(15, null): default variant and no key size yet.
     */
    public TaggedAdapter(ParametersOwner parametersOwner) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        this(15, null);
        kind = 15;
    }

    /**
     * extra is the owning extractor and payload is a 4-byte bit scratch that readPat refills for
     * each program entry.
     */
    public TaggedAdapter(ts.TsExtractor tsExtractor) {
        kind = 4;
        extra = tsExtractor;
        payload = new bits.ParsableBitArray(new byte[4], 7);
    }

    public TaggedAdapter(logging.LoggingConfig loggingConfig) {
        kind = 7;
        payload = false;
        // getClass throws NullPointerException for a null config before either slot takes a value
        // from it, and the false written into payload just above is then overwritten.
        loggingConfig.getClass();
        payload = loggingConfig.first;
        extra = loggingConfig.second;
    }

    /**
     * Accepts the manager only when its primitive factories include primitiveClass, or when
     * primitiveClass is Void; createPrimitive later refuses Void.
     */
    public TaggedAdapter(keys.KeyTypeManager manager, Class primitiveClass) {
        kind = 14;
        if (manager.primitiveFactories.keySet().contains(primitiveClass) || Void.class.equals(primitiveClass)) {
            this.payload = manager;
            this.extra = primitiveClass;
            return;
        }
        throw new IllegalArgumentException(String.format("Given internalKeyMananger %s does not support primitive class %s", manager, primitiveClass.getName()));
    }

    public TaggedAdapter(ProvisioningOwner owner) {
        kind = 0;
        // Holds the ProvisionListener objects that failPending notifies and then clears.
        this.payload = new HashSet();
    }

    public TaggedAdapter(Writer writer, int maxDepth) {
        kind = 26;
        // The compact writer receives every token, and the serializer in extra, bounded by
        // maxDepth, handles arbitrary objects for value(ILogger, Object).
        this.payload = new CompactJsonWriter(writer);
        this.extra = new JsonValueSerializer(maxDepth, 0);
    }

    public TaggedAdapter(List trackFormats) {
        kind = 3;
        payload = trackFormats;
        // One output slot per caption format, in the same order, to be filled by
        // writeCaptionTracks; an empty list gives a zero-length array.
        extra = new extractor.TrackOutput[trackFormats.size()];
    }

    public TaggedAdapter(util.TimestampAdjuster timestampAdjuster) {
        kind = 2;
        this.payload = timestampAdjuster;
        // The adjuster converts raw SCR values for seek, and the scratch array is shared by seek
        // and reset.
        this.extra = new util.ParsableByteArray();
    }

    public TaggedAdapter(SentryOptions options) {
        kind = 28;
        this.payload = options;
        this.extra = null;
    }

    public TaggedAdapter(int size) {
        kind = 18;
        byte[] buffer = new byte[size];
        this.extra = buffer;
        // The stream writes into extra's buffer, which has exactly size bytes; buildKeysetProto
        // wraps that buffer once the key has been written.
        this.payload = new com.google.crypto.tink.shaded.protobuf.CodedOutputStream(buffer, size);
    }

    public TaggedAdapter(int size, int flag) {
        // flag is not read.
        this(size);
        kind = 18;
    }

    public TaggedAdapter(String url, HashMap headers) {
        this.kind = 27;
        // A null url fails here; URI.create throws IllegalArgumentException on bad syntax, and a
        // MalformedURLException from toURL, such as for an unknown scheme, is rewrapped with the
        // Sentry message.
        io.sentry.util.Objects.requireNonNull(url, "url is required");
        try {
            this.payload = URI.create(url).toURL();
            this.extra = headers;
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Failed to compose the Sentry's server URL.", e);
        }
    }

    /**
     * Needs an Integer key size in payload and a KeyVariant in extra; after the kind-15
     * constructor the size is still null, so this throws "Key size is not set" until payload is
     * assigned.
     */
    public final keyparams.KeyParameters buildParameters() throws GeneralSecurityException {
        Integer keySize = (Integer) this.payload;
        if (keySize == null) {
            throw new GeneralSecurityException("Key size is not set");
        }
        if (this.extra == null) {
            throw new GeneralSecurityException("Variant is not set");
        }
        return new keyparams.KeyParameters(keySize, (keyparams.KeyVariant) this.extra);
    }

    public final void failPending(Exception exc, boolean fromDrm) {
        this.extra = null;
        // The listeners are copied before the set is cleared, so the callbacks run over a fixed
        // snapshot while the set is already empty.
        ImmutableList pending = ImmutableList.copyOf((Set) this.payload);
        ((Set) this.payload).clear();
        com.google.common.collect.UnmodifiableListIterator iterator = pending.listIterator(0);
        while (iterator.hasNext()) {
            ProvisionListener listener = (ProvisionListener) iterator.next();
            listener.getClass();
            // Each listener gets code 1 when fromDrm is true and code 3 otherwise, with the same
            // exception.
            listener.onProvisionError(fromDrm ? 1 : 3, exc);
        }
    }

    @Override
    public final void accept(gms.GmsClient client, Object obj) {
        // Any throwable, including the checked RemoteException that binder transact can raise, is
        // rethrown unchecked through sneakyThrow.
        try {
            switch (this.kind) {
                case 11:
                    {
                        String argument = (String) this.extra;
                        sms.SmsRetrieverClient smsClient = (sms.SmsRetrieverClient) client;
                        TaskCompletionSource source = (TaskCompletionSource) obj;
                        sms.SmsRetrieverService service = (sms.SmsRetrieverService) smsClient.getService();
                        sms.SmsResultCallback callback = new sms.SmsResultCallback(source, 0);
                        Parcel data = Parcel.obtain();
                        // Writes the interface token, then the string argument, then the callback
                        // binder, and the service reads them in that order; the result later
                        // reaches source through the SmsResultCallback.
                        data.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
                        data.writeString(argument);
                        data.writeStrongBinder(callback);
                        Parcel reply = Parcel.obtain();
                        try {
                            // Transaction code 2 with flags 0 waits for the reply, and
                            // readException rethrows any exception the service wrote; both parcels
                            // are recycled in the finally block even when the call fails.
                            service.remote.transact(2, data, reply, 0);
                            reply.readException();
                        } finally {
                            data.recycle();
                            reply.recycle();
                        }
                        return;
                    }
                default:
                    {
                        remote.RemoteApi api = (remote.RemoteApi) this.payload;
                        requests.ApiRequest request = (requests.ApiRequest) this.extra;
                        remote.RemoteClient remoteClient = (remote.RemoteClient) client;
                        TaskCompletionSource source = (TaskCompletionSource) obj;
                        // getClass throws NullPointerException for a null api before any parcel is
                        // obtained.
                        api.getClass();
                        remote.RemoteCallback callback = new remote.RemoteCallback(source);
                        remote.RemoteServiceProxy proxy = (remote.RemoteServiceProxy) remoteClient.getService();
                        Parcel data = Parcel.obtain();
                        data.writeInterfaceToken(proxy.descriptor);
                        data.writeStrongBinder(callback);
                        // Presence marker: 0 alone for a null request, or 1 followed by the
                        // request's parcel form.
                        if (request == null) {
                            data.writeInt(0);
                        } else {
                            data.writeInt(1);
                            request.writeToParcel(data, 0);
                        }
                        data.writeString(api.tag);
                        // Sends with code 4; the outcome comes back later through the
                        // RemoteCallback bound to source.
                        proxy.transact(data, 4);
                        return;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onComplete(Task task) {
        tracking.TaskTracker tracker = (tracking.TaskTracker) this.payload;
        TaskCompletionSource source = (TaskCompletionSource) this.extra;
        // Removal happens under the tracker's lock, so the completed source leaves pending without
        // racing other code that holds the same lock.
        synchronized (tracker.lock) {
            tracker.pending.remove(source);
        }
    }

    @Override
    public final void onMessage(Object obj) {
        switch (this.kind) {
            case 22:
                settings.SentConfiguration sent = (settings.SentConfiguration) this.payload;
                settings.ConfigurationQueue queue = (settings.ConfigurationQueue) this.extra;
                // The sent configuration is dropped from the queue, and the error log is written
                // only when entries remain after that removal.
                queue.sentQueue.remove(sent);
                if (!queue.sentQueue.isEmpty()) {
                    StringBuilder message = new StringBuilder("The queue becomes empty after removing config generation ");
                    message.append(String.valueOf(sent.generationNumber));
                    Log.e("SettingsChannel", message.toString());
                }
                return;
            default:
                ((messenger.BinaryReply) this.payload).reply(((messaging.BasicChannel) ((TaggedAdapter) this.extra).extra).codec.encodeMessage(obj));
                return;
        }
    }

    @Override
    public final void reportError(String code, HashMap details) {
        ((channel.MethodResult) this.payload).error("sqlite_error", code, details);
    }

    @Override
    public final void success(Serializable result) {
        ((channel.MethodResult) this.payload).success(result);
    }

    /**
     * Caches one result per minimum APK version. Example: cache {12000000: SUCCESS}, query
     * 11000000 → cache miss, key 12000000 is greater and SUCCESS, so the result is SUCCESS and is
     * stored under 11000000 without calling the checker.
     */
    public final int getCachedValue(Context context, gms.GmsClient client) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(context);
        com.google.android.gms.common.internal.Preconditions.checkNotNull(client);
        int minVersion = client.getMinApkVersion();
        // -1 marks a version that has not been cached yet.
        int result = ((SparseIntArray) this.payload).get(minVersion, -1);
        if (result == -1) {
            // Starts as SUCCESS so that breaking out of the loop on a higher successful version
            // keeps it; running off the end of the loop resets it to -1.
            result = ConnectionResult.SUCCESS;
            int index = 0;
            while (true) {
                if (index >= ((SparseIntArray) this.payload).size()) {
                    result = -1;
                    break;
                }
                int key = ((SparseIntArray) this.payload).keyAt(index);
                if (key > minVersion && ((SparseIntArray) this.payload).get(key) == ConnectionResult.SUCCESS) {
                    break;
                }
                index++;
            }
            // No higher version was cached as SUCCESS, so the checker decides; its answer is
            // cached either way, so the next call for this version is a direct lookup.
            if (result == -1) {
                result = ((availability.ApiAvailability) this.extra).isAvailable(context, minVersion);
            }
            ((SparseIntArray) this.payload).put(minVersion, result);
            return result;
        }
        return result;
    }

    /**
     * For each caption format, in order, creates a track of type 3 with a fresh id and stores it
     * in the matching output slot. Example: two formats give two generateNewId calls and fill
     * slots 0 and 1.
     */
    public final void writeCaptionTracks(extractor.ExtractorOutput extractorOutput, extractors.TrackIdGenerator generator) {
        for (int i = 0; i < ((extractor.TrackOutput[]) this.extra).length; i++) {
            generator.generateNewId();
            extractor.TrackOutput track = extractorOutput.track(generator.getTrackId(), 3);
            format.Format captionFormat = (format.Format) ((List) this.payload).get(i);
            String mimeType = captionFormat.sampleMimeType;
            boolean supported = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
            // Only CEA-608 or CEA-708 MIME types pass; any other type makes checkArgument throw
            // with the message built here.
            assertions.Assertions.checkArgument("Invalid closed caption mime type provided: " + mimeType, supported);
            String id = captionFormat.id;
            if (id == null) {
                // A format without its own id takes the generator's current format id.
                id = generator.getFormatId();
            }
            format.FormatBuilder builder = new format.FormatBuilder();
            builder.id = id;
            builder.sampleMimeType = mimeType;
            builder.selectionFlags = captionFormat.selectionFlags;
            builder.language = captionFormat.language;
            builder.accessibilityChannel = captionFormat.accessibilityChannel;
            builder.initializationData = captionFormat.initializationData;
            // Only id, MIME type, selection flags, language, accessibility channel and
            // initialization data are carried into the new format.
            track.format(new format.Format(builder));
            ((extractor.TrackOutput[]) this.extra)[i] = track;
        }
    }

    @Override
    public final void handleMessage(ByteBuffer byteBuffer, messenger.BinaryReply reply) {
        try {
            channel.MessageHandler listener = (channel.MessageHandler) this.payload;
            messaging.BasicChannel basicChannel = (messaging.BasicChannel) this.extra;
            // The reply is wrapped in a kind-23 adapter, so the handler's answer is encoded with
            // this channel's codec in onMessage before it is sent.
            listener.handle(basicChannel.codec.decodeMessage(byteBuffer), new TaggedAdapter(this, reply, 23));
        } catch (RuntimeException e) {
            messaging.BasicChannel basicChannel = (messaging.BasicChannel) this.extra;
            StringBuilder tag = new StringBuilder("BasicMessageChannel#");
            tag.append(basicChannel.name);
            Log.e(tag.toString(), "Failed to handle message", e);
            // When decoding or the handler throws a RuntimeException, the error is logged under
            // the channel name and a null reply is sent, so the sender still gets a response.
            reply.reply(null);
        }
    }

    /**
     * Does nothing; the inputs are not read.
     */
    @Override
    public final void consume(util.TimestampAdjuster timestampAdjuster, extractor.ExtractorOutput extractorOutput, extractors.TrackIdGenerator idGenerator) {
    }

    public final KeyData buildKeysetProto(com.google.crypto.tink.shaded.protobuf.ByteString serializedFormat) throws GeneralSecurityException {
        try {
            // Parses the serialized key format, validates it, creates a key and packs the type
            // URL, the serialized key and the material type into a KeyData message.
            keys.KeyFactory keyFactory = ((keys.KeyTypeManager) this.payload).keyFactory();
            com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite keyFormat = keyFactory.parseKeyFormat(serializedFormat);
            keyFactory.validateKeyFormat(keyFormat);
            com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite key = keyFactory.createKey(keyFormat);
            com.google.crypto.tink.shaded.protobuf.MessageBuilder builder = KeyData.newBuilder();
            String typeUrl = ((keys.KeyTypeManager) this.payload).getKeyType();
            // copyOnWrite is called before every setter so that each change goes into the
            // builder's own instance.
            builder.copyOnWrite();
            KeyData.setTypeUrl((KeyData) builder.instance, typeUrl);
            key.getClass();
            com.google.crypto.tink.shaded.protobuf.LiteralByteString value;
            try {
                int size = key.getSerializedSize(null);
                // A kind-18 adapter supplies a buffer of exactly the key's serialized size, so a
                // complete write leaves no free space in it.
                TaggedAdapter codedBuilder = new TaggedAdapter(size, 0);
                com.google.crypto.tink.shaded.protobuf.CodedOutputStream output = (com.google.crypto.tink.shaded.protobuf.CodedOutputStream) codedBuilder.payload;
                key.writeTo(output);
                // Any leftover space means the key wrote fewer bytes than its reported size, and
                // this is raised as an IllegalStateException.
                if (output.limit - output.position != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                value = new com.google.crypto.tink.shaded.protobuf.LiteralByteString((byte[]) codedBuilder.extra);
            } catch (IOException e) {
                throw new RuntimeException(key.getSerializingExceptionMessage("ByteString"), e);
            }
            builder.copyOnWrite();
            KeyData.setValue((KeyData) builder.instance, value);
            KeyMaterialType materialType = ((keys.KeyTypeManager) this.payload).keyMaterialType();
            builder.copyOnWrite();
            KeyData.setKeyMaterialType((KeyData) builder.instance, materialType);
            return (KeyData) builder.build();
        } catch (com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    @Override
    public final void setLenient(boolean lenient) {
        ((CompactJsonWriter) this.payload).lenient = lenient;
    }

    @Override
    public final void reset() {
        util.ParsableByteArray scratch = (util.ParsableByteArray) this.extra;
        byte[] byteArray = util.Util.EMPTY_BYTE_ARRAY;
        scratch.getClass();
        // Points the scratch array at the shared empty array, dropping any bytes peeked by an
        // earlier seek.
        scratch.resetTo(byteArray, byteArray.length);
    }

    // Scans MPEG-PS pack headers (start code 442) for the SCR closest to the target time.
    @Override
    public final SearchResult seek(extractor.ExtractorInput input, long targetTimestamp) throws IOException {
        // Peeks at most 20000 bytes from the current position without consuming input; every
        // returned offset is position plus an index into that window.
        long position = input.getPosition();
        int length = (int) Math.min(20000L, input.getLength() - position);
        ((util.ParsableByteArray) this.extra).reset(length);
        input.peekFully(((util.ParsableByteArray) this.extra).data, 0, length);
        util.ParsableByteArray buffer = (util.ParsableByteArray) this.extra;
        int lastPackEnd = -1;
        // Long.MIN_VALUE + 1 marks "no SCR seen yet" in the comparisons below.
        long lastScr = -9223372036854775807L;
        int lastPackStart = -1;
        while (true) {
            int limit = buffer.limit;
            int start = buffer.position;
            if (limit - start < 4) {
                // Fewer than 4 bytes left: returns the last SCR found, with the offset just past
                // its pack, or NO_TIMESTAMP_IN_RANGE when no pack had a readable SCR.
                return lastScr != -9223372036854775807L ? new SearchResult(-2, lastScr, position + lastPackEnd) : SearchResult.NO_TIMESTAMP_IN_RANGE;
            }
            // Not a pack start code, so slides forward one byte and tests again.
            if (bytes.ByteReader.peekInt(buffer.data, start) != 442) {
                buffer.skipBytes(1);
                continue;
            }
            buffer.skipBytes(4);
            long scr = extractors.ScrReader.readScrValueFromPack(buffer);
            if (scr != -9223372036854775807L) {
                long adjusted = ((util.TimestampAdjuster) this.payload).adjustTsTimestamp(scr);
                // The first SCR beyond the target: with no earlier SCR it returns type -1 with
                // that time and the window start; otherwise it returns the start of the previous
                // pack.
                if (adjusted > targetTimestamp) {
                    return lastScr == -9223372036854775807L ? new SearchResult(-1, adjusted, position) : SearchResult.targetFound(position + lastPackStart);
                }
                // Within 100000 below the target counts as a hit. Example: target 500000, adjusted
                // 450000 → 550000 > 500000, so the current position is returned; adjusted 300000
                // is recorded and the scan goes on.
                if (100000L + adjusted > targetTimestamp) {
                    return SearchResult.targetFound(position + buffer.position);
                }
                lastPackStart = buffer.position;
                lastScr = adjusted;
            }
            int packEnd = buffer.limit;
            skipPack: {
                // Skips the rest of the pack header: 9 bytes, then a byte whose low 3 bits give
                // the stuffing length; when any part runs past the window, the position jumps to
                // the end of the window.
                if (packEnd - buffer.position < 10) {
                    buffer.setPosition(packEnd);
                } else {
                    buffer.skipBytes(9);
                    int stuffingLength = buffer.readUnsignedByte() & 7;
                    if (buffer.limit - buffer.position < stuffingLength) {
                        buffer.setPosition(packEnd);
                    } else {
                        buffer.skipBytes(stuffingLength);
                        int headerLimit = buffer.limit;
                        int headerStart = buffer.position;
                        if (headerLimit - headerStart >= 4) {
                            // An optional block starting with code 443 is skipped using its 2-byte
                            // length.
                            if (bytes.ByteReader.peekInt(buffer.data, headerStart) == 443) {
                                buffer.skipBytes(4);
                                int headerLength = buffer.readUnsignedShort();
                                if (buffer.limit - buffer.position < headerLength) {
                                    buffer.setPosition(packEnd);
                                    break skipPack;
                                }
                                buffer.skipBytes(headerLength);
                            }
                            while (true) {
                                int streamLimit = buffer.limit;
                                int streamStart = buffer.position;
                                if (streamLimit - streamStart < 4) {
                                    break;
                                }
                                int startCode = bytes.ByteReader.peekInt(buffer.data, streamStart);
                                // Stops at the next pack start, at code 441, or at any word whose
                                // top 24 bits are not 0x000001; otherwise it skips that packet
                                // using its 2-byte length, clamped to the window end.
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }
                                buffer.skipBytes(4);
                                if (buffer.limit - buffer.position < 2) {
                                    buffer.setPosition(packEnd);
                                    break;
                                }
                                int packetLength = buffer.readUnsignedShort();
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength));
                            }
                        } else {
                            buffer.setPosition(packEnd);
                        }
                    }
                }
            }
            // Records where this pack ends, which is the offset returned when the window runs out.
            lastPackEnd = buffer.position;
        }
    }

    @Override
    public final void readPat(util.ParsableByteArray sectionData) {
        // Only sections whose first byte is 0 and whose next byte has its top bit set are read.
        if (sectionData.readUnsignedByte() != 0) {
            return;
        }
        if ((sectionData.readUnsignedByte() & 0x80) == 0) {
            return;
        }
        sectionData.skipBytes(6);
        // Each remaining 4-byte group is one program entry; for example, 8 bytes left give 2
        // entries.
        int programCount = (sectionData.limit - sectionData.position) / 4;
        for (int i = 0; i < programCount; i++) {
            bits.ParsableBitArray patScratch = (bits.ParsableBitArray) this.payload;
            sectionData.readBytes(patScratch.data, 0, 4);
            patScratch.setPosition(0);
            // Entry layout: a 16-bit program number, 3 bits that are skipped, then a 13-bit PID.
            int programNumber = patScratch.readBits(16);
            patScratch.skipBits(3);
            if (programNumber == 0) {
                patScratch.skipBits(13);
            } else {
                int pid = patScratch.readBits(13);
                // Each new PID gets a PMT section reader and raises the count of PMTs still
                // expected; a PID that already has a reader is left as it is.
                if (((ts.TsExtractor) this.extra).readers.get(pid) == null) {
                    ts.TsExtractor tsExtractor = (ts.TsExtractor) this.extra;
                    tsExtractor.readers.put(pid, new ts.SectionReader(new ts.PmtReader(tsExtractor, pid)));
                    tsExtractor.remainingPmts++;
                }
            }
        }
        ts.TsExtractor owner = (ts.TsExtractor) this.extra;
        // Unless the extractor's mode is 2, the PAT reader at PID 0 is removed after one table.
        if (owner.mode != 2) {
            owner.readers.remove(0);
        }
    }

    @Override
    public final JsonValueWriter value(long value) {
        try {
            CompactJsonWriter writer = (CompactJsonWriter) this.payload;
            // Each value first writes any pending name, then lets beforeValue add the separator or
            // colon the current nesting needs, then writes the literal.
            writer.writeDeferredName();
            writer.beforeValue();
            writer.out.write(Long.toString(value));
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final JsonValueWriter value(Number number) {
        try {
            CompactJsonWriter writer = (CompactJsonWriter) this.payload;
            if (number == null) {
                writer.nullValue();
            } else {
                writer.writeDeferredName();
                String obj = number.toString();
                // The string forms of infinities and NaN are refused unless the writer is lenient;
                // in lenient mode they are written as is.
                if (writer.lenient || (!obj.equals("-Infinity") && !obj.equals("Infinity") && !obj.equals("NaN"))) {
                    writer.beforeValue();
                    writer.out.append(obj);
                } else {
                    throw new IllegalArgumentException("Numeric values must be finite, but was " + number);
                }
            }
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final JsonValueWriter value(double value) {
        try {
            CompactJsonWriter writer = (CompactJsonWriter) this.payload;
            writer.writeDeferredName();
            // Same finite-value rule as for Number, tested directly on the double.
            if (writer.lenient || (!Double.isNaN(value) && !Double.isInfinite(value))) {
                writer.beforeValue();
                writer.out.append(Double.toString(value));
            } else {
                throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
            }
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final JsonValueWriter value(Boolean bool) {
        try {
            CompactJsonWriter writer = (CompactJsonWriter) this.payload;
            if (bool == null) {
                writer.nullValue();
            } else {
                writer.writeDeferredName();
                writer.beforeValue();
                writer.out.write(bool.booleanValue() ? "true" : "false");
            }
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final JsonValueWriter value(boolean value) {
        try {
            CompactJsonWriter writer = (CompactJsonWriter) this.payload;
            writer.writeDeferredName();
            writer.beforeValue();
            writer.out.write(value ? "true" : "false");
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final JsonValueWriter value(String value) {
        CompactJsonWriter writer = (CompactJsonWriter) this.payload;
        // A null string is written as JSON null, and other strings are escaped by the writer's
        // string method.
        if (value == null) {
            writer.nullValue();
        } else {
            writer.writeDeferredName();
            writer.beforeValue();
            writer.string(value);
        }
        return this;
    }

    @Override
    public final JsonValueWriter beginArray() {
        try {
            CompactJsonWriter writer = (CompactJsonWriter) this.payload;
            writer.writeDeferredName();
            writer.beforeValue();
            int size = writer.stackSize;
            int[] stack = writer.stack;
            // The nesting stack doubles when full, for example from 32 to 64 entries; the 1 pushed
            // here marks an array and the 3 in beginObject marks an object.
            if (size == stack.length) {
                writer.stack = Arrays.copyOf(stack, size * 2);
            }
            writer.stack[writer.stackSize++] = 1;
            writer.out.write('[');
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final JsonValueWriter beginObject() {
        try {
            CompactJsonWriter writer = (CompactJsonWriter) this.payload;
            writer.writeDeferredName();
            writer.beforeValue();
            int size = writer.stackSize;
            int[] stack = writer.stack;
            if (size == stack.length) {
                writer.stack = Arrays.copyOf(stack, size * 2);
            }
            writer.stack[writer.stackSize++] = 3;
            writer.out.write('{');
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final JsonValueWriter name(String name) {
        CompactJsonWriter writer = (CompactJsonWriter) this.payload;
        if (name == null) {
            writer.getClass();
            throw new NullPointerException("name == null");
        }
        // Only one name can be pending, and a writer with an empty stack counts as closed, so
        // either case throws.
        if (writer.deferredName != null) {
            throw new IllegalStateException();
        }
        if (writer.stackSize == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        writer.deferredName = name;
        return this;
    }

    @Override
    public final JsonValueWriter nullValue() {
        ((CompactJsonWriter) this.payload).nullValue();
        return this;
    }

    @Override
    public final JsonValueWriter endObject() {
        ((CompactJsonWriter) this.payload).close(3, 5, '}');
        return this;
    }

    @Override
    public final JsonValueWriter endArray() {
        ((CompactJsonWriter) this.payload).close(1, 2, ']');
        return this;
    }

    @Override
    public final JsonValueWriter newlineValue() {
        try {
            CompactJsonWriter writer = (CompactJsonWriter) this.payload;
            writer.writeDeferredName();
            writer.beforeValue();
            // Writes a raw newline in a value position, after any pending name and separator.
            writer.out.append("\n");
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final JsonValueWriter value(ILogger logger, Object obj) {
        ((JsonValueSerializer) this.extra).serialize(this, logger, obj);
        return this;
    }

    @Override
    public final Object loadAll(Uri uri, datasource.DataSourceInputStream inputStream) throws IOException {
        // Delegates parsing to the wrapped parser; a non-empty filter list in extra returns a copy
        // restricted to those keys, while a null or empty list returns the manifest unchanged.
        manifest.FilterableManifest parsed = (manifest.FilterableManifest) ((upstream.LoadableParser) this.payload).loadAll(uri, inputStream);
        List list = (List) this.extra;
        if (list != null) {
            return !list.isEmpty() ? (manifest.FilterableManifest) parsed.copy(list) : parsed;
        }
        return parsed;
    }

    public final Object createPrimitive(com.google.crypto.tink.shaded.protobuf.MessageLite keyData) throws GeneralSecurityException {
        Class cls = (Class) this.extra;
        // Void is refused; any other class validates the key with the manager before asking it for
        // the primitive.
        if (!Void.class.equals(cls)) {
            ((keys.KeyTypeManager) this.payload).validateKey(keyData);
            return ((keys.KeyTypeManager) this.payload).getPrimitive(keyData, (Class) this.extra);
        }
        throw new GeneralSecurityException("Cannot create a primitive for Void");
    }

    @Override
    public final upstream.LoadableParser withFilter(hls.MultivariantPlaylist multivariantPlaylist, hls.MediaPlaylist previousMediaPlaylist) {
        // Wraps the factory's filtered parser in a kind-5 adapter that keeps this adapter's filter
        // list, so loadAll still applies it.
        return new TaggedAdapter(5, ((hls.PlaylistParserFactory) this.payload).withFilter(multivariantPlaylist, previousMediaPlaylist), extra);
    }

    @Override
    public final upstream.LoadableParser withoutFilter() {
        return new TaggedAdapter(5, ((hls.PlaylistParserFactory) this.payload).withoutFilter(), extra);
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 9:
                // Kind 9 prints the instance's simple class name followed by the entries in
                // braces, for example "Foo{count=3, id=x}"; every other kind uses the Object
                // default.
                StringBuilder builder = new StringBuilder(100);
                builder.append(extra.getClass().getSimpleName());
                builder.append('{');
                int size = ((List) payload).size();
                for (int i = 0; i < size; i++) {
                    builder.append((String) ((List) payload).get(i));
                    if (i < size - 1) {
                        builder.append(", ");
                    }
                }
                return builder.append('}').toString();
            default:
                return super.toString();
        }
    }

    public final void addParam(Object value, String name) {
        // addParam(3, "count") appends "count=3"; a null value prints as "null" through
        // String.valueOf.
        String entry = text.StringConcat.concat(name, "=", String.valueOf(value));
        ((List) this.payload).add(entry);
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
