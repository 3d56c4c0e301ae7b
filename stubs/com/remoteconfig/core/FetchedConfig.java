package com.remoteconfig.core;

import org.json.JSONObject;

/**
 * Part of the small working replacement for the remote settings client (its server can't be had
 * here): the settings one fetch read, or none.
 */
public class FetchedConfig {
    private final JSONObject values;

    FetchedConfig(JSONObject values) {
        this.values = values;
    }

    /** Whether settings were read. */
    public boolean isFetched() {
        return values != null;
    }

    public String getString(String key, String defaultValue) {
        return values != null && values.has(key) ? values.optString(key) : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return values != null ? values.optBoolean(key, defaultValue) : defaultValue;
    }
}
