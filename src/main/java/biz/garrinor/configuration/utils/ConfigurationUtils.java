/*
 * discoverAndRemovePrefix walks every key of the given Properties. It keeps those that start with
 * the prefix plus a dot, and stores each value under the key that removePrefix shortens and trims.
 */
package biz.garrinor.configuration.utils;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Selects the properties that share a prefix and strips that prefix from their keys
 */
public final class ConfigurationUtils {
	
	private ConfigurationUtils() {
	}
	
	public static String removePrefix(final String key, final String prefix) {
		return key.substring(prefix.length()).trim();
	}
	
	
	public static Properties discoverAndRemovePrefix(
			final Properties properties, final String prefix) {
		String prefixLoc = prefix == null ? "" : prefix;
		
		// A null or empty prefix stays empty, so every key is kept and only trimmed; for example,
		// prefix "db" becomes "db." and "db.url" maps to "url".
		if (!"".equals(prefixLoc) && !prefixLoc.endsWith(".")) {
			prefixLoc += ".";
		}
		
		final Enumeration<Object> keys = properties.keys();
		
		final Properties newProperties = new Properties();
		
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			if (key.startsWith(prefixLoc)) {
				final Object value = properties.get(key);
				key = removePrefix(key, prefixLoc);
				newProperties.put(key, value);
			}
		}
		return newProperties; 
		
	}
	
}
