// Stand-in for Forge's Configuration: not Forge. Settings are kept as "category.name=value" lines in
// the file it is given, read on load and written on save.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * get adds a missing key with its default and sets the changed flag, as the Property setters also
 * do; save writes all values and clears the flag.
 */
public class Configuration {
    private final File file;
    private final Properties values = new Properties();
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
    }

    public void load() {
        if (!file.exists()) {
            return;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            values.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            values.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        changed = false;
    }

    public boolean hasChanged() {
        return changed;
    }

    /**
     * The comment argument is ignored here, while Forge's Configuration keeps it and writes it
     * into the file.
     */
    public Property get(String category, String key, String defaultValue, String comment) {
        String name = category + "." + key;
        if (!values.containsKey(name)) {
            values.setProperty(name, defaultValue);
            changed = true;
        }
        return new Property(name);
    }

    public Property get(String category, String key, boolean defaultValue, String comment) {
        return get(category, key, String.valueOf(defaultValue), comment);
    }

    /** One stored setting. */
    public class Property {
        private final String name;

        Property(String name) {
            this.name = name;
        }

        public String getString() {
            return values.getProperty(name);
        }

        public boolean getBoolean() {
            return Boolean.parseBoolean(getString());
        }

        public void setValue(String value) {
            values.setProperty(name, value);
            changed = true;
        }

        public void setValue(boolean value) {
            setValue(String.valueOf(value));
        }
    }
}
