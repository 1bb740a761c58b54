/*
 * Carries one new colour. ColorSetting sends one of these per shape, each with a single id and its
 * own counter.
 */
package nu.fw.jeti.plugins.drawing.elements;

import java.awt.Color;
import java.util.List;

import nu.fw.jeti.jabber.JID;

public class ColorSettingMessage extends PictureMessage {
	private Color color;
	
	public ColorSettingMessage(JID to, String selectionId, List<Long> shapeIdList, String time,
			String actionsAuthor, int counter, Color color) {
		super(to, selectionId, shapeIdList, time, actionsAuthor, counter);
		this.color=color;
	}
	
	public Color getColor() {
		return color;
	}
}
