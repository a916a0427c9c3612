/*
 * Mutable holder of a scan result, flags and malwareName; defaults are 0, 0 and null.
 */
package com.jalsafen.padvish;

public class ScanDetail {
	public int result;
	public int flags;
	public String malwareName;
	
	public ScanDetail() {
	}
}
