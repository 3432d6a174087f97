package biz.garrinor.configuration.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A set of tools to validate or to convert into the specific classes.
 * The checks and conversions are lenient: numbers, strings and the target
 * types themselves are accepted where possible.
 */
public final class PropertyUtils {
	
	private static final String YES = "yes";
	
	private static final String TRUE = "true";
	
	private static final String Y_YES = "y";
	
	private static final String NO = "no";
	
	private static final String FALSE = "false";
	
	private static final String N_NO = "n";
	
	private static final String NUMBERS = "0123456789";
	
	private PropertyUtils() {
	}

	private static final Logger LOGGER = Logger.getLogger(PropertyUtils.class.getName()); 
	
	
	/**
	 * It checks if an Object can be represent a Date.
	 * The object can be represent form a Date, Long or SimpleDateFormat String 
	 * @param object
	 * @param format
	 * @return true if the object can be converted into a Date
	 */
	public static boolean isDate(final Object object, final String format) {
		// Checks follow the same order as toDate, so a true result means toDate takes the same
		// branch.
		if (object instanceof Date) {
			return true;
		} else if (isLong(object) && (format == null || !(object instanceof String))) { 
			return true;
		} else if (object instanceof String) {
			// parse(String) only has to match the start of the text, so trailing characters are
			// accepted.
			try {
				final SimpleDateFormat dateFormat = new SimpleDateFormat(format);
				dateFormat.parse((String) object);
				return true;
			} catch (Exception e) {
				// A failed parse is expected here and only logged at FINEST.
				LOGGER.log(Level.FINEST, "", e);
			}
		}
		return false;
	}
	
	/**
	 * It convert the object to a Date
	 * @param object
	 * @param format
	 * @return the converted Date
	 * @throws PropertyException
	 */
	public static Date toDate(final Object object, final String format) {
		
		if (object instanceof Date) {
			return (Date)object;
		} else if (isLong(object) && (format == null || !(object instanceof String))) {
			// A String with a format is parsed by that format, even when it holds only digits.
			return new Date(toLong(object).longValue());
		} else if (object instanceof String) {
			final SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			try {
				return dateFormat.parse((String) object);
			} catch (Exception e) {
				throw new PropertyException("can't parse with SimpleDateFormat", e);
			}
		}
		
		throw new PropertyException("can't convert the object");
	
	}
	

	/**
	 * it checks if the object could be transfered into the boolean value.
	 * @param object
	 * @return true if the object can be converted into a Boolean
	 */
	public static boolean isBoolean(final Object object) {
		
		if (object instanceof Boolean) {
			return true;
		} else if (isNumber(object)) {
			return true;
		} else if (object instanceof String) {
			// Matching ignores case but not surrounding spaces: " yes" is rejected.
			final String strobject = ((String) object).toLowerCase();
			if (isAllowedBoolean(strobject)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isAllowedBoolean(final String value) {
		
		for (String possible : new String[] {
				TRUE,YES, Y_YES,
				FALSE, NO, N_NO
		}) { 
			if (possible.equals(value)) {
				return true;
			}
		}
		
		return false;
	}

	

	/**
	 * It checks if the object is a long or could be transformed to a long
	 * @param object
	 * @return true if the object consists only of digits
	 */
	public static boolean isLong(final Object object) {
		if (isNumber(object)) {
			final String value = String.valueOf(object);
			for (char c : value.toCharArray()) {
				final String strc = Character.valueOf(c).toString();
				if (!NUMBERS.contains(strc)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * It checks if the object can be represent a number or has been transfered into the number
	 * @param object
	 * @return true if the object is a Number or a parseable String
	 */
	public static boolean isNumber(final Object object) {
		if (object instanceof Number) {
			return true;
		} else if (object instanceof String) {
			try {
				// Double.parseDouble also accepts "NaN" and "Infinity".
				Double.parseDouble((String) object);
				return true;
			} catch (Exception e) {
				LOGGER.log(Level.FINEST, "exception parsing a number", e);
				return false;
			}
		}
		
		return false;
	}
	
	/**
	 * It convert the object into Integer
	 * @param object
	 * @return the converted Integer, or null for null
	 * @throws PropertyException
	 */
	public static Integer toInteger(final Object object) {
		
		if (object == null) {
			return null;
		} 
		
		if (object instanceof Integer) {
			return (Integer)object;
		} else if (object instanceof Number) {
			return ((Number)object).intValue();
		} else if (object instanceof String) {
			return Integer.valueOf((String)object);
		} 
		
		throw new PropertyException("can't convert the object");
		
	}
	
	/**
	 * Transfer the object to a long
	 * @param object
	 * @return the converted Long, or null for null
	 * @throws PropertyException
	 */
	public static Long toLong(final Object object) {
		
		if (object == null) {
			return null;
		} 
		
		if (object instanceof Long) {
			return (Long)object;
		} else if (object instanceof Number) {
			return ((Number)object).longValue();
		} else if (object instanceof String) {
			return Long.valueOf((String)object);
		} 
		
		throw new PropertyException("can't convert the object");
		
	}
	
	/**
	 * Convert the object into Short
	 * @param object
	 * @return the converted Short, or null for null
	 * @throws PropertyException
	 */
	public static Short toShort(final Object object) {
		
		if (object == null) {
			return null;
		} 
		
		if (object instanceof Short) {
			return (Short)object;
		} else if (object instanceof Number) {
			return ((Number)object).shortValue();
		} else if (object instanceof String) {
			return Short.valueOf((String)object);
		} 
		
		throw new PropertyException("can't convert the object");
		
	}
	
	/**
	 * Convert the object into Float
	 * @param object
	 * @return the converted Float, or null for null
	 * @throws PropertyException
	 */
	public static Float toFloat(final Object object) {
		
		if (object == null) {
			return null;
		} 
		
		if (object instanceof Float) {
			return (Float)object;
		} else if (object instanceof Number) {
			return ((Number)object).floatValue();
		} else if (object instanceof String) {
			return Float.valueOf((String)object);
		} 
		
		throw new PropertyException("can't convert the object");
		
	}
	
	/**
	 * Convert the object into Double
	 * @param object
	 * @return the converted Double, or null for null
	 * @throws PropertyException
	 */
	public static Double toDouble(final Object object) {
		
		if (object == null) {
			return null;
		} 
		
		if (object instanceof Double) {
			return (Double)object;
		} else if (object instanceof Number) {
			return ((Number)object).doubleValue();
		} else if (object instanceof String) {
			return Double.valueOf((String)object);
		} 
		
		throw new PropertyException("can't convert the object");
		
	}
	
	/**
	 * transform to a BigDecimal
	 * @param object
	 * @return the converted BigDecimal, or null for null
	 * @throws PropertyException
	 */
	public static BigDecimal toBigDecimal(final Object object) {
		
		if (object == null) {
			return null;
		} else if (object instanceof BigDecimal) {
			return  (BigDecimal)object;
		}
		
		// A String or a Number is taken from its decimal text, so no binary double expansion
		// creeps in; any other object is refused by toDouble.
		if (object instanceof String || object instanceof Number) {
			return new BigDecimal(object.toString().trim());
		}
		return new BigDecimal(PropertyUtils.toDouble(object).doubleValue());
	}
	
	/**
	 * transfer the object to a BigInteger
	 * @param object
	 * @return the converted BigInteger, or null for null
	 * @throws PropertyException
	 */
	public static BigInteger toBigInteger(final Object object) {
		if (object == null) {
			return null;
		} else if (object instanceof BigInteger) {
			return  (BigInteger)object;
		}
		
		// Goes through toLong, so "1.5" throws NumberFormatException.
		return BigInteger.valueOf(PropertyUtils.toLong(object));
	}
	
	/**
	 * Transfer the object to a Boolean
	 * @param object
	 * @return the converted Boolean
	 * @throws PropertyException
	 */
	public static Boolean toBoolean(final Object object) {
		if (object instanceof Boolean) {
			return (Boolean)object;
		} else if (isNumber(object)) {
			final Double numval = PropertyUtils.toDouble(object);
			return numval > 0;
		} else if (isBoolean(object)) {
			// Only a String can get here, since Boolean and Number were handled above.
			return stringToBoolean(((String) object).toLowerCase());
		}
		throw new PropertyException("can't convert the object");
	}
	
	
	
	/**
	 * return the second parameter if the first one is null, an empty String, an empty Collection or an empty array
	 * @param value
	 * @param ifEmpty
	 * @return value, or ifEmpty when value is empty
	 */
	public static Object ifEmpty(final Object value, final Object ifEmpty) {
		if (value == null 
				|| ifEmptyString(value) 
				|| ifEmptyCollection(value)) {
			return ifEmpty;
		}
		return value;
	}

	
	@SuppressWarnings("unchecked")
	private static boolean ifEmptyCollection(final Object value) {
		return value instanceof Collection && ((Collection<Object>)value).isEmpty() 
				|| value instanceof Object[] && ((Object[])value).length == 0;
	}


	private static boolean ifEmptyString(final Object value) {
		return value instanceof String && "".equals(value);
	}

	/**
	 * Expects lower case; any value that is not a true word gives false.
	 */
	private static boolean stringToBoolean(final String value) {
	
		return TRUE.equals(value)
			|| YES.equals(value)
			|| Y_YES.equals(value);
	}
	
}
