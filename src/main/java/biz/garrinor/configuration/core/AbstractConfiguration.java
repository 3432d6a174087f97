/*
 * Gives concrete strategies readValue by unwrapping the property their own read returns, and
 * createReader by binding one path to this strategy.
 */
package biz.garrinor.configuration.core;

/**
 * This is base implementation so far for concreate configurations.
 *
 */

public abstract class AbstractConfiguration implements ConfigurationStrategy {

    @Override
    public Object readValue(String path, String name, Object whenEmpty) {
        ConfigProperty prop = read(path, name, whenEmpty);
        return prop.getValue();
    }

    @Override
    public PropertyValueReader createReader(String path) {
        // The reader sends this path with every name back to this strategy.
        return new PropertyValueReader(path, this);
    }
}
