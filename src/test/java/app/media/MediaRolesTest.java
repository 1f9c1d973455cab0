/*
 * Tests TaggedAdapter in media roles. It scans program stream packs for the one around a target
 * time, and it reads a PAT into PMT readers. It also writes CEA caption tracks, copies manifests
 * with stream keys, and tells provisioning listeners of a failure. programStream records where
 * each pack starts in packStarts, and input serves the bytes from a fixed position.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import core.SearchResult;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.TrackOutput;
import extractors.TrackIdGenerator;
import format.Format;
import format.FormatBuilder;
import hls.PlaylistParserFactory;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import manifest.FilterableManifest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ts.SectionReader;
import ts.TsExtractor;
import upstream.LoadableParser;
import util.ParsableByteArray;
import util.TimestampAdjuster;
import util.Util;

@RunWith(RobolectricTestRunner.class)
public class MediaRolesTest {
    private final List<Integer> packStarts = new ArrayList<>();

    /** MPEG-PS packs with one stuffing byte and a 20-byte PES packet each; a system header in the first. */
    private byte[] programStream(long... scrs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (long scr : scrs) {
            packStarts.add(out.size());
            // The shifts and masks spread the SCR over the header between fixed bits, so a reader
            // must reassemble it from those same positions.
            out.writeBytes(new byte[] {0, 0, 1, (byte) 0xBA, (byte) (0x44 | (scr >> 27 & 0x38) | (scr >> 28 & 0x03)), (byte) (scr >> 20),
                (byte) (0x04 | (scr >> 12 & 0xF8) | (scr >> 13 & 0x03)), (byte) (scr >> 5), (byte) (0x04 | (scr << 3 & 0xF8)), 1,
                1, (byte) 0x89, (byte) 0xC3, (byte) 0xF9, (byte) 0xFF});
            // A size of 15 is only reached right after the first pack header, so the system header
            // appears once.
            if (out.size() == 15) {
                out.writeBytes(new byte[] {0, 0, 1, (byte) 0xBB, 0, 6, 1, 2, 3, 4, 5, 6});
            }
            // The length field is 20 and 20 zero bytes follow, so each pack after the first takes
            // 41 bytes and the first takes 53.
            out.writeBytes(new byte[] {0, 0, 1, (byte) 0xE0, 0, 20});
            out.writeBytes(new byte[20]);
        }
        return out.toByteArray();
    }

    /**
     * peekFully always copies from the fixed position, so a seek sees the stream from there
     * onward, while the length is the whole array.
     */
    private static ExtractorInput input(byte[] data, long position) {
        return new ExtractorInput() {
            public long getPosition() {
                return position;
            }

            public long getLength() {
                return data.length;
            }

            public void peekFully(byte[] target, int offset, int length) {
                System.arraycopy(data, (int) position, target, offset, length);
            }
        };
    }

    @Test
    public void seekFindsThePackBeforeTheFirstOneBeyondTheTarget() throws Exception {
        byte[] stream = programStream(0, 90000, 180000, 270000);
        TaggedAdapter seeker = new TaggedAdapter(new TimestampAdjuster(0), 0);
        // The converted SCRs are 0, 1, 2 and 3 seconds, and the 2.5 s target falls between the
        // third and fourth packs. The third pack is therefore chosen, with its offset 4 bytes in,
        // just after the start code.
        SearchResult result = seeker.seek(input(stream, 0), 2_500_000);
        assertEquals(0, result.type);
        assertEquals(packStarts.get(2) + 4, result.offset);
        // reset is expected to release the scan buffer by pointing it back at the shared empty
        // array.
        seeker.reset();
        assertSame(Util.EMPTY_BYTE_ARRAY, ((ParsableByteArray) seeker.extra).data);
    }

    @Test
    public void seekResultsAroundTheTarget() throws Exception {
        byte[] stream = programStream(0, 90000, 180000);
        // Less than 100000 us before the target: close enough. The window starts at the second
        // pack, whose SCR is the first the adjuster sees, so it maps to 0.
        SearchResult close = new TaggedAdapter(new TimestampAdjuster(0)).seek(input(stream, packStarts.get(1)), 50_000);
        assertEquals(0, close.type);
        assertEquals(packStarts.get(1) + 4, close.offset);
        // The first pack is already past the target.
        SearchResult over = new TaggedAdapter(new TimestampAdjuster(5_000_000)).seek(input(stream, 0), 1_000_000);
        assertEquals(-1, over.type);
        // Start 5000000 maps the first SCR seen, 0, to 5000000, which is beyond the 1000000
        // target.
        assertEquals(5_000_000, over.timestamp);
        assertEquals(0, over.offset);
        // Every pack is before the target: the last SCR, and the offset after its pack.
        SearchResult under = new TaggedAdapter(new TimestampAdjuster(0)).seek(input(stream, 0), 9_000_000);
        assertEquals(-2, under.type);
        // 180000 at 90 kHz is 2000000 microseconds, and the offset equals stream.length because
        // the last pack ends the data.
        assertEquals(2_000_000, under.timestamp);
        assertEquals(stream.length, under.offset);
        // Bytes with no pack start code at all yield the shared NO_TIMESTAMP_IN_RANGE result.
        assertSame(SearchResult.NO_TIMESTAMP_IN_RANGE, new TaggedAdapter(new TimestampAdjuster(0)).seek(input(new byte[64], 0), 0));
    }

    /**
     * Puts the table id in byte 0 and, from byte 8, four bytes per program: a 16-bit program
     * number, then the PID under three set high bits, so (1, 0x100) gives 00 01 E1 00.
     */
    private static ParsableByteArray section(int tableId, int... programsAndPids) {
        byte[] data = new byte[8 + programsAndPids.length * 2];
        data[0] = (byte) tableId;
        data[1] = (byte) 0xB0;
        for (int i = 0; i < programsAndPids.length; i += 2) {
            int at = 8 + i * 2;
            data[at] = (byte) (programsAndPids[i] >> 8);
            data[at + 1] = (byte) programsAndPids[i];
            data[at + 2] = (byte) (0xE0 | programsAndPids[i + 1] >> 8);
            data[at + 3] = (byte) programsAndPids[i + 1];
        }
        ParsableByteArray section = new ParsableByteArray();
        section.resetTo(data, data.length);
        return section;
    }

    private static TaggedAdapter patReader(TsExtractor extractor) {
        return (TaggedAdapter) extractor.readers.get(0).reader;
    }

    @Test
    public void patAddsAPmtReaderPerNewProgramPid() {
        TsExtractor extractor = new TsExtractor(1);
        SectionReader existing = new SectionReader(null);
        // PID 0x102 already has a reader, which the PAT must keep rather than replace.
        extractor.readers.put(0x102, existing);
        // Program 0 at 0x10 gets no reader and 0x102 is taken, so only 0x100 and 0x101 get PMT
        // readers and remainingPmts is 2.
        patReader(extractor).readPat(section(0, 0, 0x10, 1, 0x100, 2, 0x101, 3, 0x102));
        assertEquals(2, extractor.remainingPmts);
        assertEquals(0x101, ((ts.PmtReader) extractor.readers.get(0x101).reader).pid);
        assertSame(extractor, ((ts.PmtReader) extractor.readers.get(0x100).reader).extractor);
        assertNull(extractor.readers.get(0x10));
        assertSame(existing, extractor.readers.get(0x102));
        assertNull(extractor.readers.get(0));
    }

    @Test
    public void patReaderStaysInMode2AndIgnoresOtherTables() {
        TsExtractor multiProgram = new TsExtractor(2);
        patReader(multiProgram).readPat(section(0, 1, 0x100));
        assertEquals(1, multiProgram.remainingPmts);
        assertTrue(multiProgram.readers.get(0).reader instanceof TaggedAdapter);
        TsExtractor single = new TsExtractor(1);
        // Table id 2 is not a PAT, so nothing is added and only the PAT reader remains.
        patReader(single).readPat(section(2, 1, 0x100));
        assertEquals(0, single.remainingPmts);
        assertEquals(1, single.readers.size());
    }

    /**
     * Flags, language and accessibility channel are expected to carry over into each written
     * track's format; the id may be null.
     */
    private static Format caption(String id, String mimeType) {
        FormatBuilder builder = new FormatBuilder();
        builder.id = id;
        builder.sampleMimeType = mimeType;
        builder.selectionFlags = 1;
        builder.language = "en";
        builder.accessibilityChannel = 2;
        return new Format(builder);
    }

    @Test
    public void captionTracksGetOneTrackPerCeaFormat() {
        List<String> opened = new ArrayList<>();
        List<Format> formats = new ArrayList<>();
        // Records each opened track as id/type and collects the format each TrackOutput receives.
        ExtractorOutput output = (id, type) -> {
            opened.add(id + "/" + type);
            return formats::add;
        };
        TaggedAdapter captions = new TaggedAdapter(Arrays.asList(caption(null, "application/cea-608"), caption("cc", "application/cea-708")));
        // The generator hands out ids from 5, each track has type 3, and a null format id is
        // replaced by the generated id while cc is kept.
        captions.writeCaptionTracks(output, new TrackIdGenerator(5));
        assertEquals(Arrays.asList("5/3", "6/3"), opened);
        Format second = formats.get(1);
        assertEquals("5 cc application/cea-708 en 1 2", formats.get(0).id + " " + second.id + " " + second.sampleMimeType + " "
            + second.language + " " + second.selectionFlags + " " + second.accessibilityChannel);
        assertTrue(((TrackOutput[]) captions.extra)[1] != null);

        TaggedAdapter other = new TaggedAdapter(Collections.singletonList(caption(null, "text/vtt")));
        // The two CEA types are accepted, while text/vtt is refused with a message naming the
        // type.
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
            () -> other.writeCaptionTracks(output, new TrackIdGenerator(0)));
        assertEquals("Invalid closed caption mime type provided: text/vtt", refused.getMessage());
    }

    /** A manifest that records the stream keys it was copied with. */
    private static final class Manifest implements FilterableManifest {
        /**
         * Null when built by the inner parser, and the stream keys when the manifest was copied.
         */
        final List keys;

        Manifest(List keys) {
            this.keys = keys;
        }

        public Object copy(List streamKeys) {
            return new Manifest(streamKeys);
        }
    }

    @Test
    public void manifestIsFilteredToTheStreamKeys() throws Exception {
        // The inner parser always returns an unfiltered manifest, so non-null keys prove that the
        // wrapper copied it.
        LoadableParser inner = (uri, input) -> new Manifest(null);
        List<String> keys = Arrays.asList("video/0", "audio/1");
        Uri uri = Uri.parse("https://example.com/master.m3u8");
        assertEquals(keys, ((Manifest) new TaggedAdapter(5, inner, keys).loadAll(uri, null)).keys);
        // A null key list and an empty one both leave the parsed manifest uncopied.
        assertNull(((Manifest) new TaggedAdapter(5, inner, null).loadAll(uri, null)).keys);
        assertNull(((Manifest) new TaggedAdapter(5, inner, Collections.emptyList()).loadAll(uri, null)).keys);

        PlaylistParserFactory factory = new PlaylistParserFactory() {
            public LoadableParser withFilter(hls.MultivariantPlaylist multivariant, hls.MediaPlaylist previous) {
                return inner;
            }

            public LoadableParser withoutFilter() {
                return inner;
            }
        };
        // Wrapping the factory is expected to apply the same keys to the parsers from both
        // withFilter and withoutFilter.
        TaggedAdapter filtering = new TaggedAdapter(5, factory, keys);
        assertEquals(keys, ((Manifest) filtering.withFilter(new hls.MultivariantPlaylist(), null).loadAll(uri, null)).keys);
        assertEquals(keys, ((Manifest) filtering.withoutFilter().loadAll(uri, null)).keys);
    }

    @Test
    public void provisioningFailureTellsEachWaitingListenerOnce() {
        TaggedAdapter provisioning = new TaggedAdapter(new ProvisioningOwner());
        List<Integer> heard = new ArrayList<>();
        Exception error = new IllegalStateException("provisioning failed");
        for (int i = 0; i < 2; i++) {
            ((java.util.Set) provisioning.payload).add((ProvisionListener) (source, e) -> {
                assertSame(error, e);
                heard.add(source);
            });
        }
        // Each pending listener hears the error once and the set is cleared; true reports source 1
        // and false reports source 3.
        provisioning.failPending(error, true);
        assertEquals(Arrays.asList(1, 1), heard);
        assertTrue(((java.util.Set) provisioning.payload).isEmpty());
        ((java.util.Set) provisioning.payload).add((ProvisionListener) (source, e) -> heard.add(source));
        provisioning.failPending(error, false);
        assertEquals(Arrays.asList(1, 1, 3), heard);
    }
}
