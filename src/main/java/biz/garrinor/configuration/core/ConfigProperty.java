package biz.garrinor.configuration.core;

/**
 * This is one configuration property: the path where it is kept, its name
 * and its value. The fields are set once in the constructor and never
 * changed.
 *
 * @see ConfigurationStrategy
 */
public class ConfigProperty {

    /**
     * path is a string which represents a location where the property is kept
     */
    private String path;
    /**
     * name is the property name under the path
     */
    private String name;
    /**
     * value is the property value, it can be null
     */
    private Object value;

    /**
     * The default constructor.
     *
     * @param path the location where the property is kept
     * @param name the property name
     * @param value the property value
     */
    public ConfigProperty(String path, String name, Object value) {
        this.path = path;
        this.name = name;
        this.value = value;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
