/*
 * Checks the value converters in PropertyUtils, prefix handling in ConfigurationUtils and
 * ConfFileInputStream. Each converter test pairs accepted inputs with refused ones, which must
 * raise PropertyException. Where an is-check exists, it must agree with whether the converter
 * succeeds. Only the file test touches disk, and it uses a temporary folder.
 */
package biz.garrinor.configuration.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertyUtilsTest {

    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void datesComeFromDatesLongsAndFormattedStrings() throws Exception {
        Date date = new Date(5);
        // A Date passes through as the same object and its pattern is ignored. A long is taken as
        // milliseconds, so 5L gives new Date(5).
        assertSame(date, PropertyUtils.toDate(date, "yyyy"));
        assertEquals(date, PropertyUtils.toDate(5L, "yyyy"));
        Date parsed = PropertyUtils.toDate("2020-01-02", "yyyy-MM-dd");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2020-01-02"), parsed);
        // The same day parsed with two different patterns must give equal dates, so the pattern
        // alone decides how the text is read.
        assertEquals(parsed, PropertyUtils.toDate("20200102", "yyyyMMdd"));
        assertTrue(PropertyUtils.isDate("2020-01-02", "yyyy-MM-dd"));
        // isDate returns false where toDate would throw PropertyException.
        assertFalse(PropertyUtils.isDate("nope", "yyyy-MM-dd"));
        try {
            PropertyUtils.toDate("nope", "yyyy-MM-dd");
            fail("an unparsable date must be refused");
        } catch (PropertyException expected) {
        }
    }

    @Test
    public void booleansComeFromWordsAndNumbers() {
        // Words are matched regardless of case, and the one-letter forms Y and n count as well.
        for (String word : new String[] {"YES", "Y", "True"}) {
            assertTrue(word, PropertyUtils.isBoolean(word));
            assertTrue(word, PropertyUtils.toBoolean(word));
        }
        for (String word : new String[] {"No", "n", "FALSE"}) {
            assertFalse(word, PropertyUtils.toBoolean(word));
        }
        // A number such as 2 gives true, while the text "0" gives false, so numbers and numeric
        // text are accepted as well as words.
        assertTrue(PropertyUtils.toBoolean(2));
        assertFalse(PropertyUtils.toBoolean("0"));
        assertFalse(PropertyUtils.isBoolean("maybe"));
        try {
            PropertyUtils.toBoolean("maybe");
            fail("maybe is no boolean");
        } catch (PropertyException expected) {
        }
    }

    @Test
    public void numbersAreRecognisedAndConverted() {
        assertTrue(PropertyUtils.isNumber("1.5"));
        assertFalse(PropertyUtils.isNumber("x"));
        assertTrue(PropertyUtils.isLong("15"));
        assertFalse(PropertyUtils.isLong("1.5"));
        assertEquals(Integer.valueOf(12), PropertyUtils.toInteger("12"));
        assertEquals(Long.valueOf(3), PropertyUtils.toLong(3));
        // Conversions take any numeric source type; here an int becomes a Long and a long becomes
        // a Short.
        assertEquals(Short.valueOf((short) 4), PropertyUtils.toShort(4L));
        assertEquals(Float.valueOf(1.5f), PropertyUtils.toFloat("1.5"));
        assertEquals(Double.valueOf(2.0), PropertyUtils.toDouble(2));
        assertEquals(new BigDecimal("1.5"), PropertyUtils.toBigDecimal("1.5"));
        // BigDecimal.equals also compares scale, so the result must keep the exact text 0.1 with
        // scale 1 instead of a value taken through a double.
        assertEquals(new BigDecimal("0.1"), PropertyUtils.toBigDecimal("0.1"));
        // 12345678901234567 is above 2^53, the largest range a double holds exactly, so the
        // conversion must keep every digit.
        assertEquals(new BigDecimal("12345678901234567"), PropertyUtils.toBigDecimal(12345678901234567L));
        assertEquals(BigInteger.valueOf(7), PropertyUtils.toBigInteger("7"));
        // null passes through as null instead of throwing.
        assertNull(PropertyUtils.toInteger(null));
        assertNull(PropertyUtils.toBigDecimal(null));
        for (int i = 0; i < 5; i++) {
            try {
                Object unconvertible = new Object();
                switch (i) {
                    case 0: PropertyUtils.toInteger(unconvertible); break;
                    case 1: PropertyUtils.toLong(unconvertible); break;
                    case 2: PropertyUtils.toShort(unconvertible); break;
                    case 3: PropertyUtils.toFloat(unconvertible); break;
                    default: PropertyUtils.toDouble(unconvertible);
                }
                fail("conversion " + i + " must be refused");
            } catch (PropertyException expected) {
            }
        }
    }

    @Test
    public void ifEmptyReplacesEmptyValues() {
        assertEquals("d", PropertyUtils.ifEmpty(null, "d"));
        assertEquals("d", PropertyUtils.ifEmpty("", "d"));
        // Empty collections and zero-length arrays count as empty too, not only null and "".
        assertEquals("d", PropertyUtils.ifEmpty(Collections.emptyList(), "d"));
        assertEquals("d", PropertyUtils.ifEmpty(new Object[0], "d"));
        assertEquals("v", PropertyUtils.ifEmpty("v", "d"));
    }

    @Test
    public void prefixesAreSelectedAndRemoved() {
        assertEquals("url", ConfigurationUtils.removePrefix("db.url", "db."));
        Properties properties = new Properties();
        properties.setProperty("db.url", "jdbc:test");
        properties.setProperty("dbx.url", "other");
        // Prefix "db" selects db.url but not dbx.url, and strips "db." so the key left is url.
        assertEquals("{url=jdbc:test}", ConfigurationUtils.discoverAndRemovePrefix(properties, "db").toString());
        // A null prefix selects nothing away, so the result equals the input.
        assertEquals(properties, ConfigurationUtils.discoverAndRemovePrefix(properties, null));
    }

    @Test
    public void confFileInputStreamReadsItsFile() throws Exception {
        File file = folder.newFile("a.properties");
        FileUtils.writeStringToFile(file, "a=1", "UTF-8");
        // The stream keeps the File it was opened on and yields its bytes unchanged, and the
        // finally block closes it even when an assertion fails.
        ConfFileInputStream stream = new ConfFileInputStream(file);
        try {
            assertSame(file, stream.getFile());
            assertArrayEquals("a=1".getBytes("UTF-8"), IOUtils.toByteArray(stream));
        } finally {
            stream.close();
        }
    }
}
