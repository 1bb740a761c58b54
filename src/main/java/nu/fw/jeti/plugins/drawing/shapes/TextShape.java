/*
 * Stores one baseline point through PolyPointsShape, with the text kept after it. The text is
 * drawn in a fixed 14-point sans-serif font whose size does not follow the surface, and it is
 * hit-tested against the box that text takes.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import nu.fw.jeti.jabber.JID;

/**
 * A text written from one point, the start of its baseline. Its coordinates are "x y the text".
 */
public class TextShape extends PolyPointsShape {
	
	private static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 14);
	
	private String text;
	
	public TextShape(long shapeId, JID author, Color color, int displayHeight) {
		super(shapeId, author, color, displayHeight);
	}
	
	/**
	 * Reverses setCoordinates, so the result can be fed back in, as Pasting does.
	 */
	public String getCoordinates() {
		return super.getCoordinates() + " " + text;
	}
	
	public void setCoordinates(String text) {
		// Splits on single whitespace characters into at most three parts, so the text keeps its
		// own spaces: "0.1 0.9 Hello Bob" gives "0.1", "0.9" and "Hello Bob". Fewer than three
		// parts throw ArrayIndexOutOfBoundsException.
		String[] parts = text.split("\\s", 3);
		super.setCoordinates(parts[0] + " " + parts[1]);
		this.text = parts[2];
	}
	
	public void draw(Graphics g, int maxX, int maxY) {
		ceilPoints(maxX, maxY);
		g.setColor(getColor());
		g.setFont(FONT);
		// Draws from the first scaled point, which is the start of the baseline.
		g.drawString(text, scaledPointsX[0], scaledPointsY[0]);
	}
	
	public boolean isPointInShapesNeighbourhood(Point2D.Double pointToCheck, int maxX, int maxY) {
		return isPointInShapesInterior(pointToCheck, maxX, maxY);
	}
	
	/**
	 * True when the point lies in the box the text takes when drawn at this size.
	 */
	public boolean isPointInShapesInterior(Point2D.Double pointToCheck, int maxX, int maxY) {
		// The bounds come from a plain render context, not from the Graphics used to draw, so they
		// can differ slightly from the drawn text.
		Rectangle2D box = FONT.getStringBounds(text, new FontRenderContext(null, false, false));
		// getStringBounds measures from the baseline start, with y negative above it, so the point
		// is made relative to that start in pixels. Text at (0.25, 0.5) on 400 by 300 starts at
		// (100, 150), and a click at (0.3, 0.45) becomes about (20, -15).
		return box.contains(pointToCheck.x*maxX-ceil(pointsX[0], maxX),
				pointToCheck.y*maxY-ceil(pointsY[0], maxY));
	}
}
