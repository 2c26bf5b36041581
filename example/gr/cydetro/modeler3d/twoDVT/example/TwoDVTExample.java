package gr.cydetro.modeler3d.twoDVT.example;

import gr.cydetro.machinelab.LogoPanel.VarianceTool;
import gr.cydetro.modeler3d.twoDVT.TwoDVT;
import gr.cydetro.modeler3d.twoDVT.TwoDVTEvent;
import gr.cydetro.modeler3d.twoDVT.TwoDVTListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Does a host program's part: opens a TwoDVT on a VarianceTool, prints each (x, y) that the user
 * sets as a line "x y", and hands the tool each line "x VALUE FROM TO" or "y VALUE FROM TO" read
 * from standard input.
 */
public class TwoDVTExample {

    /**
     * Starts the example.
     *
     * @param args not used.
     * @throws Exception if the window cannot be opened or standard input cannot be read.
     */
    public static void main(String[] args) throws Exception {
        final VarianceTool varianceTool = new VarianceTool();

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                TwoDVT twoDVT = new TwoDVT(varianceTool);
                twoDVT.addTwoDVTListener(new TwoDVTListener() {
                    public void valueChanged(TwoDVTEvent e) {
                        System.out.println(e.getX() + " " + e.getY());
                    }
                });
                twoDVT.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                twoDVT.setSize(600, 500);
                twoDVT.setVisible(true);
            }
        });

        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = reader.readLine()) != null) {
            handOn(varianceTool, line);
        }
    }

    /**
     * Hands one line to the tool on the Swing event thread, or reports it if it can't be read.
     */
    private static void handOn(final VarianceTool varianceTool, String line) {
        final String[] parts = line.trim().split("\\s+");
        final double value;
        final double from;
        final double to;
        try {
            if (parts.length != 4 || !(parts[0].equals("x") || parts[0].equals("y"))) {
                throw new IllegalArgumentException();
            }
            value = Double.parseDouble(parts[1]);
            from = Double.parseDouble(parts[2]);
            to = Double.parseDouble(parts[3]);
        } catch (IllegalArgumentException e) {
            System.err.println("Cannot read: " + line);
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (parts[0].equals("x")) {
                    varianceTool.setX(value, from, to);
                } else {
                    varianceTool.setY(value, from, to);
                }
            }
        });
    }
}
