/*
 * Holds shared static screen dimensions alongside a fixed table of pixel sizes.
 */
package com.xxx.device;

public final class ScreenSizes {
    public static final int[] screenSizes = {480, 720, 1080, 854, 1280, 1920};
    public static int screenHeight;
    public static int screenWidth;
}
