// Stand-in for the com.zookitec.layout library, which no registry serves: expressions of a
// container's inside, within its insets.
package com.zookitec.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Map;

/**
 * Makes expressions of the inside of a container, within its insets.
 */
public class ContainerEF {

    /**
     * @param container the container.
     * @return the x of the container's inside.
     */
    public static Expression left(final Container container) {
        return new Expression() {
            double getValue(Map<Component, Rectangle> placed) {
                return container.getInsets().left;
            }
        };
    }

    /**
     * @param container the container.
     * @return the y of the container's inside.
     */
    public static Expression top(final Container container) {
        return new Expression() {
            double getValue(Map<Component, Rectangle> placed) {
                return container.getInsets().top;
            }
        };
    }

    /**
     * @param container the container.
     * @return the width of the container's inside.
     */
    public static Expression width(final Container container) {
        return new Expression() {
            double getValue(Map<Component, Rectangle> placed) {
                Insets insets = container.getInsets();
                return container.getWidth() - insets.left - insets.right;
            }
        };
    }

    /**
     * @param container the container.
     * @return the height of the container's inside.
     */
    public static Expression height(final Container container) {
        return new Expression() {
            double getValue(Map<Component, Rectangle> placed) {
                Insets insets = container.getInsets();
                return container.getHeight() - insets.top - insets.bottom;
            }
        };
    }

    /**
     * @param container the container.
     * @return the y of the middle of the container's inside.
     */
    public static Expression centerY(final Container container) {
        return new Expression() {
            double getValue(Map<Component, Rectangle> placed) {
                return top(container).getValue(placed) + height(container).getValue(placed) / 2;
            }
        };
    }
}
