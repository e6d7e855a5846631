/*
 * Thirteen named page transition styles; no behavior is attached to them here.
 */
package com.braneza.voguemini.view.xbanner.transformers;

public enum Transformer {
    Default,
    Alpha,
    Rotate,
    Cube,
    Flip,
    Accordion,
    ZoomFade,
    ZoomCenter,
    ZoomStack,
    Stack,
    Depth,
    Zoom,
    Scale
}
