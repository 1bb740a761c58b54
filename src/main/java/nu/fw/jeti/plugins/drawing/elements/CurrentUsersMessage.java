/*
 * Lists the users taking part. CurrentUsersDelivery sends it with an empty shape id list, and the
 * example prints it rather than applying it.
 */
package nu.fw.jeti.plugins.drawing.elements;

import java.util.List;

import nu.fw.jeti.jabber.JID;

public class CurrentUsersMessage extends PictureMessage {
	private List<JID> users;
	
	public CurrentUsersMessage(JID to, String selectionId, List<Long> shapeIdList, String time,
			String actionsAuthor, int counter, List<JID> users) {
		super(to, selectionId, shapeIdList, time, actionsAuthor, counter);
		this.users=users;
	}
	
	public List<JID> getUsers() {
		return users;
	}
}
