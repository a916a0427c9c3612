package com.jalsafen.padvish.APSender;

/**
 * Common contract for the SMS and email senders. The returned flag reports whether the message was
 * handed off for sending.
 */
public interface APSenderInterface {
    /**
     * This method sends the message according to the information passed to it
     *
     * @param address        The destination address
     * @param text           The text of the message
     * @param senderNumber   sender number
     */
    boolean send(String address,String text,String senderNumber);
}
