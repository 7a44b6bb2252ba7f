/*
 * A local UrlCloudServer is started with "malware.test" on its list, and UrlQuery is pointed at it
 * through the cloudsafe.server system property. A URL under that domain must come back as risky,
 * and an unrelated URL as normal. The property is cleared and the server stopped in finally, even
 * when an assert fails.
 */
package com.qihoo360.mobilesafe.cloudsafe;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlQueryTest {
    @Test
    public void cloudCallsAUrlOnItsListDangerousAndOthersSafe() throws Exception {
        UrlCloudServer cloud = new UrlCloudServer("malware.test");
        System.setProperty("cloudsafe.server", cloud.getUrl());
        try {
            Context context = RuntimeEnvironment.getApplication();
            UrlQuery query = new UrlQuery(context);

            UrlQuery.UrlResult dangerous = new UrlQuery.UrlResult();
            // The host has a subdomain and different letter case, and the URL carries a path and
            // fragment, yet it must still match the listed domain. 10000 is the timeout argument.
            assertEquals(UrlQuery.URL_QUERY_OK,
                    query.doQuery(context, "http://login.Malware.test/account#top", dangerous, 10000));
            assertEquals(UrlQuery.URL_TYPE_RISK, dangerous.type);

            UrlQuery.UrlResult safe = new UrlQuery.UrlResult();
            assertEquals(UrlQuery.URL_QUERY_OK, query.doQuery(context, "https://www.example.org/", safe, 10000));
            assertEquals(UrlQuery.URL_TYPE_NORMAL, safe.type);
        } finally {
            System.clearProperty("cloudsafe.server");
            cloud.stop();
        }
    }
}
