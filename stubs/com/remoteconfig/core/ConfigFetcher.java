package com.remoteconfig.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Small working replacement for the remote settings client, as its server can't be had here. The
 * settings of an app are a JSON object at {@code <base><devId>.json}; the base address is the system
 * property {@value #BASE_URL_PROPERTY} (an http: or file: URL ending in "/"), by default a server on
 * this machine. stubs/remote-config/ holds the settings this app is served.
 */
public class ConfigFetcher {
    public static final String BASE_URL_PROPERTY = "remoteconfig.url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    private volatile FetchedConfig config = new FetchedConfig(null);

    /**
     * Reads the settings of devId off the main thread, then calls the listener on the main looper;
     * when nothing can be read, the listener is still called and {@link FetchedConfig#isFetched()}
     * is false. Every fetch reads anew, so forceRefresh changes nothing here.
     */
    public void fetch(Context context, final String devId, final ConfigListener listener, boolean forceRefresh) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final FetchedConfig read = new FetchedConfig(read(devId));
            mainHandler.post(() -> {
                config = read;
                listener.onConfigFetched();
            });
        }, "ConfigFetcher").start();
    }

    public FetchedConfig getConfig() {
        return config;
    }

    private static JSONObject read(String devId) {
        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        try (InputStream in = new URL(new URL(base), devId + ".json").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Log.w("ConfigFetcher", "no settings read for " + devId + " from " + base + ": " + e);
            return null;
        }
    }
}
