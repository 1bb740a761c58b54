/*
 * Duplicates shapes as new shapes owned by the pasting user. The constructor does the copying:
 * each copy is rebuilt through Plugin.createShape from its source's name, coordinates, colour and
 * filled flag, then moved and wrapped in its own Creation. Executing registers the copies and
 * shows them; the complement deletes only the copies. For two shapes and counter 20, the copies
 * get heights and creation counters 20 and 21, and the Display message gets counter 22.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.Plugin;
import nu.fw.jeti.plugins.drawing.elements.DisplayMessage;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.geometry.Vector;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;
import nu.fw.jeti.plugins.drawing.shapes.Shape;

/**
 * Copies of the given shapes, each with a new id, moved by the vector and numbered (display
 * height and creation counter) from the action's counter up; the display takes the next number.
 * They are shown selected.
 */
public class Pasting extends Action {
	private static final Random IDS = new Random();
	
	private List<Creation> creations = new ArrayList<Creation>();
	
	public Pasting(List<Shape> shapeList, Map<Long,Shape> allShapes, Vector vector, String time,
			String author, int counter) {
		super(new ArrayList<Long>(), allShapes, time, author, counter);
		for(int i=0; i<shapeList.size(); i++){
			Shape shape = shapeList.get(i);
			// Ids come from a shared Random rather than from the source shape, and the copy's
			// author is the pasting user, not the source's author.
			Shape copy = Plugin.createShape(shape.getName(), IDS.nextLong(), new JID(author),
					shape.getCoordinates(), shape.getColor(), counter+i, shape.isFilled());
			// The copy is moved before its Creation is built, so the Creation captures the moved
			// coordinates.
			copy.changeCoordinates(vector);
			shapeIdList.add(copy.getShapeId());
			creations.add(new Creation(copy, allShapes, time, author, counter+i));
		}
	}
	
	/**
	 * The selection takes the list it is given, so it gets a new one.
	 */
	public void execute(PicturesContent content) {
		for(Creation creation : creations){
			creation.execute(content);
		}
		content.addShapeList(getShapes(), true);
	}
	
	public Action giveComplementaryAction(String time, int counter) {
		return new Deletion(shapeIdList, allShapes, time, author, counter);
	}
	
	protected void addPictureMessages(List<PictureMessage> messages, JID to, String selectionId) {
		for(Creation creation : creations){
			// For each recipient, every Creation message goes before the Display message that
			// names their ids.
			creation.addPictureMessages(messages, to, selectionId);
		}
		messages.add(new DisplayMessage(to, selectionId, shapeIdList, time, author,
				counter+creations.size()));
	}
}
