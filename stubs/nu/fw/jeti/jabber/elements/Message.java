package nu.fw.jeti.jabber.elements;

import nu.fw.jeti.jabber.JID;

/**
 * Stand-in for the host chat client's Jabber message: a recipient and an extension carried with
 * it. The plug-in sends no body, so none is kept.
 */
public class Message {
	private JID to;
	private Object extension;
	
	public Message(String body, JID to, Object extension){
		this.to=to;
		this.extension=extension;
	}
	
	public JID getTo(){
		return to;
	}
	
	public Object getExtension(){
		return extension;
	}
}
