/*
 * Stand-in for the vendor framework's android.media.MMPlugInParam: the key/value parameter bag
 * of an effect plug-in, flattened to and read back from "key=value;key=value".
 */
package android.media;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class MMPlugInParam {
    private final LinkedHashMap<String, String> mMap = new LinkedHashMap<String, String>();

    public void set(String key, String value) {
        mMap.put(key, value);
    }

    public void set(String key, int value) {
        mMap.put(key, Integer.toString(value));
    }

    public String flatten() {
        StringBuilder flattened = new StringBuilder();
        for (Map.Entry<String, String> e : mMap.entrySet()) {
            if (flattened.length() > 0) {
                flattened.append(';');
            }
            flattened.append(e.getKey()).append('=').append(e.getValue());
        }
        return flattened.toString();
    }

    public void unflatten(String flattened) {
        mMap.clear();
        TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(';');
        splitter.setString(flattened);
        for (String kv : splitter) {
            int pos = kv.indexOf('=');
            if (pos != -1) {
                mMap.put(kv.substring(0, pos), kv.substring(pos + 1));
            }
        }
    }
}
