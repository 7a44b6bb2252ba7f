/*
 * Decodes a cloud response into groups of items by walking the bytes with WireFormat at two
 * nesting levels. Each field 1 of the top message is a ResultGroup, and each field 1 inside that
 * is a ResultItem read by parseItem. Fields with other numbers are skipped at both levels, so
 * extra fields do not break parsing. Malformed bytes surface as the IOException that WireFormat
 * throws.
 */
package com.qihoo360.mobilesafe.cloudsafe.model;

import com.qihoo360.mobilesafe.cloudsafe.protocol.codec.WireFormat;

import java.io.IOException;
import java.util.Vector;

/**
 * Reads the content of a cloud response, message Response { repeated ResultGroup groups = 1; }.
 */
public class ResponseParser {
    private final Vector<ResultGroup> mGroups = new Vector<ResultGroup>();

    private ResponseParser() {
    }

    public static ResponseParser parse(byte[] content) throws IOException {
        ResponseParser response = new ResponseParser();
        WireFormat groups = new WireFormat(content);
        // Empty content ends the loop at once and leaves zero groups.
        for (int field; (field = groups.nextField()) != 0; ) {
            if (field != 1) {
                groups.skip();
                continue;
            }
            ResultGroup group = new ResultGroup();
            WireFormat items = new WireFormat(groups.readBytes());
            for (int itemField; (itemField = items.nextField()) != 0; ) {
                if (itemField == 1) {
                    group.getItems().add(parseItem(items.readBytes()));
                } else {
                    items.skip();
                }
            }
            response.mGroups.add(group);
        }
        return response;
    }

    /**
     * A level or subType that is absent stays 0; if one repeats, the last value wins.
     */
    private static ResultItem parseItem(byte[] bytes) throws IOException {
        int level = 0;
        int subType = 0;
        WireFormat item = new WireFormat(bytes);
        for (int field; (field = item.nextField()) != 0; ) {
            if (field == 1) {
                level = (int) item.readVarint();
            } else if (field == 2) {
                subType = (int) item.readVarint();
            } else {
                item.skip();
            }
        }
        return new ResultItem(level, subType);
    }

    public Vector<ResultGroup> getGroups() {
        return mGroups;
    }
}
