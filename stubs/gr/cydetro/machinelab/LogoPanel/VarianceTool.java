// Stand-in for the host program's VarianceTool, which is not part of TwoDVT: it keeps its
// listeners and tells them each x or y value handed to it.
package gr.cydetro.machinelab.LogoPanel;

import java.util.ArrayList;

/**
 * Holds a 2D value whose x and y the host sets, each with its range.
 */
public class VarianceTool {

    private ArrayList<VarianceListener> listeners = new ArrayList<VarianceListener>();

    /**
     * Adds a listener.
     *
     * @param listener the listener to be added.
     */
    public void addVarianceListener(VarianceListener listener) {
        listeners.add(listener);
    }

    /**
     * Sets x and tells each listener.
     *
     * @param value the new x value.
     * @param from the start of its range.
     * @param to the end of its range.
     */
    public void setX(double value, double from, double to) {
        for (VarianceListener listener : listeners) {
            listener.xChanged(new VarianceEvent(this, value, from, to));
        }
    }

    /**
     * Sets y and tells each listener.
     *
     * @param value the new y value.
     * @param from the start of its range.
     * @param to the end of its range.
     */
    public void setY(double value, double from, double to) {
        for (VarianceListener listener : listeners) {
            listener.yChanged(new VarianceEvent(this, value, from, to));
        }
    }
}
