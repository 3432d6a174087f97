package biz.garrinor.configuration.imp;

import biz.garrinor.configuration.core.CoreConfigurationException;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

/**
 * the class is only a helper for the plain configuration, so its scope is
 * package private. It discovers the base path and creates properties
 * configurations.
 *
 */
class PlainConfigurationCreator {

    /**
     * basePath, again this is root path under which property files will looked
     */
    private String basePath;
    /**
     * LOGGER to log some events
     */
    private final static Logger LOGGER = Logger.getLogger(PlainConfiguration.class.getName());
    /**
     * rootFile is the root path + properties file name
     */
    private String rootFile;

    /**
     * the constructor for this class.
     *
     * @param rootFile is the root path + properties file name
     */
    public PlainConfigurationCreator(String rootFile) {
        // Only non-emptiness is checked; the base path is discovered lazily on first use.
        Validate.notEmpty(rootFile, "root file can't be empty");
        this.rootFile = rootFile;
    }

    /**
     * discover a base path using the field rootFile using ClassLoader.getResource
     * function.
     *
     * @return th base path or null if the path can't be discovered by the
     * implementation.
     */
    private String discoverBasePathFromRootFile() {
        try {
            // A missing resource yields a null URL, and the resulting exception is caught below so
            // the second algorithm can run. Resource names take no leading slash, so it is dropped.
            URL location = getClass().getClassLoader().getResource(rootFile.substring(1));
            // The URI path is decoded, so a folder name with a space or non-ASCII letters stays as is.
            String basePathT = location.toURI().getPath();
            // Cutting the root file length off the end leaves its directory, e.g.
            // "/app/classes/properties/properties.properties" minus
            // "/properties/properties.properties" gives "/app/classes".
            int delta = basePathT.length() - rootFile.length();
            return basePathT.substring(0, delta);
        } catch (Exception e) {
            LOGGER.log(Level.FINEST, "can't discover base path using algorith1 for " + rootFile, e);
        }
        return null;

    }

    /**
     * discover a base path using ClassLoader.getResource with an empty string.
     *
     * @return th base path or null if the path can't be discovered by the
     * implementation.
     */
    private String discoverBasePathFromClassPathRoot() {
        try {
            // Used only when the first algorithm returns null or an empty string.
            URL location = getClass().getClassLoader().getResource("");
            return location.toURI().getPath();
        } catch (Exception e) {
            LOGGER.log(Level.FINEST, "can't discover base path using algorith1 for " + rootFile, e);
        }
        return null;
    }

    /**
     * load a base path using two algorithms. The first one looks up the root
     * file with the class loader and cuts the file part off its path. When it
     * doesn't return a base path, the second one looks up the empty resource
     * with the class loader and uses its path. If neither gives a path, the
     * validation fails.
     */
    private synchronized void loadBasePath() {
        if (basePath == null) {
            String basePathT = discoverBasePathFromRootFile();
            if (StringUtils.isEmpty(basePathT)) {
                basePathT = discoverBasePathFromClassPathRoot();
            }
            // If both algorithms fail this throws IllegalArgumentException and basePath stays
            // null, so the next call tries discovery again.
            Validate.notEmpty(basePathT, "can't load base path");
            // The trailing slash added here lets concatFile join relative file paths directly.
            basePath =  PlainConfUtils.standardizedSlash(basePathT);
        }
    }

    /**
     * return a base path, the path which can be absolute or not
     *
     * @return a base path under which property files are looked up.
     */
    public String getBasePath() {
        // Unsynchronized fast path; loadBasePath checks again under the lock.
        if (basePath == null) {
            loadBasePath();
        }
        return basePath;
    }

    /**
     * make parent dirs and create the file if it doesn't exist
     * @param file the file to prepare
     * @throws IOException when the file can't be touched
     */
    private void checkStructure(File file) throws IOException {
        File directory = file.getParentFile();
        // FileUtils.touch creates the file when it is missing, so an absent properties file is
        // created empty instead of failing the lookup.
        directory.mkdirs();
        FileUtils.touch(file);
    }

    /**
     * the method discover File object by its abolute path in a directly way,
     * the method can't work when the base path is not defined.
     * @param propsFile the files is a relative of path to the correct file
     * @return the file which can be new file or already updated file, or null
     * if it can't be created
     */
    private File discoverFileDirectly(String propsFile) {
        try {
            // getBasePath may trigger base path discovery.
            String filePath = PlainConfUtils.concatFile(getBasePath(), propsFile);
            File file = new File(filePath);
            checkStructure(file);
            return file;
        } catch (Exception e) {
            // Any failure is logged as a warning with its cause and reported as null.
            LOGGER.log(Level.WARNING, "can't create File object for " + propsFile, e);
        }
        return null;
    }

    /**
     * create and load the properties by the next absolute path which having been made of the basepath.
     * @param propsFile the files is a relative of path to the correct file
     * @return the properties from the file
     */
    public PropertiesConfiguration createPropertiesConfiguration(String propsFile) {
        PropertiesConfiguration config = null;
        // Every exception from locating, constructing or loading the file is wrapped in
        // CoreConfigurationException naming the file.
        try {
            File file = discoverFileDirectly(propsFile);
            // The constructor loads an existing file itself, so it is not loaded a second time.
            config = new PropertiesConfiguration(file);
        } catch (Exception e) {
            throw new CoreConfigurationException("can't create PropertiesConfiguration " + propsFile, e);
        }
        return config;
    }
}
