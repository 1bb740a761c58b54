/*
 * Small helpers on points given as surface fractions, with y growing downward: corners of the box
 * two points span, a containment test, the midpoint, and the text form in which coordinates
 * travel.
 */
package nu.fw.jeti.plugins.drawing.geometry;

import java.awt.geom.Point2D;

public class PointsOperations {
	
	/**
	 * Mixes the coordinates of the two points: (0.2, 0.7) and (0.5, 0.1) give (0.2, 0.1), which is
	 * neither input.
	 */
	public static Point2D.Double upperLeftPoint(Point2D.Double a, Point2D.Double b) {
		return new Point2D.Double(Math.min(a.x, b.x), Math.min(a.y, b.y));
	}
	
	public static Point2D.Double bottomRightPoint(Point2D.Double a, Point2D.Double b) {
		return new Point2D.Double(Math.max(a.x, b.x), Math.max(a.y, b.y));
	}
	
	/**
	 * Points on the edges count as inside.
	 */
	public static boolean pointIsInsideRect(Point2D.Double point, Point2D.Double upperLeft,
			Point2D.Double bottomRight) {
		// Expects upperLeft to be the smaller corner, as upperLeftPoint and bottomRightPoint give
		// it; with the corners swapped, no point counts as inside.
		return point.x>=upperLeft.x && point.x<=bottomRight.x
				&& point.y>=upperLeft.y && point.y<=bottomRight.y;
	}
	
	public static Point2D.Double getMiddlePoint(Point2D.Double a, Point2D.Double b) {
		return new Point2D.Double((a.x+b.x)/2, (a.y+b.y)/2);
	}
	
	/**
	 * Gives "x0 y0 x1 y1 ...", single spaces, as PolyPointsShape.setCoordinates reads it.
	 */
	public static String pointsToString(double[] pointsX, double[] pointsY) {
		StringBuilder text = new StringBuilder();
		// pointsY must be at least as long as pointsX, and empty arrays give an empty string.
		// [0.25, 0.5] and [0.75, 1.0] give "0.25 0.75 0.5 1.0".
		for(int i=0; i<pointsX.length; i++){
			if(i>0) text.append(' ');
			text.append(pointsX[i]).append(' ').append(pointsY[i]);
		}
		return text.toString();
	}
}
