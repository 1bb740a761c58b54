/*
 * Draws its points either as an open line or, when filled, as a closed filled polygon. Nearness is
 * tested against its segments.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Point2D;

import nu.fw.jeti.jabber.JID;

/**
 * A polyline, or the polygon it closes when filled.
 */
public class PolylineShape extends PolyPointsShape {
	
	public PolylineShape(long shapeId, JID author, Color color, int displayHeight) {
		super(shapeId, author, color, displayHeight);
	}
	
	public void draw(Graphics g, int maxX, int maxY) {
		// The scaled integer arrays are read only after ceilPoints has run for this call's maxX
		// and maxY.
		ceilPoints(maxX, maxY);
		g.setColor(getColor());
		if(isFilled()){
			// fillPolygon joins the last point back to the first, while drawPolyline leaves the
			// line open.
			g.fillPolygon(scaledPointsX, scaledPointsY, scaledPointsX.length);
		}
		else g.drawPolyline(scaledPointsX, scaledPointsY, scaledPointsX.length);
	}
	
	public boolean isPointInShapesNeighbourhood(Point2D.Double pointToCheck, int maxX, int maxY) {
		// Passes the unscaled fractions together with the pixel size of the surface.
		return isPointInPolylinesNeighbourhood(pointsX, pointsY, pointToCheck, maxX, maxY);
	}
}
