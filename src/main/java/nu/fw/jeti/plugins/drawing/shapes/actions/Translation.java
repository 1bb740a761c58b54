/*
 * Moves every listed shape by one vector and is undone by the opposite vector, so a move of (0.5,
 * 0) is reversed by (-0.5, 0). One message carries the whole move for all ids.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.util.List;
import java.util.Map;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.elements.TranslationMessage;
import nu.fw.jeti.plugins.drawing.geometry.Vector;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;
import nu.fw.jeti.plugins.drawing.shapes.Shape;

public class Translation extends Action {
	private Vector vector;
	
	public Translation(List<Long> shapeIdList, Map<Long,Shape> allShapes, Vector vector,
			String time, String author, int counter) {
		super(shapeIdList, allShapes, time, author, counter);
		this.vector=vector;
	}
	
	public void execute(PicturesContent content) {
		// Each shape is looked up by id at execution time; an id missing from the map gives a null
		// entry, which fails here.
		for(Shape shape : getShapes()){
			shape.changeCoordinates(vector);
		}
		content.pictureChanged();
	}
	
	public Action giveComplementaryAction(String time, int counter) {
		return new Translation(shapeIdList, allShapes, new Vector(-vector.getX(), -vector.getY()),
				time, author, counter);
	}
	
	protected void addPictureMessages(List<PictureMessage> messages, JID to, String selectionId) {
		messages.add(new TranslationMessage(to, selectionId, shapeIdList, time, author, counter, vector));
	}
}
