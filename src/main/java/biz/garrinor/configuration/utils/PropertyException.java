package biz.garrinor.configuration.utils;

/**
 * This exception is thrown when a property value can't be converted.
 */
public class PropertyException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PropertyException(final String message) {
		super(message);
	}

	public PropertyException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
