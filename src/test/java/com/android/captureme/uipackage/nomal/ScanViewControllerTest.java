/*
 * Runs the scan result screen in a CameraActivity started by CameraHost. Each test sends a
 * QScanResult through the scheduler's private sendMessageToUI so that the scan tip appears. It
 * then taps the tip and a button, and reads the outcome from views, the clipboard, toasts or the
 * intents the activity starts. Link checks go to a local URL check server named in a system
 * property before launch; its verdict arrives asynchronously, so tests wait on the result text.
 * Contact saving is checked on the intent that ProxyLauncher starts.
 */
package com.android.captureme.uipackage.nomal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.ProxyLauncher;
import com.android.captureme.R;
import com.android.captureme.uipackage.UICommand;
import com.qihoo360.mobilesafe.cloudsafe.UrlCloudServer;
import com.zainamai.barcodesdk.utils.QScanResult;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The scan result screen in the running camera app. Nothing in the app sends a decoded code to
 * its UI, so each test sends UICommand.MSG_SHOW_SCAN_TIPS the way the scheduler sends its UI
 * messages, taps the tip, and then the screen's own buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanViewControllerTest {
    private CameraHost mHost;
    private CameraActivity mActivity;
    /**
     * Local URL check server; setUp starts it and tearDown stops it.
     */
    private UrlCloudServer mCloud;

    @Before
    public void setUp() throws Exception {
        // The tests expect hosts under the given domain to be rated dangerous and any other host
        // safe.
        mCloud = new UrlCloudServer("malware.test");
        // Set before the activity launches, so the app's link check goes to this server's URL;
        // cleared again in tearDown.
        System.setProperty("cloudsafe.server", mCloud.getUrl());
        mHost = new CameraHost();
        // Launches the camera activity and returns it; every view lookup below goes through it.
        mActivity = mHost.launch();

        // The result screen opens only while the product lookup app is installed.
        PackageInfo barcodeApp = new PackageInfo();
        barcodeApp.packageName = "com.qihoo360.commodity_barcode.qikoo";
        // Registers the package with the shadow package manager, so the app sees it as installed.
        shadowOf(mActivity.getPackageManager()).installPackage(barcodeApp);
    }

    @After
    public void tearDown() {
        System.clearProperty("cloudsafe.server");
        // Also runs after the cloud-down test has stopped the server itself.
        mCloud.stop();
    }

    @Test
    public void openLinkStartsTheBrowserOnTheLinkWithoutItsUrlPrefix() {
        // The QR text carries a URL: prefix; the screen shows the link without it.
        scanAndOpen("URL:https://www.example.org/menu?id=7", QScanResult.CodeType.QRCODE);
        // The link check runs in the background, so the test waits for its verdict before reading.
        waitForVerdict();
        assertEquals("https://www.example.org/menu?id=7", text(R.id.scan_uri));

        tap(R.id.scan_bottom_btn);

        // The bottom button starts an ACTION_VIEW intent on the link, without the prefix.
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://www.example.org/menu?id=7"), started.getData());
    }

    @Test
    public void urlCheckShowsTheCloudVerdict() {
        scanAndOpen("http://login.malware.test/account", QScanResult.CodeType.QRCODE);
        waitForVerdict();
        assertEquals(string(R.string.check_scan_uri_dangerous), text(R.id.check_security_result));
        assertEquals(string(R.string.suggest_not_to_access_the_website), text(R.id.scan_bottom_btn));

        // Back closes the first result before the second code is scanned.
        tap(R.id.scan_back);
        scanAndOpen("https://www.example.org/", QScanResult.CodeType.QRCODE);
        waitForVerdict();
        assertEquals(string(R.string.check_scan_uri_success), text(R.id.check_security_result));
        assertEquals(string(R.string.access_the_website), text(R.id.scan_bottom_btn));
    }

    @Test
    public void urlCheckWithTheCloudDownRatesTheLinkUnknown() {
        // With the server stopped before the scan, the check cannot reach it and the verdict is
        // expected to be unknown.
        mCloud.stop();
        scanAndOpen("https://www.example.org/", QScanResult.CodeType.QRCODE);
        waitForVerdict();
        assertEquals(string(R.string.check_scan_uri_unknown), text(R.id.check_security_result));
    }

    @Test
    public void copyTextPutsThePlainTextOnTheClipboard() {
        // Plain text with no link is shown in the text-only view, and the bottom button copies it.
        scanAndOpen("Table 12, ask for Ann", QScanResult.CodeType.QRCODE);
        assertEquals("Table 12, ask for Ann", text(R.id.result_txt_only));

        tap(R.id.scan_bottom_btn);

        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item, coerced to text, must be the scanned text, and a toast confirms the
        // copy.
        assertEquals("Table 12, ask for Ann", clipboard.getPrimaryClip().getItemAt(0).coerceToText(mActivity).toString());
        assertEquals(string(R.string.already_copy_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProductBarcodeOffersItsNumberToCopy() {
        // A barcode type labels the bottom button with the copy text string, and tapping it copies
        // the number.
        scanAndOpen("6901234567892", QScanResult.CodeType.BARCODE);
        assertEquals(string(R.string.copy_txt), text(R.id.scan_bottom_btn));

        tap(R.id.scan_bottom_btn);

        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("6901234567892", clipboard.getPrimaryClip().getItemAt(0).coerceToText(mActivity).toString());
    }

    @Test
    public void saveToContactsHandsTheCardToTheContactsInsertScreen() {
        scanAndOpen("BEGIN:VCARD\nVERSION:3.0\nFN:Ann Lee\nORG:Example Ltd\nTEL;TYPE=WORK:+15550100\nTEL;TYPE=CELL:+15550111\n"
                + "EMAIL;TYPE=HOME:ann@example.org\nEND:VCARD", QScanResult.CodeType.QRCODE);
        ListView rows = (ListView) mActivity.findViewById(R.id.vcard_listView_id);
        // Five rows: the name, the organisation, two phones and the email; BEGIN, VERSION and END
        // give no row.
        assertEquals(5, rows.getAdapter().getCount());
        // Builds the first row's view from the adapter, with no view to reuse, to read its label
        // and content.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals(string(R.string.scan_card_name), ((TextView) first.findViewById(R.id.scan_label)).getText().toString());
        assertEquals("Ann Lee", ((TextView) first.findViewById(R.id.scan_content)).getText().toString());

        tap(R.id.scan_bottom_btn);

        // The camera hands any such action to ProxyLauncher, which starts it for a result.
        Intent wrapper = shadowOf(mActivity).getNextStartedActivity();
        // The wrapper is the next intent the activity started; creating ProxyLauncher with it is
        // enough for it to start the insert intent.
        assertEquals(ProxyLauncher.class.getName(), wrapper.getComponent().getClassName());
        ProxyLauncher launcher = Robolectric.buildActivity(ProxyLauncher.class, wrapper).create().get();
        Intent insert = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        // The contact is inserted as a raw contact, with the name, company and email as plain
        // extras.
        assertEquals("vnd.android.cursor.dir/raw_contact", insert.getType());
        assertEquals("Ann Lee", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("Example Ltd", insert.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
        assertEquals("ann@example.org", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        // Phones go in the data list of ContentValues, in card order; TYPE=WORK maps to TYPE_WORK
        // and TYPE=CELL to TYPE_MOBILE.
        ArrayList<ContentValues> phones = insert.getParcelableArrayListExtra("data");
        assertEquals(2, phones.size());
        assertEquals("+15550100", phones.get(0).getAsString(Phone.NUMBER));
        assertEquals(Phone.TYPE_WORK, (int) phones.get(0).getAsInteger(Phone.TYPE));
        assertEquals("+15550111", phones.get(1).getAsString(Phone.NUMBER));
        assertEquals(Phone.TYPE_MOBILE, (int) phones.get(1).getAsInteger(Phone.TYPE));
    }

    @Test
    public void backClosesTheResultScreenAndBringsTheCameraBarsBack() {
        scanAndOpen("Table 12", QScanResult.CodeType.QRCODE);
        // While the result screen is open, the camera's bottom bar is hidden.
        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.camera_bottom_bar).getVisibility());

        // The scheduler takes back only while no camera context is switching.
        mHost.runUntil("the camera to settle", () -> !mActivity.getContextScheduler().isContextSwitching());
        // Back then goes to the result screen: the screen is hidden, the bar shows again and the
        // activity keeps running.
        mActivity.onBackPressed();
        idle();

        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.check_security_container).getVisibility());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.camera_bottom_bar).getVisibility());
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void saveToContactsKeepsTheCardsWebsiteBesideItsPhone() {
        // A card with one URL and one phone gives two data rows.
        scanAndOpen("BEGIN:VCARD\nVERSION:3.0\nFN:Ann Lee\nURL:https://www.example.org/\nTEL;TYPE=CELL:+15550111\nEND:VCARD",
                QScanResult.CodeType.QRCODE);
        tap(R.id.scan_bottom_btn);

        Intent wrapper = shadowOf(mActivity).getNextStartedActivity();
        Intent insert = shadowOf(Robolectric.buildActivity(ProxyLauncher.class, wrapper).create().get()).getNextStartedActivity();
        ArrayList<ContentValues> rows = insert.getParcelableArrayListExtra("data");
        assertEquals(2, rows.size());
        // The website row comes first, ahead of the phone, typed as a website item and holding its
        // URL.
        assertEquals(Website.CONTENT_ITEM_TYPE, rows.get(0).getAsString(ContactsContract.Data.MIMETYPE));
        assertEquals("https://www.example.org/", rows.get(0).getAsString(Website.URL));
    }

    @Test
    public void withoutTheProductLookupAppTheTipOpensNothing() {
        // With the package removed, tapping the tip builds no result screen, so
        // check_security_container is never found, and a toast reports the missing app.
        shadowOf(mActivity.getPackageManager()).deletePackage("com.qihoo360.commodity_barcode.qikoo");
        scanAndOpen("Table 12", QScanResult.CodeType.QRCODE);

        assertNull(mActivity.findViewById(R.id.check_security_container));
        assertEquals(string(R.string.barcode_uninstalled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTipHidesFiveSecondsAfterItShowedAndTheSameCodeSeenAgainDoesNotKeepItUp() {
        // Timeline: the code is shown at 0 s and again at 4 s, and at 5 s the tip is already
        // hidden, so the repeat does not restart the five seconds.
        show("Table 12", QScanResult.CodeType.QRCODE);
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        show("Table 12", QScanResult.CodeType.QRCODE);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.scan_details_trigger).getVisibility());

        // Once the tip is hidden, the same code shows it again.
        show("Table 12", QScanResult.CodeType.QRCODE);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.scan_details_trigger).getVisibility());
    }

    /**
     * Asserts the tip is visible before tapping, so a tip that never showed fails here rather than
     * at the click.
     */
    private void scanAndOpen(String text, QScanResult.CodeType type) {
        show(text, type);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.scan_details_trigger).getVisibility());
        tap(R.id.scan_details_trigger);
    }

    /** Sends the decoded code to the UI as the scheduler sends its UI messages. */
    private void show(String text, QScanResult.CodeType type) {
        // Calls the scheduler's private sendMessageToUI by reflection, with MSG_SHOW_SCAN_TIPS,
        // both int arguments 0 and the result object.
        ReflectionHelpers.callInstanceMethod(mActivity.getContextScheduler(), "sendMessageToUI",
                ClassParameter.from(int.class, UICommand.MSG_SHOW_SCAN_TIPS), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, new QScanResult(text, type, "EAN_13")));
        // Runs the main looper so the message is handled before the tip is read.
        idle();
    }

    private void tap(int id) {
        // performClick fires the view's click listener, and idling runs anything it posted.
        mActivity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private String string(int id) {
        return mActivity.getString(id);
    }

    private void waitForVerdict() {
        // The result text shows the in-progress string until the verdict arrives, and runUntil
        // keeps running until it changes.
        mHost.runUntil("the link check", () -> !text(R.id.check_security_result).equals(string(R.string.check_scan_in_progress)));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
