package com.ixdadex.okao;

/**
*	CommonV6.
* <BR>Common processing module.<BR>
*/
public final class CommonV6 extends OkaoHandle {
   
	static { System.loadLibrary("eOkao"); }

    private CommonV6() {}

	/** Create a CommonV6 instance.
	 * @return  A CommonV6 instance, or null if the native handle could not be created.
	 */
	public static CommonV6 CreateHandle()
	{
		// Creation goes only through here because the constructor is private. A handle of 0 means
		// the native side made no instance, so the caller gets null rather than an unusable
		// object.
		CommonV6	co = new CommonV6();
		co.okaoHandle = co.CreateHandleNative();
		if( co.okaoHandle == 0 )
			co = null;
		return co;
	}

	/** Delete the handle of this class instance.
	 * @return OKAO function execution result, or -7 if there is no handle. @see ResultCode.
	 */
	public int DeleteHandle()
	{
		int		nRet	= OkaoErrorCodes.OKAO_ERR_NOHANDLE;
	
		if( okaoHandle != 0)
		{			
			nRet = DeleteHandle( okaoHandle );
			// Zeroing the handle makes a second DeleteHandle return -7 instead of passing a handle
			// that was already deleted to native code again.
			okaoHandle = 0;
		}
		
		return nRet;
	}

	/** Create an instance of this class.
	 * @return Handle of the instance of this class.
	 */
	private native long	CreateHandleNative();

	/** Delete an instance of this class.
	 * @return OKAO function execution result. @see ResultCode.
	 */
	private native int	DeleteHandle( long hCom );


	/** Get the version number. 
	* @param nMajor	Integer type object for reading the major version.
	* @param nMinor	Integer type object for reading the minor version.
	* @return OKAO function execution result.  @see ResultCode.
	*/ 
	public static native int
	GetVersion(
		Int nMajor,
		Int nMinor
	);
};
