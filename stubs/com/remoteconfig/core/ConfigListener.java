package com.remoteconfig.core;

/**
 * Part of the small working replacement for the remote settings client (its server can't be had
 * here): told on the main looper when a fetch has ended, whether or not settings were read.
 */
public interface ConfigListener {
    void onConfigFetched();
}
