package com.lorvadex.android.ssm;

/**
 * Provides transparent information about the status of a space to the client.
 * 
 * @hide
 */
public final class SpaceStatus {
    /** Do not instantiate. */
    private SpaceStatus() {
    }

    /**
     * Non-negative values are states and negative values are errors, as stored in
     * SpaceInfo.statusCode.
     */
    public static final int STATUS_ACTIVE = 0;

    public static final int STATUS_REGISTERING = 1;

    public static final int STATUS_AUTHORIZING = 2;

    public static final int ERROR_POLICY = -1;

    public static final int ERROR_INVITATION_REUSE = -2;

    public static final int ERROR_REGISTRATION = -3;

    public static final int ERROR_UNKNOWN = -4;
}
