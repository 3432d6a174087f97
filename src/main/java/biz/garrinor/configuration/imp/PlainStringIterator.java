package biz.garrinor.configuration.imp;

import biz.garrinor.configuration.core.ConfigProperty;

import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * The class iterator is a version of {@link PlainIterator} class but the method
 * next return an object extended in string manner. Please look at
 * {@link PlainIterator} class to see what are limitations of the class.
 *
 */
public class PlainStringIterator extends PlainIterator {

    public PlainStringIterator(PropertiesConfiguration configuration, String path) {
        super(configuration, path);
    }

    public PlainStringIterator(PropertiesConfiguration configuration, String path, String prefix) {
        super(configuration, path, prefix);
    }

    @Override
    public ConfigProperty next() {
        String key = keys.next();
        // The value comes through getString instead of getProperty, which lets callers such as
        // PropertyValueReader cast it to String.
        String value = configuration.getString(key);
        return new ConfigProperty(path, key, value);
    }
}
