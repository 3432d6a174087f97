package biz.garrinor.configuration.imp;

/**
 * This class holds common methods for plain configuration.
 *
 */
public final class PlainConfUtils {

    private static final String BACKSLASH = "\\";
    private static final String SLASH = "/";

    /**
     * hidden constructor. it's utility class.
     *
     */
    private PlainConfUtils() {
    }

    /**
     * add slash to the path and link the slash string to the file, ending the
     * result with a slash. e.g. "c:/temp" and "buyer/rules" are linked to
     * "c:/temp/buyer/rules/"
     *
     * @param path the path can have and don't have a slash at the end
     * @param file the file can have slashes as links and can start with a slash
     * @return the method return a full path consists of the path, slash, file
     * and a slash at the end
     */
    public static String concatPath(String path, String file) {
        String pathT = path;
        String fileT = file;

        // Example: "c:/temp" and "/buyer" give "c:/temp/buyer/". Only one leading slash of file is
        // dropped, and a null argument throws NullPointerException.
        if (!pathT.endsWith(SLASH)) {
            pathT = pathT + SLASH;
        }
        if (fileT.startsWith(SLASH)) {
            fileT = fileT.substring(1);
        }
        pathT = pathT + fileT;
        // The trailing slash is added again because file may not end with one; an empty file
        // leaves just path with its slash.
        if (!pathT.endsWith(SLASH)) {
            pathT = pathT + SLASH;
        }
        return pathT;
    }

    /**
     * create a concatination of a path and a file. It means that it link two
     * strings but a path can have at the end a slash which should be excluded.
     *
     * @param path a path to a directory with or without a slash at the end
     * @param file a file name or a file path part which can contain links as
     * slashes
     * @return a full path to file and a file
     */
    public static String concatFile(String path, String file) {
        String pathT = path;
        String fileT = file;

        // Same joining as concatPath but without a trailing slash, e.g. "/base/" and
        // "/x.properties" give "/base/x.properties".
        if (!pathT.endsWith(SLASH)) {
            pathT = pathT + SLASH;
        }
        if (fileT.startsWith(SLASH)) {
            fileT = fileT.substring(1);
        }
        return pathT + fileT;
    }
    
    /**
     * Make slashes links instead of backslashes and make links at 
     * the beginning and at the enf as well. As the result the user can't 
     * have doubles when he works with pathes.
     * @param path the path is path with or without slashes
     * @return the path which has only slashes as links and slashes at the beginning 
     * and the end of the string
     */
    public static String standardizedSlash(String path) {
        // Every backslash is replaced, so "C:\\temp" ends up as "/C:/temp/" after both slashes are
        // added.
        String pathT = path.replace(BACKSLASH, SLASH);
        if (!pathT.endsWith(SLASH)) {
            pathT = pathT + SLASH;
        }
        if (!pathT.startsWith(SLASH)) {
            pathT = SLASH + pathT;
        }
        return pathT;
    }
}
