/*
 * Runs the configuration library from a main method. It takes the shared configuration from the
 * factory and prints values read with and without defaults. It then converts one value to a
 * number, and writes a property before reading it back.
 */
import biz.garrinor.configuration.core.ConfigProperty;
import biz.garrinor.configuration.core.ConfigurationStrategy;
import biz.garrinor.configuration.imp.ConfigurationFactory;
import biz.garrinor.configuration.utils.PropertyUtils;

/**
 * A caller of the library: reads, converts and writes properties under the
 * folder example/properties, found through the class path.
 */
public class Example {

    public static void main(String[] args) {
        ConfigurationStrategy config = ConfigurationFactory.makeConfiguration();
        System.out.println("base path: " + ConfigurationFactory.getBasePath());
        System.out.println("greeting: " + config.readValue("", "greeting", "none"));
        System.out.println("missing: " + config.readValue("", "missing", "fallback"));
        System.out.println("shop db: " + config.createReader("shop").readValuesUnprefixedAsStrings("db"));
        // If shop has no usable limit, the default "0" converts to 0 and the sum printed next is
        // 1.
        Integer limit = PropertyUtils.toInteger(config.readValue("shop", "limit", "0"));
        System.out.println("shop limit + 1: " + (limit + 1));
        config.write(new ConfigProperty("written", "color", "red"));
        System.out.println("written color: " + config.readValueAsString("written", "color", "none"));
    }
}
