/*
 * Classifies a URL's safety: the tokenized URL and the client info, whose cid comes from an asset
 * XML file, are built into a request buffer, ResponsePacketDecoder.decode turns that buffer into
 * an envelope header, and the first item of the first result group fills the caller's UrlResult.
 * doQuery reports URL_QUERY_OK, a negative local code, or the envelope's own error code.
 */
package com.qihoo360.mobilesafe.cloudsafe;

import android.content.Context;
import android.util.Pair;

import com.qihoo360.mobilesafe.cloudsafe.model.ClientInfo;
import com.qihoo360.mobilesafe.cloudsafe.model.ResponseParser;
import com.qihoo360.mobilesafe.cloudsafe.model.ResultGroup;
import com.qihoo360.mobilesafe.cloudsafe.model.ResultItem;
import com.qihoo360.mobilesafe.cloudsafe.protocol.ResponseEnvelope;
import com.qihoo360.mobilesafe.cloudsafe.protocol.codec.Tokenizer;
import com.qihoo360.mobilesafe.cloudsafe.protocol.ResponsePacketDecoder;
import com.qihoo360.mobilesafe.cloudsafe.request.CloudRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

public class UrlQuery {
    public static final int QUERY_METHOD = 5;
    public static final int URL_TYPE_NORMAL = 0;
    public static final int URL_TYPE_RISK = 1;
    public static final int URL_TYPE_UNKNOWN = -1;
    public static final int URL_TYPE_LOCAL = -2;
    /**
     * Filled in by doQuery; type is URL_TYPE_NORMAL or URL_TYPE_RISK, and level and subType are
     * set only when the group has an item, otherwise they keep their previous values.
     */
    public static class UrlResult {
        public int type;
        public int subType;
        public int level;
    }

    public static final int URL_QUERY_OK = 0;
    public static final int URL_QUERY_INVALID_RESP = -1001;
    public static final int URL_QUERY_ERR_UNKNOWN = -2000;


    private ClientInfo config;
    /**
     * Stays null until the first addGref and is passed to CloudRequest.buildRequest as it stands;
     * pairs keep insertion order and duplicates are allowed.
     */
    private List<Pair<String, String>> grefs;
    private List<Pair<String, String>> extraParams;

    public UrlQuery(Context context) throws Exception {
        // readCid may throw, which fails construction; a file without a cid entry gives "".
        String cid = readCid(context);

        config = new ClientInfo("mobileurl", "urlsafe", cid, 10000, 10000);
    }

    public int doQuery(Context context, String url, UrlResult result, int reqType) {
        int retcode = URL_QUERY_ERR_UNKNOWN;
        byte[] reqBuf = CloudRequest.buildRequest(context, Tokenizer.tokenize(url), grefs, extraParams, config);
        // A null or empty request returns URL_QUERY_ERR_UNKNOWN without decoding.
        if (reqBuf == null || reqBuf.length <= 0) {
            return retcode;
        }
        ResponseEnvelope.EnvelopeHeader envelopeHeader = ResponsePacketDecoder.decode(reqBuf, QUERY_METHOD, reqType);
        // A non-zero envelope error code is returned unchanged, so callers may see codes other
        // than the constants here.
        if (envelopeHeader.errorCode != 0) {
            retcode = envelopeHeader.errorCode;
        } else {
            // From here on, missing content, an empty group list or an IOException from parsing
            // all report URL_QUERY_INVALID_RESP.
            retcode = URL_QUERY_INVALID_RESP;
            byte[] content = envelopeHeader.content;
            if (content == null) {
                return retcode;
            }

            try {
                Vector<ResultGroup> groups = ResponseParser.parse(content).getGroups();
                if (!groups.isEmpty()) {
                    ResultGroup resultGroup = groups.get(0);
                    Vector<ResultItem> items = resultGroup.getItems();
                    // A group with no items counts as a normal URL and succeeds.
                    if (items.isEmpty()) {
                        result.type = URL_TYPE_NORMAL;
                        retcode = URL_QUERY_OK;
                        return retcode;
                    }
                    ResultItem item = items.get(0);
                    result.level = item.getLevel();
                    result.subType = item.getSubType();
                    // Levels of 50 or more are risky: 50 gives URL_TYPE_RISK, 49 gives
                    // URL_TYPE_NORMAL.
                    if (result.level >= 50) {
                        result.type = URL_TYPE_RISK;
                    } else {
                        result.type = URL_TYPE_NORMAL;
                    }
                    retcode = URL_QUERY_OK;
                }
            } catch (IOException e) {}
        }
        return retcode;
    }

    public void addGref(Pair<String, String> pair) {
        if (grefs == null) {
            grefs = new ArrayList<Pair<String, String>>();
        }
        grefs.add(pair);
    }

    /**
     * Walks parser events until END_DOCUMENT and returns the value attribute of the first sdk
     * start tag whose key attribute is "cid"; getName is null outside tags, which the equals call
     * tolerates.
     */
    private String readCid(Context context) throws Exception {
        XmlPullParser xmlPullParser = null;
        xmlPullParser = context.getAssets()
                .openXmlResourceParser("res/xml/cid_config.xml");
        String cid = "";
        int eventType = xmlPullParser.getEventType();
        String name;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            name = xmlPullParser.getName();
            switch (eventType) {
            case XmlPullParser.START_TAG:
                if ("sdk".equals(name)) {
                    String key = xmlPullParser.getAttributeValue(null, "key");
                    if ("cid".equals(key)) {
                        cid = xmlPullParser.getAttributeValue(null, "value");
                        return cid;
                    }
                }
                break;
            default:
                break;
            }
            eventType = xmlPullParser.next();
        }
        return cid;
    }
}
