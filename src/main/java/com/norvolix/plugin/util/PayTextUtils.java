package com.norvolix.plugin.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text helpers for the pay plug-in: values bound for HTTP headers and query parameters, and
 * text shown on the pay screen.
 */
public class PayTextUtils {

    private PayTextUtils() {
    }

    /**
     * Returns the value as text that OkHttp accepts in a header: null becomes "", and text holding
     * anything other than printable ASCII or a tab is URL-encoded as UTF-8.
     */
    public static String encode(Object value) {
        if (value == null) return "";
        String text = value.toString();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c < ' ' && c != '\t') || c > '~') {
                try {
                    return URLEncoder.encode(text, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return "";
                }
            }
        }
        return text;
    }

    /**
     * Text for display: null becomes "", other text is trimmed.
     */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }
}
