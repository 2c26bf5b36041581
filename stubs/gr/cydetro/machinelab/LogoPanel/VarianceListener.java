// Stand-in for the host program's VarianceListener, which is not part of TwoDVT.
package gr.cydetro.machinelab.LogoPanel;

import java.util.EventListener;

/**
 * Receives the x and y changes of a VarianceTool.
 */
public interface VarianceListener extends EventListener {

    /**
     * Called when the tool's x value or range changes.
     *
     * @param event the new x value and its range.
     */
    public void xChanged(VarianceEvent event);

    /**
     * Called when the tool's y value or range changes.
     *
     * @param event the new y value and its range.
     */
    public void yChanged(VarianceEvent event);
}
