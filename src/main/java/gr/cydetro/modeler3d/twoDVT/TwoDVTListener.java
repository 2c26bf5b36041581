/*
 * Callback through which TwoDVT reports new x and y values to observers.
 */
package gr.cydetro.modeler3d.twoDVT;

import java.util.EventListener;

public interface TwoDVTListener extends EventListener {

    public void valueChanged(TwoDVTEvent e);
}
