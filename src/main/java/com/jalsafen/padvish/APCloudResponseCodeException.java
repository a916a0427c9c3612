package com.jalsafen.padvish;

/**
 *
 * This class is an Exception for Cloud servers.
 */
@SuppressWarnings("serial")
class APCloudResponseCodeException extends Exception {

    /**
     *
     * public Constructor for create a new exception message
     * @param message String
     */
	public APCloudResponseCodeException(String message) {
		super(message);
	}
}
