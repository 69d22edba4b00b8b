package com.cryptic.draw.widget.components;

/**
 * Holder of the drawing styles of type-14 rectangle widgets.
 */
public class Rasterizer {

    /**
     * NORMAL fills three nested layers, OUTLINE draws them as outlines (the inner one translucent),
     * GRAY_SCALE greys what is below, BOX draws one translucent outline with the widget's opacity.
     */
    public enum RasterizerType {
        NORMAL,
        OUTLINE,
        GRAY_SCALE,
        BOX
    }
}
