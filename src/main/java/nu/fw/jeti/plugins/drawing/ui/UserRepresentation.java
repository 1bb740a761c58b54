/*
 * Holds one participant's JID, fixed at construction and read back through getJID.
 */
package nu.fw.jeti.plugins.drawing.ui;

import nu.fw.jeti.jabber.JID;

/**
 * A user taking part in the drawing.
 */
public class UserRepresentation {
	private JID jid;
	
	public UserRepresentation(JID jid) {
		this.jid=jid;
	}
	
	public JID getJID() {
		return jid;
	}
}
