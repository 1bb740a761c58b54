/*
 * Base for shapes made of a sequence of points, stored as parallel x and y arrays and serialized
 * as whitespace-separated numbers. Geometry queries and translation work on these arrays, and
 * ceilPoints derives integer copies scaled to a surface size for drawing.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import java.awt.Color;
import java.awt.geom.Point2D;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.geometry.PointsOperations;
import nu.fw.jeti.plugins.drawing.geometry.Vector;

public abstract class PolyPointsShape extends Shape{
	
	/**
	 * Point i is (pointsX[i], pointsY[i]); the two arrays are kept the same length.
	 */
	protected double[] pointsX;
	protected double[] pointsY;
	
	/**
	 * Filled only by ceilPoints, and out of date after changeCoordinates until ceilPoints runs
	 * again.
	 */
	protected int[] scaledPointsX;
	protected int[] scaledPointsY;
	
	public PolyPointsShape(long shapeId, JID author, Color color, int displayHeight) {
		super(shapeId, author, color, displayHeight);
	}

	public String getCoordinates() {
		return PointsOperations.pointsToString(pointsX, pointsY);
	}
	
	/**
	 * Tokens are read as x, y pairs, and an odd trailing token is dropped: five numbers give two
	 * points. Separators must be single whitespace characters, because the empty token from a
	 * double space makes parseDouble throw NumberFormatException.
	 */
	public void setCoordinates(String text) {
		String[] pointsStrings=text.split("\\s");
		
		pointsX=new double[pointsStrings.length/2];
		pointsY=new double[pointsStrings.length/2];
		
		for(int i=0; i<pointsStrings.length/2; i++){
			pointsX[i]=Double.parseDouble(pointsStrings[i*2]);
			pointsY[i]=Double.parseDouble(pointsStrings[i*2+1]);
		}
	}
	
	public boolean isInsideTheRect(Point2D.Double upperLeft, Point2D.Double bottomRight){
		return isPolylineInsideRect(pointsX, pointsY, upperLeft, bottomRight);
	}

	public Point2D.Double getDisplayPoint() {
		return getDisplayPointForPolyline(pointsX, pointsY);
	}

	public Point2D.Double getTheMostUpperLeftPoint() {
		return getTheMostUpperLeftPoint(pointsX, pointsY);
	}
	
	public Point2D.Double getTheMostBottomRightPoint() {
		return getTheMostBottomRightPoint(pointsX, pointsY);
	}
	
	public void changeCoordinates(Vector vec) {
		for(int i=0; i<pointsX.length; i++){
			Point2D.Double moved = vec.addVectorToPoint(new Point2D.Double(pointsX[i], pointsY[i]));
			pointsX[i]=moved.x;
			pointsY[i]=moved.y;
		}
	}

	protected void ceilPoints(int maxX, int maxY) {
		scaledPointsX=new int[pointsX.length];
		scaledPointsY=new int[pointsY.length];
		
		for(int i=0; i<pointsX.length; i++){
			scaledPointsX[i]=ceil(pointsX[i], maxX);
			scaledPointsY[i]=ceil(pointsY[i], maxY);
		}
	}
	
	/**
	 * True only when every point lies in the box, and true for an empty array.
	 */
	protected boolean isPolylineInsideRect(double[] pointsX, double[] pointsY, Point2D.Double upperLeft, Point2D.Double bottomRight){
		for (int i=0; i<pointsX.length; i++){
			if(!PointsOperations.pointIsInsideRect(
					new Point2D.Double(pointsX[i], pointsY[i]), upperLeft, bottomRight)){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Tests each consecutive segment; with fewer than two points there is no segment, and the
	 * result is false.
	 */
	protected boolean isPointInPolylinesNeighbourhood(double[] pointsX, double[] pointsY,
			Point2D.Double pointToCheck, int maxX, int maxY){
		for(int i=0; i<pointsX.length-1; i++){
			if(isPointInLinesNeighbourhood(new Point2D.Double(pointsX[i], pointsY[i]),
					new Point2D.Double(pointsX[i+1], pointsY[i+1]), pointToCheck, maxX, maxY))
				return true;
		}
		if(pointsX.length-2>=0){
			return isPointInLinesNeighbourhood(new Point2D.Double(pointsX[pointsX.length-2], pointsY[pointsX.length-2]),
					new Point2D.Double(pointsX[pointsX.length-1], pointsY[pointsX.length-1]), pointToCheck, maxX, maxY);
		}
		else return false;
	}
	
	/**
	 * Needs at least one point. A single point is returned as it is; otherwise the result is the
	 * midpoint of points mid-1 and mid, so 5 points give the middle of points 1 and 2.
	 */
	protected Point2D.Double getDisplayPointForPolyline(double[] pointsX, double[] pointsY){
		if(pointsX.length==1) return new Point2D.Double(pointsX[0], pointsY[0]);
		int mid=pointsX.length/2;
		return PointsOperations.getMiddlePoint(new Point2D.Double(pointsX[mid-1], pointsY[mid-1]),
				new Point2D.Double(pointsX[mid], pointsY[mid]));
	}
}
