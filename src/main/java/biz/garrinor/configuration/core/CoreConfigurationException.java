package biz.garrinor.configuration.core;

/**
 * This exception is thrown when a configuration can't be read, written or
 * iterated as asked.
 *
 */
public class CoreConfigurationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CoreConfigurationException(String message) {
        super(message);
    }

    public CoreConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
