/*
 * Holds one decoded code and classifies its text on demand. Each call to getQRCodeType tests the
 * text against the card check and the two URL patterns.
 */
package com.zainamai.barcodesdk.utils;

import java.util.regex.Pattern;

/**
 * One decoded code: its text, whether a 1D barcode or a QR code gave it, the barcode format, and
 * what kind of content the text holds.
 */
public class QScanResult {
    public enum CodeType { BARCODE, QRCODE }

    public enum QRCodeType { HTTP_URL, WEIXIN_URL, PLAIN_TEXT, VCARD }

    /**
     * matches() must cover the whole text, so a URL with spaces or surrounding words counts as
     * plain text. An optional "URL:" prefix is allowed, and the scheme is case-insensitive.
     */
    private static final Pattern HTTP_URL = Pattern.compile("(URL:)?(?i:https?://\\S+)");
    private static final Pattern WEIXIN_URL = Pattern.compile("(URL:)?(?i:https?://weixin\\.qq\\.com(/\\S*)?)");

    private final String mResult;
    private final CodeType mCodeType;
    private final String mBarcodeType;

    public QScanResult(String result, CodeType codeType, String barcodeType) {
        mResult = result;
        mCodeType = codeType;
        mBarcodeType = barcodeType;
    }

    public String getResult() {
        return mResult;
    }

    public CodeType getCodeType() {
        return mCodeType;
    }

    public String getBarcodeType() {
        return mBarcodeType;
    }

    public QRCodeType getQRCodeType() {
        if (VCardInfo.isCard(mResult)) {
            return QRCodeType.VCARD;
        } else if (WEIXIN_URL.matcher(mResult).matches()) {
            return QRCodeType.WEIXIN_URL;
        } else if (HTTP_URL.matcher(mResult).matches()) {
            return QRCodeType.HTTP_URL;
        }
        return QRCodeType.PLAIN_TEXT;
    }

    public VCardInfo getVCardInfo() {
        return VCardInfo.parse(mResult);
    }
}
