/*
 * Puts shapes from the shared map back on the content; it is the complement of Deletion, and
 * Deletion is its complement. The ids must already be mapped, as a Creation does.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.util.List;
import java.util.Map;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.elements.DisplayMessage;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;
import nu.fw.jeti.plugins.drawing.shapes.Shape;

/**
 * Shows known shapes, unselected.
 */
public class Display extends Action {
	
	public Display(List<Long> shapeIdList, Map<Long,Shape> allShapes, String time, String author,
			int counter) {
		super(shapeIdList, allShapes, time, author, counter);
	}
	
	public void execute(PicturesContent content) {
		// false leaves the shapes unselected, unlike Pasting, which shows its copies selected.
		content.addShapeList(getShapes(), false);
	}
	
	public Action giveComplementaryAction(String time, int counter) {
		return new Deletion(shapeIdList, allShapes, time, author, counter);
	}
	
	protected void addPictureMessages(List<PictureMessage> messages, JID to, String selectionId) {
		messages.add(new DisplayMessage(to, selectionId, shapeIdList, time, author, counter));
	}
}
