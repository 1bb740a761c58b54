package nu.fw.jeti.jabber;

/**
 * Stand-in for the host chat client's Jabber address: only the text of the address.
 */
public class JID {
	private String address;
	
	public JID(String address){
		this.address=address;
	}
	
	public boolean equals(Object o){
		return o instanceof JID && address.equals(((JID) o).address);
	}
	
	public int hashCode(){
		return address.hashCode();
	}
	
	public String toString(){
		return address;
	}
}
