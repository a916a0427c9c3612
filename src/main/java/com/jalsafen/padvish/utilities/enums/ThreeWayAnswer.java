package com.jalsafen.padvish.utilities.enums;

/**
 * Yes, no, or could not tell (the result of erasing a threat).
 */
public enum ThreeWayAnswer {
    TRUE,
    FALSE,
    UNKNOWN
}
