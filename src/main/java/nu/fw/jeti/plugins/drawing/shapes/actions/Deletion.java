/*
 * Removes the listed shapes from the content but leaves them in the shared map, so the ids stay
 * valid. Undoing it is a Display of the same ids, and undoing that Display is a Deletion again.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.util.List;
import java.util.Map;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.elements.DeletionMessage;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;
import nu.fw.jeti.plugins.drawing.shapes.Shape;

/**
 * Takes shapes off the picture. They stay known, so a Display can show them again.
 */
public class Deletion extends Action {
	
	public Deletion(List<Long> shapeIdList, Map<Long,Shape> allShapes, String time, String author,
			int counter) {
		super(shapeIdList, allShapes, time, author, counter);
	}
	
	public void execute(PicturesContent content) {
		// The shapes are looked up by id at execution time, so moves and colour changes made since
		// then are kept.
		content.deleteShapeList(getShapes());
	}
	
	public Action giveComplementaryAction(String time, int counter) {
		return new Display(shapeIdList, allShapes, time, author, counter);
	}
	
	protected void addPictureMessages(List<PictureMessage> messages, JID to, String selectionId) {
		messages.add(new DeletionMessage(to, selectionId, shapeIdList, time, author, counter));
	}
}
