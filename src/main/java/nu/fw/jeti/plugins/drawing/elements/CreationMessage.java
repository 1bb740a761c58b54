/*
 * Holds every value Plugin.createShape and a new Creation need on the receiving side.
 */
package nu.fw.jeti.plugins.drawing.elements;

import java.awt.Color;
import java.util.List;

import nu.fw.jeti.jabber.JID;

/**
 * Carries everything Plugin.createShape needs to build the shape anew.
 */
public class CreationMessage extends PictureMessage {
	private String shapeName;
	/**
	 * The shape's own author, kept apart from actionsAuthor, the string naming who performed the
	 * action.
	 */
	private JID author;
	/**
	 * As captured when the Creation action was built, not the shape's current coordinates.
	 */
	private String coordinates;
	private Color color;
	/**
	 * The shape's display height, which sets its place in a ShapePriorityStack.
	 */
	private int shapeHeight;
	private boolean filled;
	
	public CreationMessage(JID to, String selectionId, List<Long> shapeIdList, String time,
			String actionsAuthor, int counter, String shapeName, JID author, String coordinates,
			Color color, int shapeHeight, boolean filled) {
		super(to, selectionId, shapeIdList, time, actionsAuthor, counter);
		this.shapeName=shapeName;
		this.author=author;
		this.coordinates=coordinates;
		this.color=color;
		this.shapeHeight=shapeHeight;
		this.filled=filled;
	}
	
	public String getShapeName() {
		return shapeName;
	}
	
	public JID getAuthor() {
		return author;
	}
	
	public String getCoordinates() {
		return coordinates;
	}
	
	public Color getColor() {
		return color;
	}
	
	public int getShapeHeight() {
		return shapeHeight;
	}
	
	public boolean isFilled() {
		return filled;
	}
}
