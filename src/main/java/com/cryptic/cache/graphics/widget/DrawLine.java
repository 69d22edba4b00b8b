package com.cryptic.cache.graphics.widget;

import unnamed.Widget;

/**
 * A type-27 widget: a straight line of width pixels (also for vertical lines), lineWidth thick,
 * in defaultColor.
 */
public class DrawLine extends Widget {

    public enum LineType {
        HORIZONTAL,
        VERTICAL
    }

    private final LineType lineType;

    public DrawLine(LineType lineType) {
        this.lineType = lineType;
        this.type = 27;
    }

    public LineType getLineType() {
        return lineType;
    }
}
