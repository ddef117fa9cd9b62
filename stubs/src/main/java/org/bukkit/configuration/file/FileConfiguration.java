// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	Map<String, Object> root = new LinkedHashMap<>();

	public Object get(String path) {
		Object o = root;
		for (String key : path.split("\\.")) {
			o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
		}
		return o;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number n ? n.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean b && b;
	}

	public List<String> getStringList(String path) {
		return get(path) instanceof List<?> l ? l.stream().map(String::valueOf).toList() : List.of();
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> m = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(m.get(keys[i]) instanceof Map)) {
				m.put(keys[i], new LinkedHashMap<>());
			}
			m = (Map<String, Object>) m.get(keys[i]);
		}
		// A null value is stored here, where Bukkit's set removes the key.
		m.put(keys[keys.length - 1], value);
	}

	public void load(File file) throws IOException {
		// A missing file gives an empty configuration here; Bukkit's load throws
		// FileNotFoundException.
		Map<String, Object> m = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null;
		root = m == null ? new LinkedHashMap<>() : m;
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(root));
	}
}
