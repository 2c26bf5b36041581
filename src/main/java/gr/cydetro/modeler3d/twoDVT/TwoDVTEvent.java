package gr.cydetro.modeler3d.twoDVT;

import java.util.EventObject;

/**
 * The (x, y) that the user set in the plot of a TwoDVT.
 */
public class TwoDVTEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private double x;
    private double y;

    /**
     * Creates the event.
     *
     * @param source the TwoDVT that fires it.
     * @param x the new x.
     * @param y the new y.
     */
    public TwoDVTEvent(Object source, double x, double y) {
        super(source);
        this.x = x;
        this.y = y;
    }

    /**
     * @return the new x.
     */
    public double getX() {
        return x;
    }

    /**
     * @return the new y.
     */
    public double getY() {
        return y;
    }
}
