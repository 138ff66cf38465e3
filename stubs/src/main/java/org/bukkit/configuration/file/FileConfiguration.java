// Stand-in for Paper's FileConfiguration: a YAML file loaded and saved with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

    public FileConfiguration(Map<String, Object> map) {
        super(map);
    }

    public static FileConfiguration load(File file) {
        try {
            Map<String, Object> map = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null;
            return new FileConfiguration(map == null ? new LinkedHashMap<>() : map);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            // The parent folder must already exist here, whereas Bukkit's save creates it first.
            Files.writeString(file.toPath(), new Yaml(options).dump(map));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
