package com.jalsafen.padvish.utilities.enums;

/**
 * How Utilities.setTheme paints a background.
 */
public enum BackgroundBrushStyle {
    GRADIENT,
    SIMPLE
}
