package gr.cydetro.modeler3d.twoDVT;

/**
 * One 2D vector (x, y), (0, 0) at first.
 */
class VectorData {

    private double x;
    private double y;

    void setVectorData(double x, double y) {
        this.x = x;
        this.y = y;
    }

    double getX() {
        return x;
    }

    double getY() {
        return y;
    }
}
