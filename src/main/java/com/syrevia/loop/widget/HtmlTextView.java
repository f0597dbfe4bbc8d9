/*
 * Shows a string of simple HTML markup as styled text, and shows an empty view for null.
 */
package com.syrevia.loop.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows simple HTML (bold, colour, line breaks).
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null becomes an empty string, so the previous text is cleared rather than kept. Anything
     * else is parsed with the legacy flags, which put paragraph-level tags on separate lines.
     */
    public void setHtmlText(String html) {
        setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
