package biz.garrinor.configuration.imp;

import biz.garrinor.configuration.core.ConfigProperty;
import biz.garrinor.configuration.core.CoreConfigurationException;

import java.util.Iterator;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang.Validate;

/**
 * The class iterator through a properties configuration. please use the
 * iteratior as a wrapper and remember about next limitations: Limitation of the
 * implementation: remove doesn't operate - it always thrown CoreConfigurationException. 
 * The hasNext, next and remove methods aren't synchronized, you should it youself.
 * 
 *
 */
class PlainIterator implements Iterator<ConfigProperty> {

    /**
     * The configuration which holds properties. The config should not be null.
     */
    protected PropertiesConfiguration configuration;
    /**
     * path is a path which represen collection in which properties are kept.
     */
    protected String path;
    /**
     * The keys which are names of all properties.
     */
    protected Iterator<String> keys;

    /**
     * The constructor which iterates through all properties
     *
     * @param configuration config properties which should not be null
     * @param path the path which shoud not be null nor empty
     */
    public PlainIterator(PropertiesConfiguration configuration, String path) {
        this(configuration, path, null);
    }

    /**
     * The constructor with all features
     *
     * @param configuration config properties which should not be null
     * @param path the path which shoud not be null nor empty
     * @param prefix the prefix for selecting all needed properties which can be
     * null
     */
    public PlainIterator(PropertiesConfiguration configuration, String path, String prefix) {
        // The path is only copied into each ConfigProperty, yet it must not be empty.
        Validate.notEmpty(path, "path can't be empty");
        Validate.notNull(configuration, "configuration can't be null");
        this.configuration = configuration;
        this.path = path;
        String prefixT = prefix;
        // A trailing dot is dropped because getKeys(prefix) already matches the prefix itself and
        // keys continuing with a dot, e.g. "a." becomes "a" and matches "a.b.name" but not "ab".
        if (prefixT != null && prefixT.endsWith(".")) {
            prefixT = prefixT.substring(0, prefixT.length() - 1);
        }
        // A null, empty or "." prefix selects every key.
        if (prefixT == null || "".equals(prefixT)) {
            keys = configuration.getKeys();
        } else {
            keys = configuration.getKeys(prefixT);
        }
    }

    @Override
    public boolean hasNext() {
        return keys.hasNext();
    }

    @Override
    public ConfigProperty next() {
        String key = keys.next();
        // The value is read when next is called, so it reflects the configuration at that moment,
        // not at construction.
        Object value = configuration.getProperty(key);
        return new ConfigProperty(path, key, value);
    }

    @Override
    public void remove() {
        // Removal is refused so iteration can never delete keys from the configuration.
        throw new CoreConfigurationException("can't remove items");
    }
}
