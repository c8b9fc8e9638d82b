/*
 * Parses one bundled XML defaults resource into a string map on first use and serves typed reads
 * from it through a lazily created singleton. get triggers load when needed; getValue, getInt and
 * getFloat build on get and turn a missing or empty value into zero.
 */
package config;

import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import common.AppContext;
import com.galnono.android.game.minesweeper.R;

/**
 * The game's tunable values. There is no config server: the values are the defaults in
 * res/xml/minesweeper_remote_config_defaults.xml, read once by load(). A key that is not there
 * reads as 0.
 */
public class ConfigManager {
    /**
     * Created on first getInstance, which holds the class lock so only one instance is made.
     */
    public static ConfigManager instance;

    /**
     * Keys map to trimmed raw strings; a repeated key keeps the value of its last entry.
     */
    public final Map<String, String> values = new HashMap<>();
    public boolean loaded;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Reads the defaults file: entries of a key and a value.
     */
    public synchronized void load() {
        // loaded turns true only after a complete parse, so a failed parse is tried again on the
        // next get, and any entries stored before the failure stay in the map.
        if (loaded) {
            return;
        }
        // Needs AppContext.context to be set before the first read.
        XmlResourceParser parser = AppContext.context.getResources().getXml(R.xml.minesweeper_remote_config_defaults);
        try {
            // tag tracks the element just opened and is cleared by any end tag, so whitespace text
            // after a closing tag is not taken as a key or value.
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        // An entry with a key but no value is stored as "", which the getters read
                        // as 0.
                        values.put(key, value == null ? "" : value);
                    }
                    tag = null;
                }
            }
            loaded = true;
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Unreadable config defaults", e);
        } finally {
            parser.close();
        }
    }

    public synchronized String get(String key) {
        if (!loaded) {
            load();
        }
        return values.get(key);
    }

    /**
     * The value as a whole number; a decimal value is cut to its whole part.
     */
    public Long getValue(String key) {
        String value = get(key);
        if (value == null || value.isEmpty()) {
            return 0L;
        }
        try {
            // "2.9" fails the long parse and goes through double, then the cast truncates toward
            // zero: 2.9 gives 2, -2.9 gives -2; text that is not a number still throws.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(value);
        }
    }

    public int getInt(String key) {
        // Values outside the int range keep only their low 32 bits.
        return getValue(key).intValue();
    }

    public float getFloat(String key) {
        String value = get(key);
        if (value == null || value.isEmpty()) {
            return 0f;
        }
        return Float.parseFloat(value);
    }
}
