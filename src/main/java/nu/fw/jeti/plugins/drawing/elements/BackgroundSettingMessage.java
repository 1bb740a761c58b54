/*
 * Carries a background colour change with both the colour before and the colour after, so the
 * receiver can apply it and also build its reverse. BackgroundColorSetting sends it with an empty
 * shape id list.
 */
package nu.fw.jeti.plugins.drawing.elements;

import java.awt.Color;
import java.util.List;

import nu.fw.jeti.jabber.JID;

public class BackgroundSettingMessage extends PictureMessage {
	private Color oldColor;
	private Color color;
	
	public BackgroundSettingMessage(JID to, String selectionId, List<Long> shapeIdList,
			String time, String actionsAuthor, int counter, Color oldColor, Color color) {
		super(to, selectionId, shapeIdList, time, actionsAuthor, counter);
		this.oldColor=oldColor;
		this.color=color;
	}
	
	public Color getOldColor() {
		return oldColor;
	}
	
	public Color getColor() {
		return color;
	}
}
