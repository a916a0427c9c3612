/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalsafen.padvish.APLicenseManager;

public class APLicenseData {
}
