/*
 * Recolours the listed shapes in the shared map, pairing the i-th id with the i-th colour. The
 * colours the shapes had when the action was built are kept for its complement.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.elements.ColorSettingMessage;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;
import nu.fw.jeti.plugins.drawing.shapes.Shape;

/**
 * Gives each shape a colour of its own, keeping the colours they had before for the complement.
 * One message goes for each shape, numbered from the action's counter up.
 */
public class ColorSetting extends Action {
	private List<Color> colors;
	private List<Color> oldColors = new ArrayList<Color>();
	
	public ColorSetting(List<Long> shapeIdList, Map<Long,Shape> allShapes, Color color,
			String time, String author, int counter) {
		// nCopies gives the same colour for every id.
		this(shapeIdList, allShapes, Collections.nCopies(shapeIdList.size(), color), time, author, counter);
	}
	
	private ColorSetting(List<Long> shapeIdList, Map<Long,Shape> allShapes, List<Color> colors,
			String time, String author, int counter) {
		super(shapeIdList, allShapes, time, author, counter);
		this.colors=colors;
		// Old colours are read here, so the action must be built before the shapes change. Every
		// id must already be in the map, or its null entry fails on getColor.
		for(Shape shape : getShapes()){
			oldColors.add(shape.getColor());
		}
	}
	
	public void execute(PicturesContent content) {
		List<Shape> shapes = getShapes();
		for(int i=0; i<shapes.size(); i++){
			// colors must hold at least as many entries as there are ids.
			shapes.get(i).setColor(colors.get(i));
		}
		content.pictureChanged();
	}
	
	public Action giveComplementaryAction(String time, int counter) {
		// The complement paints the remembered colours back. Its own old colours are read when it
		// is built, so it can in turn be reversed.
		return new ColorSetting(shapeIdList, allShapes, oldColors, time, author, counter);
	}
	
	protected void addPictureMessages(List<PictureMessage> messages, JID to, String selectionId) {
		for(int i=0; i<shapeIdList.size(); i++){
			// Ids [3, 5] with counter 10 give one message for shape 3 at counter 10 and one for
			// shape 5 at counter 11.
			messages.add(new ColorSettingMessage(to, selectionId, createShapeIdList(shapeIdList.get(i)),
					time, author, counter+i, colors.get(i)));
		}
	}
}
