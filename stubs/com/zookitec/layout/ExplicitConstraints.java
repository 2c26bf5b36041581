// Stand-in for the com.zookitec.layout library, which no registry serves: where one child goes.
package com.zookitec.layout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Map;

/**
 * Places one child of an ExplicitLayout: a reference point (x, y) and a size.
 */
public class ExplicitConstraints {

    Component component;

    private Expression x;
    private Expression y;
    private Expression width;
    private Expression height;
    private double originX;
    private double originY;

    boolean widthIncluded;
    boolean heightIncluded;

    /**
     * Creates the constraints.
     *
     * @param component the child.
     * @param x the x of the reference point.
     * @param y the y of the reference point.
     * @param width the width, or null for the child's preferred width.
     * @param height the height, or null for the child's preferred height.
     * @param originX where the reference point lies across the width: 0 left, 0.5 centre, 1 right.
     * @param originY where the reference point lies across the height: 0 top, 0.5 centre, 1 bottom.
     * @param widthIncluded whether the child counts toward the container's preferred width.
     * @param heightIncluded whether the child counts toward the container's preferred height.
     */
    public ExplicitConstraints(Component component, Expression x, Expression y, Expression width,
            Expression height, double originX, double originY, boolean widthIncluded,
            boolean heightIncluded) {
        this.component = component;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.originX = originX;
        this.originY = originY;
        this.widthIncluded = widthIncluded;
        this.heightIncluded = heightIncluded;
    }

    /**
     * @param placed the bounds of the children placed so far in this layout pass.
     * @return the bounds of the child.
     */
    Rectangle place(Map<Component, Rectangle> placed) {
        Dimension preferred = component.getPreferredSize();
        double w = width == null ? preferred.width : width.getValue(placed);
        double h = height == null ? preferred.height : height.getValue(placed);
        return new Rectangle((int) Math.round(x.getValue(placed) - originX * w),
                (int) Math.round(y.getValue(placed) - originY * h),
                (int) Math.round(w), (int) Math.round(h));
    }
}
