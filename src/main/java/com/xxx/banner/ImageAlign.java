package com.xxx.banner;

/**
 * How WebImageView places its drawable in MATRIX mode.
 */
public enum ImageAlign {
    LEFT,
    RIGHT,
    BOTTOM,
    CENTER_HIGH,
    CENTER,
    CENTER_WIDTH
}
