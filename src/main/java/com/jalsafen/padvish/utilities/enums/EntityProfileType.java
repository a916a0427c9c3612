package com.jalsafen.padvish.utilities.enums;

/**
 * What a scanned profile describes; DataBaseBundle reads it by name from the bundle file.
 */
public enum EntityProfileType {
    APP,
    FILE
}
