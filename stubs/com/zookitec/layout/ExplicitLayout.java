// Stand-in for the com.zookitec.layout library, which no registry serves: a layout manager that
// places each child by its ExplicitConstraints.
package com.zookitec.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Places each child by its ExplicitConstraints, in the order in which the children were added, so
 * that a child's constraints may refer to the children added before it.
 */
public class ExplicitLayout implements LayoutManager2 {

    private ArrayList<ExplicitConstraints> constraintsList = new ArrayList<ExplicitConstraints>();

    /**
     * Works out the bounds of each child in this layout pass, without moving it.
     */
    private Map<Component, Rectangle> place() {
        Map<Component, Rectangle> placed = new LinkedHashMap<Component, Rectangle>();
        for (ExplicitConstraints constraints : constraintsList) {
            placed.put(constraints.component, constraints.place(placed));
        }
        return placed;
    }

    public void addLayoutComponent(Component component, Object constraints) {
        constraintsList.add((ExplicitConstraints) constraints);
    }

    public void addLayoutComponent(String name, Component component) {
    }

    public void removeLayoutComponent(Component component) {
        Iterator<ExplicitConstraints> iterator = constraintsList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().component == component) {
                iterator.remove();
            }
        }
    }

    public void layoutContainer(Container parent) {
        for (Map.Entry<Component, Rectangle> entry : place().entrySet()) {
            entry.getKey().setBounds(entry.getValue());
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        Map<Component, Rectangle> placed = place();
        int width = 0;
        int height = 0;
        for (ExplicitConstraints constraints : constraintsList) {
            Rectangle bounds = placed.get(constraints.component);
            if (constraints.widthIncluded) {
                width = Math.max(width, bounds.x + bounds.width);
            }
            if (constraints.heightIncluded) {
                height = Math.max(height, bounds.y + bounds.height);
            }
        }
        Insets insets = parent.getInsets();
        return new Dimension(width + insets.right, height + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    public void invalidateLayout(Container parent) {
    }
}
