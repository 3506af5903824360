/*
 * Exercises small classes of the package directly, each on inputs the test builds itself. The
 * chronology tests compare year and month results with java.time for the same instants, check
 * leap-year and year-start arithmetic, and check that instances are cached per zone, with the JVM
 * default zone swapped and restored around the zoned checks. The byte-layout tests write a buffer
 * to a temporary file through channelOf, reopen it read-only, and check that each reader takes its
 * values at offsets derived from header fields. The remaining tests check a block table's lengths
 * against its capacity and a release-once callback.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** The caller-less files of app.api, on input of the test's own. */
public class OrphanFilesTest {

    /**
     * TemporaryFolder makes a fresh folder before each test and deletes it afterwards, so files
     * made by channelOf never outlive a test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void chronologyComputesYearStartLeapYearsYearAndMonth() {
        CachedGregorianChronology utc = CachedGregorianChronology.getInstanceUTC();
        // 1900 is divisible by 100 but not by 400, so it is not a leap year, while 2000 is
        // divisible by 400 and is one.
        assertFalse(utc.isLeapYear(1900));
        assertTrue(utc.isLeapYear(2000));
        assertFalse(utc.isLeapYear(2023));
        // From 1970 to 1972 there are 365 + 365 = 730 days of 86,400,000 ms each, so 1972 starts
        // 63,072,000,000 ms after the epoch.
        assertEquals(730L * 86400000L, utc.calcYearMillis(1972));
        assertEquals(Instant.parse("2000-01-01T00:00:00Z").toEpochMilli(), utc.calcYearMillis(2000));

        AssembledCalendar.Fields fields = new AssembledCalendar.Fields();
        utc.assemble(fields);
        // The instants cover the last millisecond before the epoch (a negative millis value), the
        // February-March boundary of the non-leap 1900, the 2024 leap day and the day after it, a
        // year end, and a year well before 1900.
        String[] instants = {"1969-12-31T23:59:59.999Z", "1900-02-28T12:00:00Z", "1900-03-01T00:00:00Z",
                "2024-02-29T23:59:59Z", "2024-03-01T00:00:00Z", "2023-12-31T20:00:00Z", "1600-12-31T00:00:00Z"};
        for (String s : instants) {
            long ms = Instant.parse(s).toEpochMilli();
            // The proleptic ISO calendar of java.time in UTC gives the reference answer, and the
            // instant string is the assertion message, so a failure names its input.
            ZonedDateTime expected = Instant.parse(s).atZone(ZoneOffset.UTC);
            assertEquals(s, expected.getYear(), fields.year.applyAsInt(ms));
            assertEquals(s, expected.getMonthValue(), fields.monthOfYear.applyAsInt(ms));
        }
    }

    @Test
    public void chronologyIsCachedPerZoneAndReadsLocalTime() {
        // The default zone is JVM-wide, so it is restored in finally; otherwise later tests would
        // run in UTC+8.
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // A null zone resolves to the default zone, so this must be the same cached object as
            // the one for ZoneKey.getDefault().
            CachedGregorianChronology local = CachedGregorianChronology.getInstance(null);
            assertSame(local, CachedGregorianChronology.getInstance(ZoneKey.getDefault()));
            assertSame(ZoneKey.getDefault(), local.getZone());
            // The zoned instance wraps the shared UTC instance, and withZone goes through the same
            // cache in both directions, returning existing objects rather than new ones.
            assertSame(CachedGregorianChronology.GREGORIAN_UTC, local.getBase());
            assertSame(CachedGregorianChronology.GREGORIAN_UTC, local.withZone(ZoneKey.UTC));
            assertSame(local, CachedGregorianChronology.GREGORIAN_UTC.withZone(null));
            assertSame(ZoneKey.UTC, CachedGregorianChronology.GREGORIAN_UTC.getZone());

            // 20:00 UTC on the last day of 2023 is 04:00 on 1 January 2024 in UTC+8.
            long ms = Instant.parse("2023-12-31T20:00:00Z").toEpochMilli();
            assertEquals(2024, local.fields.year.applyAsInt(ms));
            assertEquals(1, local.fields.monthOfYear.applyAsInt(ms));
            // A zoned instance does not assemble fields itself.
            AssembledCalendar.Fields fields = new AssembledCalendar.Fields();
            // Only the UTC instance fills a Fields holder; the zoned one leaves year null and
            // computes through its own fields instead.
            local.assemble(fields);
            assertNull(fields.year);

            try {
                // A first week cannot need 8 days of a seven-day week, so the factory rejects it
                // with this exact message.
                CachedGregorianChronology.getInstanceWithMinDays(ZoneKey.UTC, 8);
                fail();
            } catch (IllegalArgumentException expected) {
                assertEquals("Invalid min days in first week: 8", expected.getMessage());
            }
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void deviceProfileBlockLengthsAddUpToCapacity() {
        DeviceProfile profile = new DeviceProfile();
        int total = 0;
        // Blocks are numbered from 1 through getCount() inclusive, not from 0.
        for (int block = 1; block <= profile.getCount(); block++) {
            total += profile.getLengthAt(block);
        }
        assertEquals(10, profile.getCount());
        assertEquals(profile.dataCapacity, total);
    }

    @Test
    public void referenceDisposableReleasesOnce() {
        List<String> released = new ArrayList<>();
        // The anonymous subclass records each value passed to onDisposed, so the list shows how
        // often the release ran.
        ReferenceDisposable<String> d = new ReferenceDisposable<String>("res") {
            @Override
            public void onDisposed(String s) {
                released.add(s);
            }
        };
        assertFalse(d.isDisposed());
        d.dispose();
        // The second dispose must not call onDisposed again, so the list holds "res" just once.
        d.dispose();
        assertTrue(d.isDisposed());
        assertEquals(List.of("res"), released);
        try {
            // A null value is rejected as soon as the object is constructed, with the message
            // "value is null".
            new ReferenceDisposable<String>(null) {
                @Override
                public void onDisposed(String s) {
                }
            };
            fail();
        } catch (NullPointerException expected) {
            assertEquals("value is null", expected.getMessage());
        }
    }

    @Test
    public void indexEntryReadsItsFourFields() throws Exception {
        // entrySize 32, tableOffset 64, index 2: the entry starts at 128.
        ByteBuffer data = ByteBuffer.allocate(200).order(ByteOrder.LITTLE_ENDIAN);
        // The entry starts at 64 + 2 * 32 = 128: type is at 128, fileOffset at 132, address at 136
        // and memSize at 148, and no assertion reads the int at 140. 0xF0000000 has its top bit
        // set, so as an int it is negative; the expected 0xF0000000L shows that the address is
        // read as an unsigned 32-bit value.
        data.putInt(128, 1).putInt(132, 0x1000).putInt(136, 0xF0000000).putInt(140, 99).putInt(148, 0x2345);
        IndexHeader header = new IndexHeader();
        header.entrySize = 32;
        header.tableOffset = 64;
        try (FileChannel channel = channelOf(data)) {
            IndexEntry entry = new IndexEntry(new DataSource(channel), header, 2);
            assertEquals(1L, entry.type);
            assertEquals(0x1000L, entry.fileOffset);
            assertEquals(0xF0000000L, entry.address);
            assertEquals(0x2345L, entry.memSize);
        }
    }

    @Test
    public void longFieldReaderReadsAtFieldOffsetInHeaderByteOrder() throws Exception {
        // dataOffset 100, recordSize 64, index 2: the field is at 272.
        ByteBuffer data = ByteBuffer.allocate(300).order(ByteOrder.BIG_ENDIAN);
        // Record 2 starts at 100 + 2 * 64 = 228, so the long field lies 44 bytes into the record.
        data.putLong(272, 0x0102030405060708L);
        TableHeader header = new TableHeader();
        header.dataOffset = 100;
        header.recordSize = 64;
        try (FileChannel channel = channelOf(data)) {
            RandomAccessSource in = new RandomAccessSource(channel);
            // Each reader takes the byte order from the header when it is built, so flipping
            // bigEndian between two readers on the same source reads the same eight bytes
            // reversed.
            header.bigEndian = true;
            assertEquals(0x0102030405060708L, new LongFieldReader(in, header, 2).value);
            header.bigEndian = false;
            assertEquals(0x0807060504030201L, new LongFieldReader(in, header, 2).value);
        }
    }

    /**
     * The whole backing array, unset zero bytes included, is written, so file offsets equal buffer
     * offsets; the caller closes the returned channel.
     */
    private FileChannel channelOf(ByteBuffer data) throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), data.array());
        return FileChannel.open(file.toPath(), StandardOpenOption.READ);
    }
}
