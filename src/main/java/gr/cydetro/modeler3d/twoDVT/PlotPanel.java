package gr.cydetro.modeler3d.twoDVT;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Plots the vector of a VectorData from the origin, within x and y ranges, with optional axes,
 * grid and control points. Pressing or dragging the mouse moves the vector's tip, and TwoDVT tells
 * its listeners.
 */
class PlotPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final int GRID_LINES = 10;
    private static final int CONTROL_POINT_SIZE = 6;

    private VectorData vectorData;
    private TwoDVT twoDVT;

    private double fromX = -1;
    private double toX = 1;
    private double fromY = -1;
    private double toY = 1;

    private boolean axisVisible;
    private boolean gridVisible;
    private boolean controlPointsVisible;
    private boolean selected;

    PlotPanel(VectorData vectorData, TwoDVT twoDVT) {
        this.vectorData = vectorData;
        this.twoDVT = twoDVT;
        setBackground(Color.WHITE);

        MouseAdapter mouseAdapter = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                moveTip(e);
            }

            public void mouseDragged(MouseEvent e) {
                moveTip(e);
            }
        };
        addMouseListener(mouseAdapter);
        addMouseMotionListener(mouseAdapter);
    }

    /**
     * Moves the vector's tip to the pointer, in data coordinates.
     */
    private void moveTip(MouseEvent e) {
        setVector(fromX + e.getX() * (toX - fromX) / getWidth(),
                fromY + (getHeight() - e.getY()) * (toY - fromY) / getHeight());
    }

    /**
     * Sets the vector, shows it and tells TwoDVT's listeners.
     */
    private void setVector(double x, double y) {
        vectorData.setVectorData(x, y);
        repaint();
        twoDVT.fireTwoDVTListeners(x, y);
    }

    private int screenX(double x) {
        return (int) Math.round((x - fromX) * getWidth() / (toX - fromX));
    }

    private int screenY(double y) {
        return (int) Math.round(getHeight() - (y - fromY) * getHeight() / (toY - fromY));
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int width = getWidth();
        int height = getHeight();

        if (gridVisible) {
            g.setColor(Color.LIGHT_GRAY);
            for (int i = 1; i < GRID_LINES; i++) {
                g.drawLine(i * width / GRID_LINES, 0, i * width / GRID_LINES, height);
                g.drawLine(0, i * height / GRID_LINES, width, i * height / GRID_LINES);
            }
        }

        int originX = screenX(0);
        int originY = screenY(0);
        if (axisVisible) {
            g.setColor(Color.GRAY);
            g.drawLine(0, originY, width, originY);
            g.drawLine(originX, 0, originX, height);
        }

        int tipX = screenX(vectorData.getX());
        int tipY = screenY(vectorData.getY());
        g.setColor(selected ? Color.RED : Color.BLUE);
        g.drawLine(originX, originY, tipX, tipY);

        if (controlPointsVisible) {
            int half = CONTROL_POINT_SIZE / 2;
            g.fillRect(originX - half, originY - half, CONTROL_POINT_SIZE, CONTROL_POINT_SIZE);
            g.fillRect(tipX - half, tipY - half, CONTROL_POINT_SIZE, CONTROL_POINT_SIZE);
        }
    }

    void setFromX(double fromX) {
        this.fromX = fromX;
        repaint();
    }

    void setToX(double toX) {
        this.toX = toX;
        repaint();
    }

    void setFromY(double fromY) {
        this.fromY = fromY;
        repaint();
    }

    void setToY(double toY) {
        this.toY = toY;
        repaint();
    }

    boolean isAxisVisible() {
        return axisVisible;
    }

    void setAxisVisible(boolean axisVisible) {
        this.axisVisible = axisVisible;
        repaint();
    }

    boolean isGridVisible() {
        return gridVisible;
    }

    void setGridVisible(boolean gridVisible) {
        this.gridVisible = gridVisible;
        repaint();
    }

    boolean isControlPointsVisible() {
        return controlPointsVisible;
    }

    void setControlPointsVisible(boolean controlPointsVisible) {
        this.controlPointsVisible = controlPointsVisible;
        repaint();
    }

    void selectAll() {
        selected = true;
        repaint();
    }

    /**
     * Puts the selected vector on the system clipboard as "x, y"; does nothing without a selection.
     */
    void copy() {
        if (selected) {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                    new StringSelection(vectorData.getX() + ", " + vectorData.getY()), null);
        }
    }

    void cut() {
        copy();
        clear();
    }

    /**
     * Sets the vector to the "x, y" text on the system clipboard; other text changes nothing.
     */
    void paste() {
        double x;
        double y;
        try {
            String[] parts = ((String) Toolkit.getDefaultToolkit().getSystemClipboard()
                    .getData(DataFlavor.stringFlavor)).split(",");
            if (parts.length != 2) {
                return;
            }
            x = Double.parseDouble(parts[0]);
            y = Double.parseDouble(parts[1]);
        } catch (Exception e) {
            // No text, or not two numbers: the plot stays as it was.
            return;
        }
        setVector(x, y);
    }

    /**
     * Resets the selected vector to (0, 0); does nothing without a selection.
     */
    void clear() {
        if (selected) {
            clearAll();
        }
    }

    /**
     * Resets the vector to (0, 0) and deselects it. The ranges stay.
     */
    void clearAll() {
        selected = false;
        setVector(0, 0);
    }
}
