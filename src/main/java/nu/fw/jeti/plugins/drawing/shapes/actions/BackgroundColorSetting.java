/*
 * Changes the picture's background rather than any shape, so it has no ids and no shape map. It
 * keeps both colours so that its complement is the same action with them swapped: setting white to
 * grey gives a complement that sets grey back to white. Both colours travel in its message.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.elements.BackgroundSettingMessage;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;

public class BackgroundColorSetting extends Action {
	private Color oldColor;
	private Color color;
	
	public BackgroundColorSetting(Color oldColor, Color color, String time, String author, int counter) {
		super(new ArrayList<Long>(), null, time, author, counter);
		this.oldColor=oldColor;
		this.color=color;
	}
	
	public void execute(PicturesContent content) {
		content.setBackgroundColor(color);
	}
	
	public Action giveComplementaryAction(String time, int counter) {
		return new BackgroundColorSetting(color, oldColor, time, author, counter);
	}
	
	protected void addPictureMessages(List<PictureMessage> messages, JID to, String selectionId) {
		messages.add(new BackgroundSettingMessage(to, selectionId, shapeIdList, time, author, counter,
				oldColor, color));
	}
}
