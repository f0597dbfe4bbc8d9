/*
 * Picks the address a screen should handle: the link its intent carries, or the caller's fallback
 * when the intent or its data is null.
 */
package com.syrevia.loop.logiclayer;

import android.content.Intent;
import android.net.Uri;

/**
 * The link a screen was opened with (e.g. loop://.../main).
 */
public class UriParser {

    /**
     * The intent's data, or defaultUri when it has none.
     */
    public static Uri parse(Intent intent, Uri defaultUri) {
        Uri uri = intent == null ? null : intent.getData();
        return uri != null ? uri : defaultUri;
    }
}
