/*
 * An immutable offset: both parts are fixed at construction and adding it to a point makes a new
 * point. Translation builds its reverse by negating both parts.
 */
package nu.fw.jeti.plugins.drawing.geometry;

import java.awt.geom.Point2D;

/**
 * A move on the drawing surface, in fractions of its size.
 */
public class Vector {
	private double x;
	private double y;
	
	public Vector(double x, double y) {
		this.x=x;
		this.y=y;
	}
	
	public double getX() {
		return x;
	}
	
	public double getY() {
		return y;
	}
	
	/**
	 * Returns a new, moved point; the given one is left as it was.
	 */
	public Point2D.Double addVectorToPoint(Point2D.Double point) {
		// (0.25, 0.1) moved by (0.5, 0) gives (0.75, 0.1).
		return new Point2D.Double(point.x+x, point.y+y);
	}
}
