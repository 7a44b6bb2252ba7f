/*
 * Parses contact-card text into fields. parse splits the text into properties according to the
 * card's format, and put dispatches each one by its uppercased name. Single fields are filled,
 * while phones and emails are appended. Names that put does not handle, including BEGIN and END
 * lines, are dropped.
 */
package com.zainamai.barcodesdk.utils;

import com.zainamai.barcodesdk.utils.ElemInfo.ELEMTYPES;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The contact fields of a vCard ("BEGIN:VCARD", one "NAME;PARAMS:value" property a line) or a
 * MECARD ("MECARD:N:Doe,John;TEL:123;;", properties split by ';') text.
 */
public class VCardInfo {
    public String name;
    public String title;
    public String corp;
    public String div;
    public String addr;
    public String url;
    public String note;
    public ArrayList<ElemInfo> tel_phones = new ArrayList<ElemInfo>();
    public ArrayList<ElemInfo> emails = new ArrayList<ElemInfo>();

    private static final String UNESCAPED_SEMICOLON = "(?<!\\\\);";

    static boolean isCard(String text) {
        String head = text.trim().toUpperCase(Locale.US);
        return head.startsWith("BEGIN:VCARD") || head.startsWith("MECARD:");
    }

    static VCardInfo parse(String text) {
        VCardInfo info = new VCardInfo();
        text = text.trim();
        if (text.toUpperCase(Locale.US).startsWith("MECARD:")) {
            // Java's split drops trailing empty strings, so the closing ";;" of a MECARD adds no
            // properties; an empty inner property has no colon, and put ignores it.
            for (String property : text.substring("MECARD:".length()).split(UNESCAPED_SEMICOLON)) {
                info.put(property);
            }
        } else {
            // A line that starts with a space or tab continues the one before it.
            for (String property : text.replaceAll("\r?\n[ \t]", "").split("\r?\n")) {
                info.put(property);
            }
        }
        return info;
    }

    private void put(String property) {
        int colon = property.indexOf(':');
        if (colon < 0) {
            return;
        }
        String[] keys = property.substring(0, colon).toUpperCase(Locale.US).split(";", 2);
        // A group prefix is cut, so "ITEM1.TEL" gives the key TEL. The value is everything after
        // the first colon, so colons inside URLs are kept.
        String key = keys[0].substring(keys[0].lastIndexOf('.') + 1);
        String params = keys.length > 1 ? keys[1] : "";
        String value = property.substring(colon + 1).trim();
        // FN always sets name, while N sets it only when none is set, so FN wins in either order;
        // for the other single fields the last occurrence wins.
        if ("FN".equals(key)) {
            name = unescape(value);
        } else if ("N".equals(key) && name == null) {
            // Both "Doe;John;;;" and MECARD's "Doe,John" become "Doe John".
            name = unescape(value.replaceAll("(?<!\\\\)[;,]+", " ").trim());
        } else if ("TITLE".equals(key)) {
            title = unescape(value);
        } else if ("ORG".equals(key)) {
            String[] org = value.split(UNESCAPED_SEMICOLON, 2);
            corp = unescape(org[0]);
            div = org.length > 1 ? unescape(org[1]) : null;
        } else if ("ADR".equals(key)) {
            // Each run of unescaped semicolons becomes one space, so ";;Main St;Town;;12345;"
            // gives "Main St Town 12345".
            addr = unescape(value.replaceAll("(?<!\\\\);+", " ").trim());
        } else if ("URL".equals(key)) {
            url = unescape(value);
        } else if ("NOTE".equals(key)) {
            note = unescape(value);
        } else if ("TEL".equals(key)) {
            tel_phones.add(new ElemInfo(typeOf(params), unescape(value)));
        } else if ("EMAIL".equals(key)) {
            emails.add(new ElemInfo(typeOf(params), unescape(value)));
        }
    }

    /**
     * Params are already uppercase and are matched as substrings. "TYPE=WORK,FAX" gives WORK_FAX
     * and "FAX" alone gives HOME_FAX. WORK beats CELL, and empty params, as in MECARD, give ELSE.
     */
    private static ELEMTYPES typeOf(String params) {
        boolean fax = params.contains("FAX");
        if (params.contains("WORK")) {
            return fax ? ELEMTYPES.WORK_FAX : ELEMTYPES.WORK;
        } else if (fax) {
            return ELEMTYPES.HOME_FAX;
        } else if (params.contains("CELL")) {
            return ELEMTYPES.CELL;
        } else if (params.contains("HOME")) {
            return ELEMTYPES.HOME;
        }
        return ELEMTYPES.ELSE;
    }

    /**
     * "\n" and "\N" become newlines first; then any other backslash pair keeps its second
     * character, so "a\,b" gives "a,b".
     */
    private static String unescape(String value) {
        return value.replace("\\n", "\n").replace("\\N", "\n").replaceAll("\\\\(.)", "$1");
    }
}
