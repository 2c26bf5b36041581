// Stand-in for the com.zookitec.layout library, which no registry serves: constant expressions.
package com.zookitec.layout;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.Map;

/**
 * Makes expressions of plain numbers.
 */
public class MathEF {

    /**
     * @param value a number of pixels.
     * @return an expression that is always that number.
     */
    public static Expression constant(final double value) {
        return new Expression() {
            double getValue(Map<Component, Rectangle> placed) {
                return value;
            }
        };
    }
}
