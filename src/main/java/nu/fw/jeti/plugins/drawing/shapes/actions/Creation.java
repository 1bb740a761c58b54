/*
 * Registers a shape in the shared id-to-shape map so that later actions can find it by id;
 * executing it neither draws nor selects anything. Its complement is a Deletion of that one id.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.elements.CreationMessage;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;
import nu.fw.jeti.plugins.drawing.shapes.Shape;

/**
 * Makes the shape known by its id; a Display shows it. The coordinates and colour are kept as
 * they were when the shape was made, so a replay does not apply later changes twice.
 */
public class Creation extends Action {
	private Shape shape;
	private String coordinates;
	private Color color;
	
	public Creation(Shape shape, Map<Long,Shape> allShapes, String time, String author, int counter) {
		super(createShapeIdList(shape.getShapeId()), allShapes, time, author, counter);
		this.shape=shape;
		// Captured here, before any later action moves or recolours the shape object. The message
		// sends these two, while the name, author, height and filled flag are read at sending
		// time.
		coordinates=shape.getCoordinates();
		color=shape.getColor();
	}
	
	public void execute(PicturesContent content) {
		// Replaces any shape already mapped under the same id.
		allShapes.put(shape.getShapeId(), shape);
	}
	
	public Action giveComplementaryAction(String time, int counter) {
		return new Deletion(shapeIdList, allShapes, time, author, counter);
	}
	
	protected void addPictureMessages(List<PictureMessage> messages, JID to, String selectionId) {
		messages.add(new CreationMessage(to, selectionId, shapeIdList, time, author, counter,
				shape.getName(), shape.getAuthor(), coordinates, color, shape.getDisplayHeight(),
				shape.isFilled()));
	}
}
