/*
 * Checks the class path configuration against fixture files found under ConfigurationFactory's
 * base path. It covers reading with defaults, iterating a path whole or by prefix, writing,
 * per-path readers, error cases and how paths are joined with slashes. The buyer fixture is
 * expected to hold exactly db.hosts, db.url, dbx.url and limit. The write test and the blocked
 * test leave files under the base path.
 */
package biz.garrinor.configuration.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import biz.garrinor.configuration.core.ConfigProperty;
import biz.garrinor.configuration.core.ConfigurationStrategy;
import biz.garrinor.configuration.core.CoreConfigurationException;
import biz.garrinor.configuration.core.PropertyValueReader;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class PlainConfigurationTest {

    /**
     * The factory returns one shared object, so a property written by one test stays visible to
     * the tests that follow.
     */
    private final ConfigurationStrategy config = ConfigurationFactory.makeConfiguration();

    /**
     * Gathers what an iterator yields into a map sorted by name, so key lists compare in a fixed
     * order. It also asserts that each property carries the path "buyer", so it only suits
     * iterators over that path.
     */
    private static Map<String, Object> collect(Iterator<ConfigProperty> found) {
        Map<String, Object> values = new TreeMap<String, Object>();
        while (found.hasNext()) {
            ConfigProperty prop = found.next();
            assertEquals("buyer", prop.getPath());
            values.put(prop.getName(), prop.getValue());
        }
        return values;
    }

    @Test
    public void factoryHandsOutOneConfigurationFoundThroughTheClassPath() {
        assertSame(config, ConfigurationFactory.makeConfiguration());
        String basePath = ConfigurationFactory.getBasePath();
        // The base path must use forward slashes and start and end with one, so a Windows folder
        // such as C:\temp must come back as /C:/temp/.
        assertTrue(basePath, basePath.startsWith("/") && basePath.endsWith("/") && !basePath.contains("\\"));
        assertTrue(basePath, new File(basePath + "properties/properties.properties").isFile());
    }

    @Test
    public void readsExistingValuesOnceAndFallsBackWhenMissingOrEmpty() {
        assertEquals("hello", config.readValue("", "greeting", "none"));
        // A key that is present but empty counts as missing, so its default is returned just as it
        // is for an absent key.
        assertEquals("fallback", config.readValue("", "empty", "fallback"));
        assertEquals("none", config.readValue("", "missing", "none"));
        assertEquals("fallback", config.readValueAsString("", "empty", "fallback"));
        ConfigProperty limit = config.read("buyer", "limit", null);
        assertEquals("buyer", limit.getPath());
        assertEquals("limit", limit.getName());
        assertEquals("10", limit.getValue());
        // Leading and trailing slashes on the path are accepted, so "/buyer/" finds the same
        // property as "buyer".
        assertEquals("10", config.readValueAsString("/buyer/", "limit", "0"));
        assertEquals("0", config.readValueAsString("buyer", "missing", "0"));
    }

    @Test
    public void iteratesAPathWholeOrByPrefix() {
        Map<String, Object> all = collect(config.readAll("buyer"));
        // db.hosts holds a list, which readAll keeps as it is, while the AsStrings variant gives
        // only its first item, "one".
        assertEquals("[db.hosts, db.url, dbx.url, limit]", all.keySet().toString());
        assertEquals(Arrays.asList("one", "two"), all.get("db.hosts"));
        assertEquals("one", collect(config.readAllAsStrings("buyer")).get("db.hosts"));
        // Prefix "db" keeps db.hosts and db.url but drops dbx.url, so the prefix is matched up to
        // a dot and not as plain leading text; "db." selects the same two.
        assertEquals("[db.hosts, db.url]", collect(config.readWithPrefix("buyer", "db")).keySet().toString());
        Map<String, Object> strings = collect(config.readWithPrefixAsStrings("buyer", "db."));
        assertEquals("{db.hosts=one, db.url=jdbc:test}", strings.toString());
        try {
            // Iterators are read-only, and remove signals this with CoreConfigurationException,
            // not UnsupportedOperationException.
            config.readAll("buyer").remove();
            fail("remove must be refused");
        } catch (CoreConfigurationException expected) {
        }
        try {
            config.readAll("");
            fail("an empty path must be refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void writeSavesIntoThePathsFile() throws Exception {
        File folder = new File(ConfigurationFactory.getBasePath() + "properties/written");
        // Deleting the folder first makes the test prove that write creates the path's folder and
        // its properties.properties file, not that one was left by an earlier run.
        FileUtils.deleteDirectory(folder);
        config.write(new ConfigProperty("written", "color", "red"));
        assertTrue(new File(folder, "properties.properties").isFile());
        assertEquals("red", config.readValue("written", "color", null));
        // A new PlainConfiguration reads the same value, which shows the write reached the file
        // and not only the shared object's memory.
        assertEquals("red", new PlainConfiguration().readValue("written", "color", null));
    }

    @Test
    public void readerReadsUnderOnePath() {
        PropertyValueReader reader = config.createReader("buyer");
        assertEquals("jdbc:test", reader.readValue("db.url", null));
        assertEquals("none", reader.readValueAsString("db.missing", "none"));
        Properties prefixed = reader.readValuesAsStrings("db");
        assertEquals("{db.hosts=one, db.url=jdbc:test}", new TreeMap<Object, Object>(prefixed).toString());
        Properties unprefixed = reader.readValuesUnprefixedAsStrings("db");
        assertEquals("{hosts=one, url=jdbc:test}", new TreeMap<Object, Object>(unprefixed).toString());
        try {
            config.createReader("");
            fail("an empty path must be refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void aFileStandingForTheFolderGivesCoreConfigurationException() throws Exception {
        // A plain file named blocked sits where the path's folder would go, so its properties file
        // can't be made. Reading must then raise CoreConfigurationException with the full file
        // path in its message.
        FileUtils.touch(new File(ConfigurationFactory.getBasePath() + "properties/blocked"));
        try {
            config.read("blocked", "any", null);
            fail("the properties file can't be made");
        } catch (CoreConfigurationException expected) {
            assertTrue(expected.getMessage().contains("/properties/blocked/properties.properties"));
        }
    }

    @Test
    public void rootIsFoundInALaterClassPathFolder() throws Exception {
        // the later folder's name holds a space, which the base path keeps as it is
        // an empty root that a failed run left in the first folder would shadow the later one
        FileUtils.deleteDirectory(new File(ConfigurationFactory.getBasePath() + "later"));
        // The argument names the root folder looked up on the class path, and the value "later"
        // read back shows which folder's properties were loaded.
        PlainConfiguration later = new PlainConfiguration("later");
        assertEquals("later", later.readValue("", "greeting", "none"));
        assertTrue(later.getBasePath(), later.getBasePath().endsWith("/src/test/later dir/"));
    }

    @Test
    public void pathsAreJoinedWithSlashes() {
        // concatPath puts one slash between the parts and ends with a slash, and doubled slashes
        // at the join collapse to one.
        assertEquals("c:/temp/buyer/rules/", PlainConfUtils.concatPath("c:/temp", "buyer/rules"));
        assertEquals("c:/temp/buyer/", PlainConfUtils.concatPath("c:/temp/", "/buyer"));
        // concatFile joins parts the same way but adds no trailing slash, since the result names a
        // file.
        assertEquals("/base/x.properties", PlainConfUtils.concatFile("/base", "/x.properties"));
        // Backslashes become slashes, and a leading and a trailing slash are added.
        assertEquals("/C:/temp/", PlainConfUtils.standardizedSlash("C:\\temp"));
    }
}
