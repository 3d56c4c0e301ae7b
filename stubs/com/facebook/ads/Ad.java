package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): an ad that
 * reports to a listener.
 */
public interface Ad {
}
