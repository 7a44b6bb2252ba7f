/*
 * Stand-in for the face engine behind the eOkao, eOkaoCo, eOkaoDt, eOkaoPt and eOkaoPe native
 * libraries, shared by their shadows. It does not look at the image: it "finds" the faces the
 * system property okao.faces gives, none by default. Each face is
 * "left,top,right,bottom,gender,age" in image pixels (gender 0 female, 1 male); faces are split
 * by ';', e.g. -Dokao.faces=100,80,300,280,1,30;400,90,560,250,0,24
 */
package com.ixdadex.okao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class OkaoStandIn {
    static final String FACES_PROPERTY = "okao.faces";
    /** Confidence reported for everything the stand-in finds. */
    static final int CONFIDENCE = 1000;

    private static final AtomicLong sNextHandle = new AtomicLong(1);
    /** Maximum face count per detection-result handle. */
    static final Map<Long, Integer> sMaxFaces = new ConcurrentHashMap<Long, Integer>();
    /** Faces held by each detection-result handle. */
    static final Map<Long, List<int[]>> sResults = new ConcurrentHashMap<Long, List<int[]>>();
    /** The face a parts-detection, parts-result or estimation handle works on; null for none. */
    static final Map<Long, int[]> sFaces = Collections.synchronizedMap(new HashMap<Long, int[]>());

    private OkaoStandIn() {
    }

    static long newHandle() {
        return sNextHandle.getAndIncrement();
    }

    static List<int[]> configuredFaces() {
        List<int[]> faces = new ArrayList<int[]>();
        for (String face : System.getProperty(FACES_PROPERTY, "").split(";")) {
            if (face.trim().isEmpty()) {
                continue;
            }
            String[] values = face.split(",");
            int[] parsed = new int[6];
            for (int i = 0; i < parsed.length; i++) {
                parsed[i] = Integer.parseInt(values[i].trim());
            }
            faces.add(parsed);
        }
        return faces;
    }

    /** The configured face with these corners, or null. */
    static int[] faceAt(Point leftTop, Point rightBottom) {
        for (int[] face : configuredFaces()) {
            if (face[0] == leftTop.getX() && face[1] == leftTop.getY()
                    && face[2] == rightBottom.getX() && face[3] == rightBottom.getY()) {
                return face;
            }
        }
        return null;
    }
}
