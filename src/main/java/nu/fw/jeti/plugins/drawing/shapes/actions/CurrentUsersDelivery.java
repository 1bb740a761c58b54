/*
 * Carries the list of users taking part as an action, so its messages are built the same way as
 * every other action's: one CurrentUsersMessage per recipient.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.util.ArrayList;
import java.util.List;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.elements.CurrentUsersMessage;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;

/**
 * Tells the recipients who takes part. It is only sent: never executed nor undone.
 */
public class CurrentUsersDelivery extends Action {
	private List<JID> users;
	
	public CurrentUsersDelivery(List<JID> users, String time, String author, int counter) {
		// No shapes are involved: an empty id list and no map, and execute never uses either.
		super(new ArrayList<Long>(), null, time, author, counter);
		this.users=users;
	}
	
	public void execute(PicturesContent content) {
	}
	
	public Action giveComplementaryAction(String time, int counter) {
		// Has no complement; a caller that asks for one gets null.
		return null;
	}
	
	protected void addPictureMessages(List<PictureMessage> messages, JID to, String selectionId) {
		messages.add(new CurrentUsersMessage(to, selectionId, shapeIdList, time, author, counter, users));
	}
}
