/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalsafen.padvish.APScanner;

public class APScannerManager {
}
