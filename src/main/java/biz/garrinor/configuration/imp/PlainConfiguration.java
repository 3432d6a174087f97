package biz.garrinor.configuration.imp;

import biz.garrinor.configuration.core.AbstractConfiguration;
import biz.garrinor.configuration.core.ConfigProperty;
import biz.garrinor.configuration.core.CoreConfigurationException;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang.Validate;

/**
 * this configuration is used to read/write simple properties, it's simple basic
 * implementation of {@link AbstractConfiguration}. The configuration can be
 * obtained using the factory, i.e {@link ConfigurationFactory}<br/>
 * Limitation of the implementation: readAll and readWithPrefix don't operate
 * removing key from them.
 *
 */
public final class PlainConfiguration extends AbstractConfiguration {

    /**
     * rootDirectory is parent directory of all files and directories with
     * properties
     */
    private String rootDirectory;
    /**
     * propertiesFile is file which represent all necessary properties
     */
    private String propertiesFile;
    /**
     * configurationsCache is a map where the all configurations property are
     * hold.
     */
    private Map<String, PropertiesConfiguration> configurationsCache;
    /**
     * creator holds a special object which is responsible for creating the main
     * properties configuration
     *
     * @see PlainConfigurationCreator
     */
    private PlainConfigurationCreator creator;

    /**
     * The default constructor builds the configuration with rootDirectory
     * "properties"
     */
    public PlainConfiguration() {
        this("properties");
    }

    /**
     * The main constructor.
     *
     * @param rootDirectory the root directory should not null nor empty
     */
    public PlainConfiguration(String rootDirectory) {
        Validate.notEmpty(rootDirectory, "rootDirectory can't be empty");
        // "properties" becomes "/properties/", which is why file names are appended directly
        // without a separator.
        this.rootDirectory = PlainConfUtils.standardizedSlash(rootDirectory);
        this.propertiesFile = "properties.properties";
    }

    /**
     * creates the creator for the root properties file once, the method is
     * synchronized so only one creator is made.
     */
    private synchronized void loadCreator() {
        // Re-checked under the lock because getCreator tests creator without one.
        if (creator == null) {
            // With the default root this gives "/properties/properties.properties".
            String rootFile = rootDirectory + propertiesFile;
            creator = new PlainConfigurationCreator(rootFile);
        }
    }

    /**
     * return a base path, the path which can be absolute or not
     *
     * @return a base path under which property files are looked up.
     */
    public String getBasePath() {
        return getCreator().getBasePath();
    }

    /**
     * The getCreator returns the creator which can be already initialized.
     *
     * @return a creator which can read a properties configuration
     */
    private PlainConfigurationCreator getCreator() {
        // Unsynchronized fast path; the creator is built at most once inside the synchronized
        // loadCreator.
        if (creator == null) {
            loadCreator();
        }
        return creator;
    }

    /**
     * the method creates cache for configurations
     */
    private synchronized void createCache() {
        // Re-checked under the lock because getPropertiesConfiguration tests the cache without
        // one.
        if (configurationsCache == null) {
            configurationsCache = new ConcurrentHashMap<String, PropertiesConfiguration>();
        }
    }

    /**
     * the method creates a properties configuration for the given directory
     * path and puts it in the cache.
     *
     * @param directoryPath the directory path which is also the cache key
     * @return the properties configuration which is created from cache and it
     * is not null
     */
    private synchronized PropertiesConfiguration createAndCachePropertiesConfiguration(String directoryPath) {
        // Looked up again under the lock so two threads missing the cache at the same time load
        // the file only once.
        PropertiesConfiguration config = configurationsCache.get(directoryPath);
        if (config == null) {
            String propsFile = directoryPath + propertiesFile;
            config = getCreator().createPropertiesConfiguration(propsFile);
            // The key is the full directory path, so "buyer", "/buyer" and "buyer/" all share
            // "/properties/buyer/" and one file.
            configurationsCache.put(directoryPath, config);
        }
        return config;
    }

    /**
     * the method return a properties configuration from cache, if the cache has
     * been initialized and created new configuration and save it in the cache.
     * The method is not synchronized but there is the synchronized method
     * createAndCachePropertiesConfiguration which creates a new
     * PropertiesConfiguration object.
     *
     * @param subDirectory sub directory which is a path to a directory, if it's
     * null then the property configuration will load properties from the root
     * directory.
     * @return the properties configuration for the directory, not null
     */
    private PropertiesConfiguration getPropertiesConfiguration(String subDirectory) {
        if (configurationsCache == null) {
            createCache();
        }
        String directoryPath = rootDirectory;
        String subDirectoryT = subDirectory;

        // A null subdirectory maps to the root, e.g. "/properties/" with file
        // "/properties/properties.properties".
        if (subDirectoryT == null) {
            subDirectoryT = "";
        }
        directoryPath = PlainConfUtils.concatPath(directoryPath, subDirectoryT);
        PropertiesConfiguration config = configurationsCache.get(directoryPath);
        if (config == null) {
            config = createAndCachePropertiesConfiguration(directoryPath);
        }
        return config;
    }

    @Override
    public ConfigProperty read(String path, String name, Object whenEmpty) {
        PropertiesConfiguration config = getPropertiesConfiguration(path);
        Object value = config.getProperty(name);
        // A missing key and an empty string both fall back to whenEmpty; the returned property
        // keeps the requested path and name either way.
        if (value == null || "".equals(value)) {
            value = whenEmpty;
        }
        return new ConfigProperty(path, name, value);
    }

    @Override
    public String readValueAsString(String path, String name, String whenEmpty) {
        PropertiesConfiguration config = getPropertiesConfiguration(path);
        String value = config.getString(name);
        if (value == null || "".equals(value)) {
            value = whenEmpty;
        }
        return value;
    }

    @Override
    public Iterator<ConfigProperty> readAll(String path) {
        PropertiesConfiguration config = getPropertiesConfiguration(path);
        // PlainIterator rejects a null or empty path, so unlike read, readAll cannot be used for
        // the root with a null path.
        return new PlainIterator(config, path);
    }

    @Override
    public Iterator<ConfigProperty> readWithPrefix(String path, String prefix) {
        PropertiesConfiguration config = getPropertiesConfiguration(path);
        return new PlainIterator(config, path, prefix);
    }

    @Override
    public Iterator<ConfigProperty> readAllAsStrings(String path) {
        PropertiesConfiguration config = getPropertiesConfiguration(path);
        return new PlainStringIterator(config, path);

    }

    @Override
    public Iterator<ConfigProperty> readWithPrefixAsStrings(String path, String prefix) {
        PropertiesConfiguration config = getPropertiesConfiguration(path);
        return new PlainStringIterator(config, path, prefix);

    }

    @Override
    public void write(ConfigProperty property) {
        PropertiesConfiguration config = getPropertiesConfiguration(property.getPath());
        // The value is set on the cached configuration before saving, so later reads see it at
        // once and still see it even when save throws.
        config.setProperty(property.getName(), property.getValue());
        try {
            // Each write saves the whole file immediately.
            config.save();
        } catch (ConfigurationException e) {
            throw new CoreConfigurationException("can't save the property in file " + config.getFileName(), e);
        }
    }
}
