package biz.garrinor.configuration.core;

import biz.garrinor.configuration.utils.ConfigurationUtils;

import java.util.Iterator;
import java.util.Properties;

import org.apache.commons.lang.Validate;

/**
 * The PropertyValueReader holds a specified path which is combined with a
 * property name and then passed to the ConfigurationStrategy implementation to
 * find a neccessary value, so the caller doesn't have to repeat the path for
 * every property. This class doesn't depend on what configuration type is
 * used, it makes generic work with a specific path.
 * <p/>
 * The path and the configuration are set once in the constructor and never
 * changed.
 *
 * @see ConfigurationStrategy
 */
public final class PropertyValueReader {

    /**
     * path is a string which represents a location where to find a needed
     * property value
     */
    private String path;
    /**
     * configuration is an instance of ConfigurationStrategy which will read the
     * result
     */
    private ConfigurationStrategy configuration;

    /**
     * The default constructor.
     *
     * @param path the path which should not be null nor empty
     * @param configuration the configuration strategy which should not be null
     */
    PropertyValueReader(String path, ConfigurationStrategy configuration) {
        // The constructor is package private, so readers are made through createReader; the path
        // is checked once here because every later call reuses it.
        Validate.notEmpty(path, "path can't be empty");
        Validate.notNull(configuration, "configuration can't be null");
        this.path = path;
        this.configuration = configuration;
    }

    /**
     * read a name config property.
     *
     * @param name the name should not be null
     * @param whenEmpty when set the parameter
     * @return if config can't find the config property, the method will return
     * whenEmpty object.
     */
    public Object readValue(String name, Object whenEmpty) {
        return configuration.readValue(path, name, whenEmpty);
    }

    /**
     * read a name config property as string
     *
     * @param name the name should not be null
     * @param whenEmpty the string which will be return if the config can't find
     * any value for this name
     * @return if config can't find the config property, the method will return
     * whenEmpty object.
     */
    public Object readValueAsString(String name, String whenEmpty) {
        return configuration.readValueAsString(path, name, whenEmpty);
    }

    /**
     * Read all values as String starting with a specified prefix.
     *
     * @param prefix the prefix of config keys which should be returned, the
     * prefix can be null
     * @return an instance of Properties class with all found keys and values,
     * the keys keep the prefix.
     */
    public Properties readValuesAsStrings(String prefix) {
        Iterator<ConfigProperty> found = configuration.readWithPrefixAsStrings(path, prefix);
        Properties properties = new Properties();
        while (found.hasNext()) {
            ConfigProperty prop = found.next();
            String name = prop.getName();
            // The cast relies on readWithPrefixAsStrings yielding String values, as
            // PlainStringIterator does through getString.
            String valueStr = (String) prop.getValue();
            // Keys returned twice by the iterator keep only the last value.
            properties.setProperty(name, valueStr);
        }
        return properties;
    }

    /**
     * Read all values as String starting with a specified prefix. The difference
     * with readValuesAsStrings, that method "readValuesUnprefixedAsStrings"
     * unprefiex return keys. E.g. we've got a prefix which is called "a"(string
     * "a") and there are the next keys in the config:
     * <p/>
     * "a.b.name=Puppy"
     * <p/>
     * "a.b.color=Red"
     * <p/>
     * the readValuesAsStrings method will return keys
     * <p/>
     * "a.b.name"
     * <p/>
     * "a.b.color"
     * <p/>
     * whereas the readValuesUnprefixedAsStrings will return keys
     * <p/>
     * "b.name"
     * <p/>
     * "b.color"
     *
     * @param prefix a prefix which can be null; a dot is appended when the
     * prefix is not empty and doesn't already end with a dot, so the last dot
     * can be skipped.
     * @return an Properties instance which holds a map of Strings
     */
    public Properties readValuesUnprefixedAsStrings(String prefix) {
        // A null prefix is treated like an empty one, which means no prefix and no key stripping.
        String prefixLoc = prefix == null ? "" : prefix;
        // A dot is appended so stripping leaves no leading dot, e.g. prefix "a" becomes "a." and
        // key "a.b.name" becomes "b.name"; "a." is left as it is.
        if (!"".equals(prefixLoc) && !prefixLoc.endsWith(".")) {
            prefixLoc = prefixLoc + ".";
        }
        Iterator<ConfigProperty> found = configuration.readWithPrefixAsStrings(path, prefixLoc);
        Properties properties = new Properties();
        while (found.hasNext()) {
            ConfigProperty prop = found.next();
            String name = prop.getName();
            String valueStr = (String) prop.getValue();
            // With an empty prefix the keys are stored unchanged, exactly as readValuesAsStrings
            // would store them.
            if (!"".equals(prefixLoc)) {
                name = ConfigurationUtils.removePrefix(name, prefixLoc);
            }
            properties.setProperty(name, valueStr);
        }
        return properties;
    }
}
