package com.ixdadex.okao;

/**
 * Error Codes
 */
public interface OkaoErrorCodes {

    // Normal end
    public static final int OKAO_NORMAL = 0;
    // Time over
    public static final int OKAO_TIMEOUT = 1;
    // Not implemented
    public static final int OKAO_NOTIMPLEMENTED = 2;
    // Abnormal end
    public static final int OKAO_HALT = 3;
    // Memory shortage
    public static final int OKAO_MEMORYSHORTAGE = 4;
    // Break
    public static final int OKAO_BREAK = 5;
    // Various errors
    public static final int OKAO_ERR_VARIOUS = -1;
    // Initialization error
    public static final int OKAO_ERR_INITIALIZE = -2;
    // Parameter error
    public static final int OKAO_ERR_INVALIDPARAM = -3;
    // Memory insufficient error
    public static final int OKAO_ERR_ALLOCMEMORY = -4;
    // Mode different error
    public static final int OKAO_ERR_MODEDIFFERENT = -5;
    // Memory not allocated error
    public static final int OKAO_ERR_NOALLOC = -6;
    // Handle null error
    public static final int OKAO_ERR_NOHANDLE = -7;
    // Process error
    public static final int OKAO_ERR_PROCESSCONDITION = -8;
    // Thread error
    public static final int OKAO_ERR_THREAD = -9;

}
