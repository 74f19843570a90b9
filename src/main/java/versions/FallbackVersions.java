/*
 * Caches one version string per library name. The first lookup reads a classpath properties
 * resource, and every later lookup returns the cached value.
 */
package versions;

import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Library versions read from the "/<name>.properties" resources (ML Kit's LibraryVersion);
 * "UNKNOWN" when a library has none.
 */
public final class FallbackVersions {
    public static final FallbackVersions DEFAULT = new FallbackVersions();
    public final ConcurrentHashMap versions = new ConcurrentHashMap();

    public String versionFor(String name) {
        String version = (String) versions.get(name);
        if (version == null) {
            version = "UNKNOWN";
            // For the name "x" the resource is "/x.properties", and its "version" property is used
            // when present.
            try (InputStream in = FallbackVersions.class.getResourceAsStream("/" + name + ".properties")) {
                if (in != null) {
                    Properties properties = new Properties();
                    properties.load(in);
                    version = properties.getProperty("version", version);
                }
            } catch (Exception e) {
                // keeps UNKNOWN
            }
            // UNKNOWN is cached too, so a missing or unreadable resource is not retried. Two
            // threads that miss at the same time may both load and store the same result.
            versions.put(name, version);
        }
        return version;
    }
}
