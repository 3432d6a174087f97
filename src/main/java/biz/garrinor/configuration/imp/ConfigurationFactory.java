package biz.garrinor.configuration.imp;

import biz.garrinor.configuration.core.ConfigurationStrategy;

/**
 * The configuration factory which returns a config strategy. Please look at
 * classes PlainConfiguration and ConfigurationStrategy as well.
 *
 * @see PlainConfiguration
 * @see ConfigurationStrategy
 */
public final class ConfigurationFactory {

    /**
     * The plain configuration object which represent a plain configuration.
     */
    private static PlainConfiguration plainConfiguration;

    /**
     * Don't need the constructor since it's utility class.
     */
    private ConfigurationFactory() {
    }

    /**
     * return a base path which is used by the means of plain configuration.
     *
     * @return a base path without file name, the path consists of slashes as
     * links and backslashes links are changed to slashes. There is no special
     * function to identify whether the path is absolute or not.
     */
    public static String getBasePath() {
        // Ensures the shared instance exists before its base path is asked for.
        makeConfiguration();
        return plainConfiguration.getBasePath();
    }

    /**
     * create configuration which is used by plain configuration
     */
    private synchronized static void createConfiguration() {
        // Repeats the unsynchronized null check of makeConfiguration under the class lock, so
        // racing threads build only one instance.
        if (plainConfiguration == null) {
            // The root "properties" is standardized by the constructor to "/properties/".
            plainConfiguration = new PlainConfiguration("properties");
        }
    }

    /**
     * Create a new ConfigurationStrategy which will be return to a client.
     *
     * @return a ConfigurationStrategy which is currently the same object all
     * time
     */
    public static ConfigurationStrategy makeConfiguration() {
        if (plainConfiguration == null) {
            createConfiguration();
        }
        return plainConfiguration;
    }
}
