// Stand-in for the host program's VarianceEvent, which is not part of TwoDVT.
package gr.cydetro.machinelab.LogoPanel;

import java.util.EventObject;

/**
 * A value of one axis of a VarianceTool, with the range (from, to) that it lies in.
 */
public class VarianceEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private double value;
    private double from;
    private double to;

    /**
     * Creates the event.
     *
     * @param source the tool that fires it.
     * @param value the new value.
     * @param from the start of the range.
     * @param to the end of the range.
     */
    public VarianceEvent(Object source, double value, double from, double to) {
        super(source);
        this.value = value;
        this.from = from;
        this.to = to;
    }

    /**
     * @return the new value.
     */
    public double getValue() {
        return value;
    }

    /**
     * @return the start of the range.
     */
    public double getFrom() {
        return from;
    }

    /**
     * @return the end of the range.
     */
    public double getTo() {
        return to;
    }
}
