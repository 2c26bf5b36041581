// Stand-in for the com.zookitec.layout library, which no registry serves: expressions of a child
// placed earlier in the same layout pass.
package com.zookitec.layout;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.Map;

/**
 * Makes expressions of the bounds of a child placed earlier in the same layout pass.
 */
public class ComponentEF {

    /**
     * @param component the child.
     * @return the x of its right edge.
     */
    public static Expression right(final Component component) {
        return new Expression() {
            double getValue(Map<Component, Rectangle> placed) {
                return placed.get(component).getMaxX();
            }
        };
    }

    /**
     * @param component the child.
     * @return the y of its bottom edge.
     */
    public static Expression bottom(final Component component) {
        return new Expression() {
            double getValue(Map<Component, Rectangle> placed) {
                return placed.get(component).getMaxY();
            }
        };
    }

    /**
     * @param component the child.
     * @return the y of its middle.
     */
    public static Expression centerY(final Component component) {
        return new Expression() {
            double getValue(Map<Component, Rectangle> placed) {
                return placed.get(component).getCenterY();
            }
        };
    }
}
