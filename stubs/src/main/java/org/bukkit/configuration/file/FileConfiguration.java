/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): a configuration with dotted paths, its
 * defaults, and saving as YAML (snakeyaml). */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {
    final Map<String, Object> data = new LinkedHashMap<>();
    final Map<String, Object> defaults = new LinkedHashMap<>();
    String header;
    boolean copyDefaults;

    private static Object get(Map<String, Object> root, String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> root, String path, Object value) {
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            root = (Map<String, Object>) root.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        }
        root.put(keys[keys.length - 1], value);
    }

    private Object get(String path) {
        Object value = get(data, path);
        return value != null ? value : get(defaults, path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public String getString(String path, String def) {
        Object value = get(data, path);
        return value == null ? def : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        // A data value that is not a number gives 0 here, not the default's number as in Bukkit.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(data, path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                // Every entry is kept as its String.valueOf, maps and nulls included, whereas
                // Bukkit keeps only strings and primitive wrappers.
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isSet(String path) {
        return get(data, path) != null;
    }

    public void set(String path, Object value) {
        // Null is stored as a key with no value, so save writes it out, whereas Bukkit removes the
        // path.
        put(data, path, value);
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    public void save(File file) throws IOException {
        if (copyDefaults) {
            defaults.forEach(data::putIfAbsent);
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
            if (header != null) {
                writer.write("# " + header.replace("\n", "\n# ") + "\n");
            }
            new Yaml(options).dump(data, writer);
        }
    }
}
