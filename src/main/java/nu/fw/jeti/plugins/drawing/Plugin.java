/*
 * Maps a shape's class name back to a new shape, so a shape can be rebuilt from the plain values
 * that a CreationMessage or a paste carries.
 */
package nu.fw.jeti.plugins.drawing;

import java.awt.Color;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.shapes.PolyPointsShape;
import nu.fw.jeti.plugins.drawing.shapes.PolylineShape;
import nu.fw.jeti.plugins.drawing.shapes.Shape;
import nu.fw.jeti.plugins.drawing.shapes.TextShape;

/**
 * The drawing plug-in, as far as its shapes go.
 */
public class Plugin {
	
	/**
	 * Builds the shape that Shape.getName() named. An unknown name throws
	 * IllegalArgumentException.
	 */
	public static Shape createShape(String name, long shapeId, JID author, String coordinates,
			Color color, int displayHeight, boolean filled) {
		// Typed as PolyPointsShape because setCoordinates, called below, is not declared on Shape.
		PolyPointsShape shape;
		// Names must match exactly, case included, the simple class names that Shape.getName
		// returns: "PolylineShape" builds a polyline, while "polyline" throws.
		if(name.equals(PolylineShape.class.getSimpleName())){
			shape = new PolylineShape(shapeId, author, color, displayHeight);
		}
		else if(name.equals(TextShape.class.getSimpleName())){
			shape = new TextShape(shapeId, author, color, displayHeight);
		}
		else throw new IllegalArgumentException("Plugin: unknown shape " + name);
		// Coordinates are set after construction. For a TextShape, "0.1 0.9 Hello Bob" becomes the
		// point (0.1, 0.9) and the text "Hello Bob".
		shape.setCoordinates(coordinates);
		shape.setFilled(filled);
		return shape;
	}
}
