/*
 * Sends a packet to the cloud as an HTTP POST and decodes the answer into a
 * ResponseEnvelope.EnvelopeHeader. decode never throws. Any IOException on the way, including a
 * missing server property, is logged and reported as errorCode ERROR_NETWORK.
 */
package com.qihoo360.mobilesafe.cloudsafe.protocol;

import android.util.Log;

import com.qihoo360.mobilesafe.cloudsafe.protocol.codec.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Exchanges a request packet with the cloud and decodes the response packet. The cloud's address
 * is the system property "cloudsafe.server" (for example http://127.0.0.1:8080/); the method and
 * type of the query go with it as URL parameters, the packet as the POST body.
 */
public class ResponsePacketDecoder {
    private static final String TAG = "ResponsePacketDecoder";
    private static final String SERVER_PROPERTY = "cloudsafe.server";
    /**
     * Replaces the cloud's own errorCode whenever no answer could be read or decoded.
     */
    private static final int ERROR_NETWORK = -1;

    public static ResponseEnvelope.EnvelopeHeader decode(byte[] packet, int method, int type) {
        ResponseEnvelope.EnvelopeHeader header = new ResponseEnvelope.EnvelopeHeader();
        try {
            String server = System.getProperty(SERVER_PROPERTY);
            if (server == null) {
                throw new IOException("no " + SERVER_PROPERTY + " set");
            }
            // For method 2 and type 1 the URL is the server value followed directly by
            // "?method=2&type=1", so the property itself must not carry a query string.
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "?method=" + method
                    + "&type=" + type).openConnection();
            WireFormat response;
            try {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(packet);
                } finally {
                    out.close();
                }
                // The whole body is read into memory before disconnect, so the fields are parsed
                // afterwards. An HTTP error status makes getInputStream throw, which lands in the
                // catch.
                response = new WireFormat(readAll(connection.getInputStream()));
            } finally {
                connection.disconnect();
            }
            // Unknown fields are skipped; a missing errorCode stays 0 and a missing content stays
            // null. If the bytes break off midway, fields read so far stay set, but errorCode
            // becomes ERROR_NETWORK.
            for (int field; (field = response.nextField()) != 0; ) {
                if (field == 1) {
                    header.errorCode = (int) response.readVarint();
                } else if (field == 2) {
                    header.content = response.readBytes();
                } else {
                    response.skip();
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "cloud query failed: " + e);
            header.errorCode = ERROR_NETWORK;
        }
        return header;
    }

    /**
     * Reads until read returns -1 at end of stream, and closes the stream even when a read fails.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }
}
