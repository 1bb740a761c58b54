package nu.fw.jeti.jabber;

import java.util.ArrayList;
import java.util.List;

import nu.fw.jeti.jabber.elements.Message;

/**
 * Stand-in for the host chat client's connection: it keeps every sent message, in order, so
 * that the caller can hand them to another user.
 */
public class Backend {
	private List<Message> sentMessages = new ArrayList<Message>();
	
	public void send(Message message){
		sentMessages.add(message);
	}
	
	public List<Message> getSentMessages(){
		return sentMessages;
	}
}
