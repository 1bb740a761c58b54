/*
 * Base of every drawable shape. It holds the identity and appearance values that actions and
 * messages copy, and it gives subclasses shared helpers for bounds, scaling to pixels and nearness
 * to a segment. Subclasses supply coordinates as text, drawing, hit tests and moves, and
 * drawAsSelected builds on their bounds. Colour, display height and filled can be changed, so
 * actions alter a shape that is already in the shared id-to-shape map rather than replacing it.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Arrays;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.geometry.Vector;

/**
 * A drawn shape. Coordinates are fractions of the drawing surface; maxX and maxY are its size in
 * pixels. The display height orders shapes on the surface.
 */
public abstract class Shape {
	
	/**
	 * How many pixels from a line a point may be to count as near it, and how far the selection
	 * outline stands off the shape.
	 */
	protected static final int NEIGHBOURHOOD = 4;
	
	/**
	 * Fixed for the shape's life; actions and messages find the shape by this id.
	 */
	private long shapeId;
	private JID author;
	private Color color;
	private int displayHeight;
	/**
	 * Not set by the constructor, so a new shape starts unfilled until setFilled is called.
	 */
	private boolean filled;
	
	public Shape(long shapeId, JID author, Color color, int displayHeight) {
		this.shapeId=shapeId;
		this.author=author;
		this.color=color;
		this.displayHeight=displayHeight;
	}
	
	/**
	 * Text that Plugin.createShape can read back to rebuild the shape; Pasting relies on this
	 * round trip.
	 */
	public abstract String getCoordinates();
	
	public abstract void draw(Graphics g, int maxX, int maxY);
	
	public abstract boolean isInsideTheRect(Point2D.Double upperLeft, Point2D.Double bottomRight);
	
	public abstract boolean isPointInShapesNeighbourhood(Point2D.Double pointToCheck, int maxX, int maxY);
	
	public abstract Point2D.Double getDisplayPoint();
	
	public abstract Point2D.Double getTheMostUpperLeftPoint();
	
	public abstract Point2D.Double getTheMostBottomRightPoint();
	
	/**
	 * Translation and Pasting call this with a vector given in surface fractions.
	 */
	public abstract void changeCoordinates(Vector vec);
	
	/**
	 * Outlines the shape's bounds a few pixels wider.
	 */
	public void drawAsSelected(Graphics g, int maxX, int maxY) {
		Point2D.Double upperLeft = getTheMostUpperLeftPoint();
		Point2D.Double bottomRight = getTheMostBottomRightPoint();
		// Bounds are scaled up to pixels, then widened by NEIGHBOURHOOD on each side. A box from
		// (0.25, 0.5) to (0.5, 0.75) on 400 by 300 pixels gives x 96, y 146, width 108 and height
		// 83.
		int x = ceil(upperLeft.x, maxX)-NEIGHBOURHOOD;
		int y = ceil(upperLeft.y, maxY)-NEIGHBOURHOOD;
		g.setColor(Color.GRAY);
		g.drawRect(x, y, ceil(bottomRight.x, maxX)+NEIGHBOURHOOD-x, ceil(bottomRight.y, maxY)+NEIGHBOURHOOD-y);
	}
	
	/**
	 * The name Plugin.createShape takes to build this kind of shape again.
	 */
	public String getName() {
		// Plugin.createShape compares against this exact simple class name, so renaming a subclass
		// changes what it accepts.
		return getClass().getSimpleName();
	}
	
	protected Point2D.Double getTheMostUpperLeftPoint(double[] pointsX, double[] pointsY) {
		// An empty coordinate array throws NoSuchElementException from getAsDouble.
		return new Point2D.Double(Arrays.stream(pointsX).min().getAsDouble(),
				Arrays.stream(pointsY).min().getAsDouble());
	}
	
	protected Point2D.Double getTheMostBottomRightPoint(double[] pointsX, double[] pointsY) {
		return new Point2D.Double(Arrays.stream(pointsX).max().getAsDouble(),
				Arrays.stream(pointsY).max().getAsDouble());
	}
	
	protected int ceil(double value, int max) {
		// Rounds up, so any part of a pixel counts as a whole one: 0.25 of 400 is 100, and 0.001
		// of 400 gives 1.
		return (int) Math.ceil(value*max);
	}
	
	/**
	 * Measured in pixels, after scaling: the point is near when it lies within NEIGHBOURHOOD of
	 * the segment from a to b.
	 */
	protected boolean isPointInLinesNeighbourhood(Point2D.Double a, Point2D.Double b,
			Point2D.Double pointToCheck, int maxX, int maxY) {
		// The segment ends and the point are all scaled before the distance is taken, so the
		// tolerance is the same number of pixels on any surface size. Against the segment (0, 0)
		// to (1, 0) on 400 by 300, the point (0.5, 0.02) is 6 pixels off and does not count as
		// near.
		return Line2D.ptSegDist(a.x*maxX, a.y*maxY, b.x*maxX, b.y*maxY,
				pointToCheck.x*maxX, pointToCheck.y*maxY) <= NEIGHBOURHOOD;
	}
	
	public long getShapeId() {
		return shapeId;
	}
	
	public JID getAuthor() {
		return author;
	}
	
	public Color getColor() {
		return color;
	}
	
	/**
	 * ColorSetting calls this on shapes already in the shared map, so every holder of the shape
	 * sees the new colour.
	 */
	public void setColor(Color color) {
		this.color=color;
	}
	
	public int getDisplayHeight() {
		return displayHeight;
	}
	
	/**
	 * Changing the height does not reorder a ShapePriorityStack that already holds the shape; the
	 * order is set only when add inserts it.
	 */
	public void setDisplayHeight(int displayHeight) {
		this.displayHeight=displayHeight;
	}
	
	public boolean isFilled() {
		return filled;
	}
	
	public void setFilled(boolean filled) {
		this.filled=filled;
	}
}
