/*
 * Starts view intents for links; openMarketOrWeb tries the store link and turns to the web link
 * only when no installed activity accepts the first.
 */
package com.mivario.morelikes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens links in whatever app takes them. */
public class LinkUtils {
    /** Opens a web page. */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the store link, or the web link where no app takes the store link. */
    public static void openMarketOrWeb(Context context, String marketLink, String webLink) {
        try {
            openUrl(context, marketLink);
        } catch (ActivityNotFoundException e) {
            // If no activity takes the web link either, that ActivityNotFoundException reaches the
            // caller.
            openUrl(context, webLink);
        }
    }
}
