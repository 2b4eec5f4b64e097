/*
 * Picks one language's text out of a JSON object keyed by language code. getGsonString parses the
 * string, tries the stored language key through getText, then walks the object's keys in order and
 * returns the first non-empty value. Input that is null, blank, unparsable or not an object is
 * returned as it is, so plain text passes through.
 */
package com.eltalin.bdsh.utils;

import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Reads multi-language text such as {"cn":"…","en":"…"}.
 */
public class LanguageUtils {

    /**
     * The text for the chosen language (SharePreferenceMethodUtils.getShareSameLanguage), else the
     * first non-empty text. A value that is not a JSON object comes back unchanged.
     */
    public static String getGsonString(String langJson) {
        if (langJson == null || langJson.trim().length() == 0) {
            return langJson;
        }
        JsonObject obj;
        try {
            JsonElement element = JsonParser.parseString(langJson);
            if (!element.isJsonObject()) {
                return langJson;
            }
            obj = element.getAsJsonObject();
        } catch (Exception e) {
            return langJson;
        }
        // The stored code may be null, and then getText returns null and the loop below decides.
        // For example, {"cn":"","en":"Hi"} with "cn" chosen gives "Hi".
        String text = getText(obj, SharePreferenceMethodUtils.getShareSameLanguage());
        if (text != null && text.length() > 0) {
            return text;
        }
        for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
            text = getText(obj, entry.getKey());
            if (text != null && text.length() > 0) {
                return text;
            }
        }
        // An object with no non-empty primitive value, such as {} or {"cn":{}}, gives "" rather
        // than the JSON.
        return "";
    }

    private static String getText(JsonObject obj, String key) {
        if (key == null || !obj.has(key)) {
            return null;
        }
        JsonElement value = obj.get(key);
        // Nested objects, arrays and JSON null give null, so they are skipped; numbers and
        // booleans come back as their text.
        return value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
