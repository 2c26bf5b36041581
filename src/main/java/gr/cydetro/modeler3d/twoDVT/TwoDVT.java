/*
 * Builds a Swing window that plots a two-dimensional value and keeps it in step with a
 * VarianceTool. The constructor applies the system look and feel, then initialize creates the
 * components, lays them out and wires listeners, in that order, because layout and wiring use
 * fields the first step assigns. Each Action instance is shared by a menu item and a toolbar
 * button, so either control runs the same code, and the axis and control-point actions copy the
 * plot's new state back into both controls. Range and value events from the VarianceTool flow into
 * PlotPanel and VectorData. TwoDVTListener observers registered here are notified through
 * fireTwoDVTListeners, which is package-visible.
 */
package gr.cydetro.modeler3d.twoDVT;

import com.zookitec.layout.ComponentEF;
import com.zookitec.layout.ContainerEF;
import com.zookitec.layout.ExplicitConstraints;
import com.zookitec.layout.ExplicitLayout;
import com.zookitec.layout.MathEF;

import gr.cydetro.machinelab.LogoPanel.VarianceEvent;
import gr.cydetro.machinelab.LogoPanel.VarianceListener;
import gr.cydetro.machinelab.LogoPanel.VarianceTool;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;

public class TwoDVT extends JFrame {

    private static final long serialVersionUID = 1L;

    /**
     * Transparent content pane that stacks the menu bar, toolbar and plot, using ExplicitLayout.
     */
    private JPanel panel;

    private JMenuBar menuBar;

    private JMenuItem menuItemNew;
    private JMenuItem menuItemPrint;
    private JMenuItem menuItemCut;
    private JMenuItem menuItemCopy;
    private JMenuItem menuItemPaste;
    /**
     * Clear and Select All have no Action, so attachListeners gives them plain listeners instead.
     */
    private JMenuItem menuItemClear;
    private JMenuItem menuItemSelectAll;

    /**
     * These check-box items share their Actions with the toggle buttons, and those Actions set the
     * selected state of both explicitly after each change.
     */
    private JCheckBoxMenuItem checkBoxMenuItemControlPoints;
    private JCheckBoxMenuItem checkBoxMenuItemAxes;

    private JToolBar toolBar;

    private JButton buttonNew;
    private JButton buttonPrint;
    private JButton buttonCut;
    private JButton buttonCopy;
    private JButton buttonPaste;

    private JToggleButton toggleButtonAxes;
    /**
     * The grid toggle has no Action or menu twin, so only its own click changes its selected
     * state.
     */
    private JToggleButton toggleButtonGrid;
    private JToggleButton toggleButtonControlPoints;

    /**
     * One instance per command, held so the same object can be set on both its menu item and its
     * toolbar button.
     */
    private ActionNew actionNew;
    private ActionPrint actionPrint;
    private ActionCut actionCut;
    private ActionCopy actionCopy;
    private ActionPaste actionPaste;
    private ActionAxes actionAxes;
    private ActionControlPoints actionControlPoints;

    /**
     * Holds the current x and y; each variance event replaces one coordinate and carries the other
     * over from the existing value.
     */
    private VectorData vectorData;
    private PlotPanel plotPanel;

    /**
     * Source of x and y events; it must be non-null, since attachListeners registers on it during
     * construction.
     */
    private VarianceTool varianceTool;

    /**
     * Guarded by synchronizing on the list itself in add, remove and fire.
     */
    private ArrayList<TwoDVTListener> twoDVTListeners = new ArrayList<TwoDVTListener>();

    /**
     * Static, so every frame in the JVM passes this same Properties object to each print job
     * request.
     */
    private static Properties printprefs = new Properties();

    /**
     * The look and feel is set before initialize so that the components created there pick it up;
     * if it fails, the stack trace is printed and the default look and feel stays.
     */
    public TwoDVT(VarianceTool varianceTool) {
        this.varianceTool = varianceTool;

        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        initialize();
    }

    private void initialize() {
        initializeComponents();
        layoutComponents();
        attachListeners();
    }

    private void initializeComponents() {
        // All visible labels come from BundleMessages by key, and the same keys are used for menus
        // and actions.
        setTitle(BundleMessages.getMessage("Planar"));

        panel = new JPanel();
        panel.setOpaque(false);

        vectorData = new VectorData();
        // The plot panel receives both the shared data model and this frame.
        plotPanel = new PlotPanel(vectorData, this);

        // Icons are loaded as class-relative resources from an images folder beside this class, so
        // each named gif must be present there.
        actionNew = new ActionNew(BundleMessages.getMessage("New"),
                new ImageIcon(TwoDVT.class.getResource("images/New.gif")));

        actionPrint = new ActionPrint(BundleMessages.getMessage("Print"),
                new ImageIcon(TwoDVT.class.getResource("images/Print.gif")));

        actionCut = new ActionCut(BundleMessages.getMessage("Cut"),
                new ImageIcon(TwoDVT.class.getResource("images/Cut.gif")));

        actionCopy = new ActionCopy(BundleMessages.getMessage("Copy"),
                new ImageIcon(TwoDVT.class.getResource("images/Copy.gif")));

        actionPaste = new ActionPaste(BundleMessages.getMessage("Paste"),
                new ImageIcon(TwoDVT.class.getResource("images/Paste.gif")));

        actionControlPoints = new ActionControlPoints(BundleMessages.getMessage("Control Points"),
                new ImageIcon(TwoDVT.class.getResource("images/Control Points.gif")));

        actionAxes = new ActionAxes(BundleMessages.getMessage("Axis"),
                new ImageIcon(TwoDVT.class.getResource("images/Axis.gif")));

        menuBar = new JMenuBar();
        // Makes menus and popups use heavyweight windows so that they are not drawn behind
        // heavyweight content in the frame.
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);

        JMenu menuFile = new JMenu(BundleMessages.getMessage("File"));
        menuBar.add(menuFile);

        menuItemNew = new JMenuItem();
        menuItemNew.setAction(actionNew);
        menuFile.add(menuItemNew);

        menuItemPrint = new JMenuItem();
        menuItemPrint.setAction(actionPrint);
        menuFile.add(menuItemPrint);

        JMenu menuEdit = new JMenu(BundleMessages.getMessage("Edit"));
        menuBar.add(menuEdit);

        menuItemCut = new JMenuItem();
        menuItemCut.setAction(actionCut);
        menuEdit.add(menuItemCut);

        menuItemCopy = new JMenuItem();
        menuItemCopy.setAction(actionCopy);
        menuEdit.add(menuItemCopy);

        menuItemPaste = new JMenuItem();
        menuItemPaste.setAction(actionPaste);
        menuEdit.add(menuItemPaste);

        menuItemClear = new JMenuItem(BundleMessages.getMessage("Clear"),
                new ImageIcon(TwoDVT.class.getResource("images/Clear.gif")));
        menuEdit.add(menuItemClear);

        menuItemSelectAll = new JMenuItem(BundleMessages.getMessage("Select All"));
        menuEdit.add(menuItemSelectAll);

        JMenu menuView = new JMenu(BundleMessages.getMessage("View"));
        menuBar.add(menuView);

        checkBoxMenuItemControlPoints = new JCheckBoxMenuItem();
        checkBoxMenuItemControlPoints.setAction(actionControlPoints);
        menuView.add(checkBoxMenuItemControlPoints);

        checkBoxMenuItemAxes = new JCheckBoxMenuItem();
        checkBoxMenuItemAxes.setAction(actionAxes);
        menuView.add(checkBoxMenuItemAxes);

        toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setBorderPainted(false);
        toolBar.setOpaque(false);

        // One shared preferred size for every toolbar button; the toolbar itself is fixed at 24
        // pixels high in layoutComponents.
        Dimension dimensionButtons = new Dimension(22, 22);

        buttonNew = new JButton();
        buttonNew.setAction(actionNew);
        // Setting the Action copies its name into the button, so the text is cleared afterwards to
        // leave an icon-only button.
        buttonNew.setText(null);
        buttonNew.setFocusPainted(false);
        buttonNew.setRequestFocusEnabled(false);
        // Toolbar buttons never take focus, so clicking them leaves keyboard focus where it was.
        buttonNew.setFocusable(false);
        buttonNew.setBorderPainted(false);
        buttonNew.setOpaque(false);
        buttonNew.setPreferredSize(dimensionButtons);

        buttonPrint = new JButton();
        buttonPrint.setAction(actionPrint);
        buttonPrint.setText(null);
        buttonPrint.setFocusPainted(false);
        buttonPrint.setRequestFocusEnabled(false);
        buttonPrint.setFocusable(false);
        buttonPrint.setBorderPainted(false);
        buttonPrint.setOpaque(false);
        buttonPrint.setPreferredSize(dimensionButtons);

        buttonCut = new JButton();
        buttonCut.setAction(actionCut);
        buttonCut.setText(null);
        buttonCut.setFocusPainted(false);
        buttonCut.setRequestFocusEnabled(false);
        buttonCut.setFocusable(false);
        buttonCut.setBorderPainted(false);
        buttonCut.setOpaque(false);
        buttonCut.setPreferredSize(dimensionButtons);

        buttonCopy = new JButton();
        buttonCopy.setAction(actionCopy);
        buttonCopy.setText(null);
        buttonCopy.setFocusPainted(false);
        buttonCopy.setRequestFocusEnabled(false);
        buttonCopy.setFocusable(false);
        buttonCopy.setBorderPainted(false);
        buttonCopy.setOpaque(false);
        buttonCopy.setPreferredSize(dimensionButtons);

        buttonPaste = new JButton();
        buttonPaste.setAction(actionPaste);
        buttonPaste.setText(null);
        buttonPaste.setFocusPainted(false);
        buttonPaste.setRequestFocusEnabled(false);
        buttonPaste.setFocusable(false);
        buttonPaste.setBorderPainted(false);
        buttonPaste.setOpaque(false);
        buttonPaste.setPreferredSize(dimensionButtons);

        toggleButtonAxes = new JToggleButton();
        toggleButtonAxes.setAction(actionAxes);
        toggleButtonAxes.setText(null);
        toggleButtonAxes.setFocusPainted(false);
        toggleButtonAxes.setRequestFocusEnabled(false);
        toggleButtonAxes.setFocusable(false);
        toggleButtonAxes.setBorderPainted(false);
        toggleButtonAxes.setOpaque(false);
        toggleButtonAxes.setPreferredSize(dimensionButtons);
        // Axes start visible, and the toggle, the check box and the plot are all set to match,
        // because ActionAxes flips the plot and then copies its state to both controls.
        toggleButtonAxes.setSelected(true);
        checkBoxMenuItemAxes.setSelected(true);
        plotPanel.setAxisVisible(true);

        toggleButtonGrid = new JToggleButton();
        // Only an icon is set here, so this button has no text or name to clear.
        toggleButtonGrid.setIcon(new ImageIcon(TwoDVT.class.getResource("images/Grid.gif")));
        toggleButtonGrid.setFocusPainted(false);
        toggleButtonGrid.setRequestFocusEnabled(false);
        toggleButtonGrid.setFocusable(false);
        toggleButtonGrid.setBorderPainted(false);
        toggleButtonGrid.setOpaque(false);
        toggleButtonGrid.setPreferredSize(dimensionButtons);

        toggleButtonControlPoints = new JToggleButton();
        toggleButtonControlPoints.setAction(actionControlPoints);
        toggleButtonControlPoints.setText(null);
        toggleButtonControlPoints.setFocusPainted(false);
        toggleButtonControlPoints.setRequestFocusEnabled(false);
        toggleButtonControlPoints.setFocusable(false);
        toggleButtonControlPoints.setBorderPainted(false);
        toggleButtonControlPoints.setOpaque(false);
        toggleButtonControlPoints.setPreferredSize(dimensionButtons);
    }

    private void layoutComponents() {
        setContentPane(panel);

        // Each toolbar child is placed by expressions in ExplicitLayout rather than by the
        // toolbar's default layout.
        toolBar.setLayout(new ExplicitLayout());

        // buttonNew is the anchor, pinned to the toolbar's top-left; null width and height leave
        // it at its preferred 22x22 size.
        toolBar.add(buttonNew,
                new ExplicitConstraints(
                        buttonNew,
                        ContainerEF.left(toolBar),
                        ContainerEF.top(toolBar),
                        null,
                        null,
                        0,
                        0,
                        true,
                        true));

        // Every later button starts at the right edge of the previous component and is vertically
        // centred on buttonNew (y origin 0.5). A button inserted into the row must be chained in,
        // and the next button re-pointed to it.
        toolBar.add(buttonPrint,
                new ExplicitConstraints(
                        buttonPrint,
                        ComponentEF.right(buttonNew),
                        ComponentEF.centerY(buttonNew),
                        null,
                        null,
                        0,
                        0.5,
                        true,
                        true));

        // The separator spans the full toolbar height and is centred on the toolbar rather than on
        // buttonNew.
        JToolBar.Separator separator = new JToolBar.Separator();
        toolBar.add(separator,
                new ExplicitConstraints(
                        separator,
                        ComponentEF.right(buttonPrint),
                        ContainerEF.centerY(toolBar),
                        null,
                        ContainerEF.height(toolBar),
                        0,
                        0.5,
                        true,
                        true));

        toolBar.add(buttonCut,
                new ExplicitConstraints(
                        buttonCut,
                        ComponentEF.right(separator),
                        ComponentEF.centerY(buttonNew),
                        null,
                        null,
                        0,
                        0.5,
                        true,
                        true));

        toolBar.add(buttonCopy,
                new ExplicitConstraints(
                        buttonCopy,
                        ComponentEF.right(buttonCut),
                        ComponentEF.centerY(buttonNew),
                        null,
                        null,
                        0,
                        0.5,
                        true,
                        true));

        toolBar.add(buttonPaste,
                new ExplicitConstraints(
                        buttonPaste,
                        ComponentEF.right(buttonCopy),
                        ComponentEF.centerY(buttonNew),
                        null,
                        null,
                        0,
                        0.5,
                        true,
                        true));

        // The local variable is reused, so buttonCut stays chained to the first separator while
        // toggleButtonAxes, added below, chains to this second one.
        separator = new JToolBar.Separator();
        toolBar.add(separator,
                new ExplicitConstraints(separator,
                        ComponentEF.right(buttonPaste),
                        ContainerEF.centerY(toolBar),
                        null,
                        ContainerEF.height(toolBar),
                        0,
                        0.5,
                        true,
                        true));

        toolBar.add(toggleButtonAxes,
                new ExplicitConstraints(
                        toggleButtonAxes,
                        ComponentEF.right(separator),
                        ComponentEF.centerY(buttonNew),
                        null,
                        null,
                        0,
                        0.5,
                        true,
                        true));

        toolBar.add(toggleButtonGrid,
                new ExplicitConstraints(
                        toggleButtonGrid,
                        ComponentEF.right(toggleButtonAxes),
                        ComponentEF.centerY(buttonNew),
                        null,
                        null,
                        0,
                        0.5,
                        true,
                        true));

        toolBar.add(toggleButtonControlPoints,
                new ExplicitConstraints(
                        toggleButtonControlPoints,
                        ComponentEF.right(toggleButtonGrid),
                        ComponentEF.centerY(buttonNew),
                        null,
                        null,
                        0,
                        0.5,
                        true,
                        true));

        // The menu bar sits at the top, the toolbar sits below it, and the plot fills whatever
        // height remains.
        panel.setLayout(new ExplicitLayout());

        panel.add(menuBar, new ExplicitConstraints(menuBar,
                ContainerEF.left(panel),
                ContainerEF.top(panel),
                ContainerEF.width(panel),
                null,
                0,
                0,
                true,
                true));

        // The toolbar's top follows the menu bar's bottom, so a taller menu bar pushes the toolbar
        // and plot down.
        panel.add(toolBar, new ExplicitConstraints(toolBar,
                ContainerEF.left(panel),
                ComponentEF.bottom(menuBar),
                ContainerEF.width(panel),
                MathEF.constant(24.0),
                0,
                0,
                true,
                true));

        // The plot's height is the panel height minus the toolbar's bottom edge; for example, a
        // 600-pixel panel with the toolbar ending at 44 gives a plot 556 pixels high.
        panel.add(plotPanel, new ExplicitConstraints(plotPanel,
                ContainerEF.left(panel),
                ComponentEF.bottom(toolBar),
                ContainerEF.width(panel),
                ContainerEF.height(panel).subtract(ComponentEF.bottom(toolBar)),
                0,
                0,
                true,
                true));
    }

    private void attachListeners() {
        // Each axis event sets that axis's plot range from its from and to values, then writes its
        // value into vectorData and keeps the other coordinate unchanged.
        varianceTool.addVarianceListener(new VarianceListener() {
            public void xChanged(VarianceEvent event) {
                plotPanel.setFromX(event.getFrom());
                plotPanel.setToX(event.getTo());
                vectorData.setVectorData(event.getValue(), vectorData.getY());
            }

            public void yChanged(VarianceEvent event) {
                plotPanel.setFromY(event.getFrom());
                plotPanel.setToY(event.getTo());
                vectorData.setVectorData(vectorData.getX(), event.getValue());
            }
        });

        menuItemClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                plotPanel.clear();
            }
        });

        menuItemSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                plotPanel.selectAll();
            }
        });

        // The button flips its own selected state on each click and this listener flips the plot's
        // grid, so the two agree only while they start in agreement: the button starts unselected.
        toggleButtonGrid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                plotPanel.setGridVisible(!plotPanel.isGridVisible());
            }
        });
    }

    /**
     * Adds a listener.
     *
     * @param listener the listener to be added.
     */
    public void addTwoDVTListener(TwoDVTListener listener) {
        // The contains check, which uses equals, makes a repeated add of the same listener a
        // no-op.
        synchronized (twoDVTListeners) {
            if (!twoDVTListeners.contains(listener)) {
                twoDVTListeners.add(listener);
            }
        }
    }

    /**
     * Removes a listener.
     *
     * @param listener the listener to be removed.
     */
    public void removeTwoDVTListener(TwoDVTListener listener) {
        synchronized (twoDVTListeners) {
            // Only the first matching entry is removed, and a listener that was never added is
            // ignored.
            int ind = twoDVTListeners.indexOf(listener);
            if (ind >= 0) {
                twoDVTListeners.remove(ind);
            }
        }
    }

    /**
     * Fires the event.
     */
    void fireTwoDVTListeners(double x, double y) {
        ArrayList<TwoDVTListener> listeners;
        synchronized (twoDVTListeners) {
            // The list is copied under the lock, and listeners are called outside it, so a
            // listener may add or remove listeners during dispatch without disturbing this loop.
            listeners = (ArrayList<TwoDVTListener>) twoDVTListeners.clone();
        }

        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            TwoDVTListener l = listeners.get(i);
            // Each listener gets its own event with this frame as source. An exception thrown by a
            // listener ends the loop, so later listeners are not notified.
            TwoDVTEvent e = new TwoDVTEvent(this, x, y);
            l.valueChanged(e);
        }
    }

    /**
     * Prints the plot panel as one page through the AWT print dialog.
     */
    public void printPlot() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        JFrame dialogOwner = new JFrame();
        // getPrintJob shows the native print dialog and returns null when the user cancels it.
        PrintJob job = toolkit.getPrintJob(dialogOwner, "Print Dialog?", printprefs);
        // The unshown frame only owns the dialog; disposing it releases its native window.
        dialogOwner.dispose();
        // On cancel, nothing has been drawn and there is no job to end.
        if (job == null) {
            System.out.println("Canceled printing...");
            return;
        }
        Graphics page = job.getGraphics();

        try {
            // printAll draws the plot panel and its children onto the page graphics. A failure is
            // only reported, so the page is still disposed and the job is still ended below.
            plotPanel.printAll(page);
        } catch (Exception e) {
            System.err.println(e + "\nPrinting failed");
        }

        // Disposing the page graphics completes that page, and end finishes the job.
        page.dispose();
        job.end();
    }

    /**
     * Backs the New menu item and button, and clears the whole plot.
     */
    private class ActionNew extends AbstractAction {
        private static final long serialVersionUID = 1L;

        private ActionNew(String name, ImageIcon imageIcon) {
            super(name, imageIcon);
        }

        public void actionPerformed(ActionEvent e) {
            plotPanel.clearAll();
        }
    }

    /**
     * Backs the Print menu item and button by delegating to printPlot.
     */
    private class ActionPrint extends AbstractAction {
        private static final long serialVersionUID = 1L;

        private ActionPrint(String name, ImageIcon imageIcon) {
            super(name, imageIcon);
        }

        public void actionPerformed(ActionEvent e) {
            printPlot();
        }
    }

    /**
     * Backs Cut by delegating to the plot panel.
     */
    private class ActionCut extends AbstractAction {
        private static final long serialVersionUID = 1L;

        private ActionCut(String name, ImageIcon imageIcon) {
            super(name, imageIcon);
        }

        public void actionPerformed(ActionEvent e) {
            plotPanel.cut();
        }
    }

    /**
     * Backs Copy by delegating to the plot panel.
     */
    private class ActionCopy extends AbstractAction {
        private static final long serialVersionUID = 1L;

        private ActionCopy(String name, ImageIcon imageIcon) {
            super(name, imageIcon);
        }

        public void actionPerformed(ActionEvent e) {
            plotPanel.copy();
        }
    }

    /**
     * Backs Paste by delegating to the plot panel.
     */
    private class ActionPaste extends AbstractAction {
        private static final long serialVersionUID = 1L;

        private ActionPaste(String name, ImageIcon imageIcon) {
            super(name, imageIcon);
        }

        public void actionPerformed(ActionEvent e) {
            plotPanel.paste();
        }
    }

    private class ActionAxes extends AbstractAction {
        private static final long serialVersionUID = 1L;

        private ActionAxes(String name, ImageIcon imageIcon) {
            super(name, imageIcon);
        }

        /**
         * The plot's state is flipped and then read back into both controls, so they agree
         * whichever one was clicked; for example, clicking the toggle while axes show hides them
         * and unselects both.
         */
        public void actionPerformed(ActionEvent e) {
            plotPanel.setAxisVisible(!plotPanel.isAxisVisible());
            checkBoxMenuItemAxes.setSelected(plotPanel.isAxisVisible());
            toggleButtonAxes.setSelected(plotPanel.isAxisVisible());
        }
    }

    private class ActionControlPoints extends AbstractAction {
        private static final long serialVersionUID = 1L;

        private ActionControlPoints(String name, ImageIcon imageIcon) {
            super(name, imageIcon);
        }

        /**
         * Same flip-and-sync scheme as ActionAxes, applied to control-point visibility.
         */
        public void actionPerformed(ActionEvent e) {
            plotPanel.setControlPointsVisible(!plotPanel.isControlPointsVisible());
            checkBoxMenuItemControlPoints.setSelected(plotPanel.isControlPointsVisible());
            toggleButtonControlPoints.setSelected(plotPanel.isControlPointsVisible());
        }
    }
}
