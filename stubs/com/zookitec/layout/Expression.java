// Stand-in for the com.zookitec.layout library, which no registry serves: a length or a position,
// worked out in each layout pass.
package com.zookitec.layout;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.Map;

/**
 * A length or a position in pixels, worked out when the container is laid out.
 */
public abstract class Expression {

    /**
     * @param placed the bounds of the children placed so far in this layout pass.
     * @return the value in pixels.
     */
    abstract double getValue(Map<Component, Rectangle> placed);

    /**
     * @param other the expression to subtract.
     * @return this expression less the other one.
     */
    public Expression subtract(final Expression other) {
        return new Expression() {
            double getValue(Map<Component, Rectangle> placed) {
                return Expression.this.getValue(placed) - other.getValue(placed);
            }
        };
    }
}
