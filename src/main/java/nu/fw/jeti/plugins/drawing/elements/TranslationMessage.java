/*
 * Adds one Vector to a picture message; the constructor passes every other argument to the parent
 * unchanged and keeps the vector for getVector.
 */
package nu.fw.jeti.plugins.drawing.elements;

import java.util.List;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.geometry.Vector;

public class TranslationMessage extends PictureMessage {
	/**
	 * Set only in the constructor and stored as given, so it may be null.
	 */
	private Vector vector;
	
	public TranslationMessage(JID to, String selectionId, List<Long> shapeIdList, String time,
			String actionsAuthor, int counter, Vector vector) {
		super(to, selectionId, shapeIdList, time, actionsAuthor, counter);
		this.vector=vector;
	}
	
	public Vector getVector() {
		return vector;
	}
}
