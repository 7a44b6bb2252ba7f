package com.ixdadex.okao;

/** OKAO Vision Face Detection readable result.
 */
public final class DetectionInfoDt extends DetectionInfo {
		
	/**
	 * Hides the base class's nPose. The overrides below read and write only this field.
	 */
	private int		nPose = 0;
	private	int[]	nReserved = new int[4];
	
	@Override
	public int GetPose() {
		return nPose;
	}
	
	@Override
	public void SetPose( int nPose ) {
		this.nPose	= nPose;
	}
	
	/** Gets reserved value.
    * @return Reserved value.
	*/
	public int[] GetReserved() {
		return nReserved;
	}

	/** Sets reserved value.
    * @param nReserved Reserved value.
	*/
	public void SetReserved( int[] nReserved ) {
		this.nReserved	= nReserved;
	}

}
