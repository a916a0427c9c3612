/*
 * Seven constants naming SMS command kinds, OK among them.
 */
package com.jalsafen.padvish.APAntiTheft;

public enum SMSCommands
{
    LOCK,
    WIPE,
    FIND,
    ALARM,
    GETPIC,
    LOCKP,
    OK
}
