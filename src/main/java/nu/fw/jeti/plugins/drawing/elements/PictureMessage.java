/*
 * Holds the values every drawing message shares: recipient, selection id, shape ids, time, acting
 * user and the counter that orders actions. Fields are set once in the constructor and only read
 * after that.
 */
package nu.fw.jeti.plugins.drawing.elements;

import java.util.List;

import nu.fw.jeti.jabber.JID;

/**
 * The extension of a Jabber message that carries one drawing action to one recipient. Each
 * kind of action has a subclass of its own.
 */
public class PictureMessage {
	private JID to;
	private String selectionId;
	private List<Long> shapeIdList;
	private String time;
	private String actionsAuthor;
	/**
	 * The action's place in the shared order. ColorSetting and Pasting give consecutive values to
	 * the messages of one action.
	 */
	private int counter;
	
	public PictureMessage(JID to, String selectionId, List<Long> shapeIdList, String time,
			String actionsAuthor, int counter) {
		this.to=to;
		this.selectionId=selectionId;
		// Kept as passed in, not copied, so later changes by the caller show here.
		this.shapeIdList=shapeIdList;
		this.time=time;
		this.actionsAuthor=actionsAuthor;
		this.counter=counter;
	}
	
	public JID getTo() {
		return to;
	}
	
	public List<Long> getShapeIdList() {
		return shapeIdList;
	}
	
	public String getTime() {
		return time;
	}
	
	public String getActionsAuthor() {
		return actionsAuthor;
	}
	
	public int getCounter() {
		return counter;
	}
}
