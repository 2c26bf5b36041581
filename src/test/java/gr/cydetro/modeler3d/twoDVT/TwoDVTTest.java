/*
 * Drives a TwoDVT window through its VarianceTool, menus, toolbar buttons and synthetic mouse
 * events, and records every TwoDVTEvent the window fires. Each test gets a fresh window from
 * openWindow, whose content-pane children are taken as menu bar, toolbar and plot, and closeWindow
 * disposes it afterwards. Helpers find menu items by their text and toolbar buttons by their
 * action's name, then read back the last recorded event or the system clipboard. The tests cover
 * layout, host-driven moves, mouse-to-range mapping, the edit commands, the view toggles and
 * cancelled printing.
 */
package gr.cydetro.modeler3d.twoDVT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import gr.cydetro.machinelab.LogoPanel.VarianceTool;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Objects;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives a TwoDVT window as a host and a user would: through its VarianceTool, its menu items,
 * its toolbar buttons and the mouse in its plot.
 */
public class TwoDVTTest {

    private VarianceTool varianceTool;
    private TwoDVT twoDVT;
    private JMenuBar menuBar;
    private JToolBar toolBar;
    private PlotPanel plotPanel;
    /**
     * JUnit 4 makes a new instance for each test, so this list starts empty every time; tests
     * check its size and its last element.
     */
    private ArrayList<TwoDVTEvent> events = new ArrayList<TwoDVTEvent>();
    /**
     * This is the same system clipboard that PlotPanel's copy and paste use. Each test that reads
     * it first writes it, through Copy, Cut or setContents.
     */
    private Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

    @Before
    public void openWindow() {
        varianceTool = new VarianceTool();
        twoDVT = new TwoDVT(varianceTool);
        twoDVT.addTwoDVTListener(new TwoDVTListener() {
            public void valueChanged(TwoDVTEvent e) {
                events.add(e);
            }
        });
        twoDVT.setSize(400, 600);
        twoDVT.setVisible(true);
        // validate lays the children out so their bounds can be checked. The casts below expect
        // the content pane to hold the menu bar at index 0, the toolbar at 1 and the plot at 2;
        // any other order throws ClassCastException.
        twoDVT.validate();
        Container panel = twoDVT.getContentPane();
        menuBar = (JMenuBar) panel.getComponent(0);
        toolBar = (JToolBar) panel.getComponent(1);
        plotPanel = (PlotPanel) panel.getComponent(2);
    }

    @After
    public void closeWindow() {
        // A disposed frame is no longer displayable, which is what the print test's frame check
        // accepts for frames other than the current window.
        twoDVT.dispose();
    }

    private JMenuItem menuItem(String name) {
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            for (Component item : menuBar.getMenu(i).getMenuComponents()) {
                // Every menu component is cast to JMenuItem, so this lookup expects menus with no
                // separators.
                if (name.equals(((JMenuItem) item).getText())) {
                    return (JMenuItem) item;
                }
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    private void click(String name) {
        menuItem(name).doClick();
    }

    private AbstractButton button(String name) {
        for (Component component : toolBar.getComponents()) {
            if (component instanceof AbstractButton) {
                Action action = ((AbstractButton) component).getAction();
                // Objects.equals lets a null name match a button with no action, or with an action
                // that has no name. This is how the grid button is found; separators are skipped
                // because they are not AbstractButtons.
                if (Objects.equals(name, action == null ? null : action.getValue(Action.NAME))) {
                    return (AbstractButton) component;
                }
            }
        }
        throw new AssertionError("no button " + name);
    }

    private void mouse(int id, double fractionX, double fractionY) {
        // Pixel coordinates are truncated fractions of the plot's size: 0.25 on a width of 400
        // gives x 100. The event is a single-click, button-1 event, and dispatchEvent hands it
        // straight to the plot's mouse listeners.
        plotPanel.dispatchEvent(new MouseEvent(plotPanel, id, 0, 0,
                (int) (fractionX * plotPanel.getWidth()), (int) (fractionY * plotPanel.getHeight()),
                1, false, MouseEvent.BUTTON1));
    }

    private void assertLastEvent(double x, double y) {
        TwoDVTEvent last = events.get(events.size() - 1);
        // A 0.01 tolerance absorbs the error from truncating the mouse position to whole pixels.
        assertEquals(x, last.getX(), 0.01);
        assertEquals(y, last.getY(), 0.01);
    }

    private String lastEventText() {
        TwoDVTEvent last = events.get(events.size() - 1);
        // Builds "x, y" with the same concatenation as PlotPanel.copy, so it can be compared
        // exactly with the clipboard text.
        return last.getX() + ", " + last.getY();
    }

    private String clipboardText() throws Exception {
        return (String) clipboard.getData(DataFlavor.stringFlavor);
    }

    @Test
    public void windowHasTitleMenusToolbarAndLayout() {
        assertEquals("Planar", twoDVT.getTitle());
        assertEquals(3, menuBar.getMenuCount());
        String[][] menus = {{"File", "New", "Print"},
                {"Edit", "Cut", "Copy", "Paste", "Clear", "Select All"},
                {"View", "Control Points", "Axis"}};
        for (int i = 0; i < menus.length; i++) {
            JMenu menu = menuBar.getMenu(i);
            assertEquals(menus[i][0], menu.getText());
            assertEquals(menus[i].length - 1, menu.getItemCount());
            for (int j = 1; j < menus[i].length; j++) {
                assertEquals(menus[i][j], menu.getItem(j - 1).getText());
            }
        }

        // The expected layout has the menu bar across the top at its preferred height and a
        // 24-pixel toolbar beneath it. The plot takes the rest: 600 less both heights.
        int menuHeight = menuBar.getPreferredSize().height;
        assertEquals(new Rectangle(0, 0, 400, menuHeight), menuBar.getBounds());
        assertEquals(new Rectangle(0, menuHeight, 400, 24), toolBar.getBounds());
        assertEquals(new Rectangle(0, menuHeight + 24, 400, 600 - menuHeight - 24),
                plotPanel.getBounds());

        // New, Print, a separator, Cut, Copy, Paste, a separator, Axis, Grid, Control Points: each
        // right of the one before, buttons on New's centre line.
        Component[] items = toolBar.getComponents();
        assertEquals(10, items.length);
        for (int i = 1; i < items.length; i++) {
            // Each toolbar item must start exactly where the previous one ends, with no gaps.
            assertEquals(items[i - 1].getX() + items[i - 1].getWidth(), items[i].getX());
            if (items[i] instanceof AbstractButton) {
                // A tolerance of 0.5 allows for the half-pixel centres of odd heights.
                assertEquals(items[0].getBounds().getCenterY(), items[i].getBounds().getCenterY(),
                        0.5);
            }
        }
    }

    @Test
    public void varianceToolMovesThePrintedVector() {
        varianceTool.setX(0.5, -1, 3);
        varianceTool.setY(-1, -2, 2);

        BufferedImage image = new BufferedImage(plotPanel.getWidth(), plotPanel.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        // printAll paints into an off-screen image, so the pixel checks do not depend on what is
        // on screen.
        plotPanel.printAll(image.getGraphics());

        // x 0.5 in -1..3 and y -1 in -2..2 put the tip 3/8 of the width across and a quarter of
        // the height up, the x kept when y changed.
        int tipX = (int) Math.round(0.375 * plotPanel.getWidth());
        int tipY = (int) Math.round(0.75 * plotPanel.getHeight());
        assertNotEquals(Color.WHITE.getRGB(), image.getRGB(tipX, tipY));
        // The line runs from the origin at a quarter of the width and half the height down to the
        // tip. A point 10 pixels above the tip is therefore background, since the grid is off and
        // no axis passes there.
        assertEquals(Color.WHITE.getRGB(), image.getRGB(tipX, tipY - 10));
        // Moves made by the host through VarianceTool fire no events; only user actions do.
        assertTrue(events.isEmpty());
    }

    @Test
    public void listenerAddedTwiceIsToldOnceAndRemovedNotAtAll() {
        final int[] told = new int[1];
        TwoDVTListener listener = new TwoDVTListener() {
            public void valueChanged(TwoDVTEvent e) {
                told[0]++;
            }
        };
        twoDVT.addTwoDVTListener(listener);
        twoDVT.addTwoDVTListener(listener);
        mouse(MouseEvent.MOUSE_PRESSED, 0.5, 0.5);
        // Adding the same listener a second time results in a single notification per change.
        assertEquals(1, told[0]);

        twoDVT.removeTwoDVTListener(listener);
        mouse(MouseEvent.MOUSE_PRESSED, 0.5, 0.5);
        assertEquals(1, told[0]);
        // The recording listener from openWindow still heard both presses.
        assertEquals(2, events.size());
    }

    @Test
    public void dragTellsThePointInRangeUnits() {
        // This sets the x range to 10..20, while y keeps -1..1. Pressing at a quarter across gives
        // 10 + 0.25 * 10 = 12.5. A quarter down gives -1 + 0.75 * 2 = 0.5.
        varianceTool.setX(0, 10, 20);
        mouse(MouseEvent.MOUSE_PRESSED, 0.25, 0.25);
        assertLastEvent(12.5, 0.5);
        mouse(MouseEvent.MOUSE_DRAGGED, 1, 1);
        // The bottom-right corner maps to the ends of both ranges: the largest x and the smallest
        // y.
        assertLastEvent(20, -1);
    }

    @Test
    public void selectAllCopyNewPasteGivesBackTheVector() throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, 0.25, 0.25);
        String vector = lastEventText();
        click("Select All");
        button("Copy").doClick();
        assertEquals(vector, clipboardText());
        // New resets the vector to (0, 0) and fires an event for it.
        click("New");
        assertLastEvent(0, 0);
        button("Paste").doClick();
        assertEquals(vector, lastEventText());
    }

    @Test
    public void clearResetsOnlyTheSelectedVector() throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, 0.25, 0.25);
        String vector = lastEventText();
        click("Clear");
        // Clear without a selection changes nothing, so the press is still the only event.
        assertEquals(1, events.size());
        click("Select All");
        click("Copy");
        assertEquals(vector, clipboardText());

        // With the vector now selected, Clear resets it to (0, 0).
        click("Clear");
        assertLastEvent(0, 0);
    }

    @Test
    public void cutCopiesAndClears() throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, 0.75, 0.75);
        String vector = lastEventText();
        click("Select All");
        button("Cut").doClick();
        assertEquals(vector, clipboardText());
        assertLastEvent(0, 0);
    }

    @Test
    public void pasteOfOtherTextChangesNothing() {
        // "1, 2, 3" splits into three parts and "1, two" has a part that is not a number. Either
        // way paste returns before setting the vector.
        for (String text : new String[] {"1, 2, 3", "1, two"}) {
            clipboard.setContents(new StringSelection(text), null);
            click("Paste");
            // The clipboard text serves as the failure message, naming the input that fired an
            // event.
            assertTrue(text, events.isEmpty());
        }
    }

    @Test
    public void viewMenuItemsAndToggleButtonsStayInStep() {
        for (String name : new String[] {"Axis", "Control Points"}) {
            AbstractButton toggle = button(name);
            // Axis starts shown and Control Points starts hidden.
            boolean shown = name.equals("Axis");
            assertEquals(shown, toggle.isSelected());
            click(name);
            assertEquals(!shown, toggle.isSelected());
            toggle.doClick();
            assertEquals(shown, toggle.isSelected());
            // Clicking the menu item and clicking the toggle button must each flip both controls
            // together.
            assertEquals(shown, menuItem(name).isSelected());
        }
        assertTrue(plotPanel.isAxisVisible());
        assertFalse(plotPanel.isControlPointsVisible());
    }

    @Test
    public void gridButtonFlipsTheGrid() {
        // The grid button starts off; each click flips the plot's grid.
        button(null).doClick();
        assertTrue(plotPanel.isGridVisible());
        button(null).doClick();
        assertFalse(plotPanel.isGridVisible());
    }

    @Test
    public void cancelledPrintLeavesNoFrameBehind() {
        // A printer for the print dialog to offer where CUPS isn't installed.
        PrintServiceLookup.registerService((PrintService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {PrintService.class},
                new InvocationHandler() {
                    // The proxy answers getName with a fixed name, hashCode with 0 and equals by
                    // identity. Every other method returns true if its return type is boolean and
                    // null otherwise, which is enough for the print dialog to list it as a
                    // service.
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        switch (method.getName()) {
                            case "getName":
                                return "Test printer";
                            case "hashCode":
                                return 0;
                            case "equals":
                                return proxy == args[0];
                            default:
                                return method.getReturnType() == boolean.class ? true : null;
                        }
                    }
                }));
        // Closes the print dialog once it shows, as a user who cancels it.
        Timer canceller = new Timer(100, new ActionListener() {
            // The timer repeats every 100 ms on the event thread, sending WINDOW_CLOSING to any
            // visible dialog.
            public void actionPerformed(ActionEvent e) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof Dialog && window.isVisible()) {
                        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                    }
                }
            }
        });
        canceller.start();
        click("Print");
        canceller.stop();
        for (Frame frame : Frame.getFrames()) {
            // After the cancelled print, any frame other than this window must have been disposed.
            assertTrue(frame == twoDVT || !frame.isDisplayable());
        }
    }
}
