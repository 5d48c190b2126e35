/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): a configuration loaded from a YAML file. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions(this);

    /**
     * A missing, empty or unreadable file gives an empty configuration.
     */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                Object values = new Yaml().load(reader);
                if (values instanceof Map) {
                    config.data.putAll((Map<String, Object>) values);
                }
            } catch (IOException e) {
                return config;
            }
        }
        return config;
    }

    public YamlConfigurationOptions options() {
        return options;
    }
}
