/*
 * Asks to show the listed shapes again; the ids alone say which ones.
 */
package nu.fw.jeti.plugins.drawing.elements;

import java.util.List;

import nu.fw.jeti.jabber.JID;

public class DisplayMessage extends PictureMessage {
	
	public DisplayMessage(JID to, String selectionId, List<Long> shapeIdList, String time,
			String actionsAuthor, int counter) {
		super(to, selectionId, shapeIdList, time, actionsAuthor, counter);
	}
}
