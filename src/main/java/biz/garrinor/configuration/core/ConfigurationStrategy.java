package biz.garrinor.configuration.core;

import java.util.Iterator;

/**
 * This is configuration strategy interface.
 *
 */
public interface ConfigurationStrategy {

    /**
     * write a property
     *
     * @param property the property which will be written
     * @throws CoreConfigurationException throws to indicate a problem with
     * writing
     */
    public void write(ConfigProperty property);

    /**
     * read specified property from a path and return a value as string or
     * whenEmpty
     *
     * @param path the path where to look
     * @param name the property name
     * @param whenEmpty the result which should be returned when it doesn't
     * exist
     * @return value as String which can be selected by parameters (path, name)
     */
    public String readValueAsString(String path, String name, String whenEmpty);

    /**
     * return an Iterator of ConfigProperty object. The cofiguration returns all
     * available properties from a specified path
     *
     * @param path the location where to find needed properties
     * @return an Iterator of ConfigProperty
     * @see ConfigProperty
     */
    public Iterator<ConfigProperty> readAll(String path);

    /**
     * return an Iterator of ConfigProperty object. The cofiguration returns all
     * properties with specified path/prefix location
     *
     * @param path the location where to find needed properties
     * @param prefix the prefix of property names which should be returned
     * @return an Iterator of ConfigProperty which have been built using the
     * given path as path and a name which starts using the prefix
     * @see ConfigProperty
     */
    public Iterator<ConfigProperty> readWithPrefix(String path, String prefix);

    /**
     * return an Iterator of ConfigProperty object. The cofiguration returns all
     * available properties from a specified path. The value is returned by
     * strings
     *
     * @param path the location where to find needed properties
     * @return an Iterator of ConfigProperty
     * @see ConfigProperty
     */

    public Iterator<ConfigProperty> readAllAsStrings(String path);

    /**
     * return an Iterator of ConfigProperty object. The cofiguration returns all
     * properties with specified path/prefix location. The value is returned by
     * strings
     *
     * @param path the location where to find needed properties
     * @param prefix the prefix of property names which should be returned
     * @return an Iterator of ConfigProperty which have been built using the
     * given path as path and a name which starts using the prefix
     * @see ConfigProperty
     */
    public Iterator<ConfigProperty> readWithPrefixAsStrings(String path, String prefix);

    /**
     * read specified property from a path and return a value as Object or
     * whenEmpty
     *
     * @param path the path where to look
     * @param name the property name
     * @param whenEmpty the result which should be returned when it doesn't
     * exist
     * @return value as Object which can be selected by parameters (path, name)
     * or the whenEmpty parameter
     */
    public Object readValue(String path, String name, Object whenEmpty);

    /**
     * read specified property from a path and return in form of
     * ConfigProperty object or whenEmpty.
     *
     * @param path the path where to look
     * @param name the property name
     * @param whenEmpty value which will be used when the configuration doesn't
     * have any value for specified (path, name)
     * @return a ConfigProperty which have been selected by parameters (path,
     * name) or whenEmpty object and has the specified path and the specified
     * name
     * @see ConfigProperty
     */
    public ConfigProperty read(String path, String name, Object whenEmpty);

    /**
     * creates a property reader which read properties only by one specified
     * path
     *
     * @param path the location where to find needed properties
     * @return a new PropertyValueReader object
     * @see PropertyValueReader
     */
    public PropertyValueReader createReader(String path);
}
