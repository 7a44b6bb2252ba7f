// Stand-in for the URL-check cloud: an HTTP server on 127.0.0.1 that reads the protobuf Request
// ResponsePacketDecoder posts and answers a ResponseEnvelope whose one ResultItem has level 90
// when the host of the request content is on its dangerous list (or under one of its domains),
// level 0 otherwise. Point the app at it with the system property "cloudsafe.server" = getUrl().
package com.qihoo360.mobilesafe.cloudsafe;

import com.qihoo360.mobilesafe.cloudsafe.protocol.codec.WireFormat;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

public class UrlCloudServer {
    private static final int LEVEL_DANGEROUS = 90;

    private final HttpServer mServer;
    private final List<String> mDangerousHosts;

    public UrlCloudServer(String... dangerousHosts) throws IOException {
        mDangerousHosts = Arrays.asList(dangerousHosts);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::answer);
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String content = new String(field(field(field(readAll(exchange.getRequestBody()), 8), 2), 1), "UTF-8");
        String host = content.split("/", 2)[0];
        int level = 0;
        for (String dangerous : mDangerousHosts) {
            if (host.equals(dangerous) || host.endsWith("." + dangerous)) {
                level = LEVEL_DANGEROUS;
            }
        }
        ByteArrayOutputStream item = new ByteArrayOutputStream();
        WireFormat.writeVarint(item, 1, level);
        WireFormat.writeVarint(item, 2, 0);
        ByteArrayOutputStream group = new ByteArrayOutputStream();
        WireFormat.writeBytes(group, 1, item.toByteArray());
        ByteArrayOutputStream groups = new ByteArrayOutputStream();
        WireFormat.writeBytes(groups, 1, group.toByteArray());
        ByteArrayOutputStream envelope = new ByteArrayOutputStream();
        WireFormat.writeVarint(envelope, 1, 0);
        WireFormat.writeBytes(envelope, 2, groups.toByteArray());
        exchange.sendResponseHeaders(200, envelope.size());
        OutputStream out = exchange.getResponseBody();
        out.write(envelope.toByteArray());
        out.close();
    }

    // The first length-delimited field with this number: Request.envelopes (8) -> Envelope.body (2)
    // -> RequestBody.content (1).
    private static byte[] field(byte[] message, int number) throws IOException {
        WireFormat reader = new WireFormat(message);
        for (int field; (field = reader.nextField()) != 0; ) {
            if (field == number) {
                return reader.readBytes();
            }
            reader.skip();
        }
        return new byte[0];
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }
}
