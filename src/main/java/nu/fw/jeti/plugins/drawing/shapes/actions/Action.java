/*
 * Base of every drawing action. It holds the ids the action touches, the shared id-to-shape map it
 * looks them up in, and the time, author and counter that go into every message. Subclasses
 * execute against a PicturesContent, give the complement that undoes them, and write their
 * messages; getPictureMessageList repeats that writing for each recipient. The map is shared
 * rather than copied, so a Creation that puts a shape into it makes that shape reachable from
 * every other action holding the same map.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;
import nu.fw.jeti.plugins.drawing.shapes.Shape;

/**
 * One action on the picture, own or incoming, on the shapes its ids name in the shared
 * id-to-shape map. The counter orders actions across users.
 */
public abstract class Action {
	protected List<Long> shapeIdList;
	protected Map<Long,Shape> allShapes;
	protected String time;
	protected String author;
	protected int counter;
	
	public Action(List<Long> shapeIdList, Map<Long,Shape> allShapes, String time, String author,
			int counter) {
		this.shapeIdList=shapeIdList;
		this.allShapes=allShapes;
		this.time=time;
		this.author=author;
		this.counter=counter;
	}
	
	/**
	 * Wraps one id in a new, mutable ArrayList; ColorSetting uses it to give each per-shape
	 * message its own list.
	 */
	public static List<Long> createShapeIdList(long shapeId) {
		List<Long> shapeIdList = new ArrayList<Long>();
		shapeIdList.add(shapeId);
		return shapeIdList;
	}
	
	public abstract void execute(PicturesContent content);
	
	/**
	 * The action that undoes this one, numbered by the given counter.
	 */
	public abstract Action giveComplementaryAction(String time, int counter);
	
	/**
	 * The messages of this action for every recipient, in the order they are to be applied.
	 */
	public List<PictureMessage> getPictureMessageList(List<JID> recipients, String selectionId) {
		List<PictureMessage> messages = new ArrayList<PictureMessage>();
		// All messages for one recipient come before the next recipient's: a colour change on two
		// shapes sent to two recipients gives counters c, c+1, c, c+1.
		for(JID to : recipients){
			addPictureMessages(messages, to, selectionId);
		}
		return messages;
	}
	
	protected abstract void addPictureMessages(List<PictureMessage> messages, JID to, String selectionId);
	
	protected List<Shape> getShapes() {
		List<Shape> shapes = new ArrayList<Shape>();
		for(Long shapeId : shapeIdList){
			// An id not in the map gives a null entry, since Map.get returns null when there is no
			// mapping.
			shapes.add(allShapes.get(shapeId));
		}
		return shapes;
	}
	
	public int getShapesNumber() {
		return shapeIdList.size();
	}
	
	public int getCounter() {
		return counter;
	}
	
	public void setCounter(int counter) {
		this.counter=counter;
	}
	
	public String getAuthor() {
		return author;
	}
	
	/**
	 * The line the history shows: time, author, kind and shape ids.
	 */
	public String toString() {
		// Ends with the class name and the id list in List's bracketed form, such as "Deletion [1,
		// 2]".
		return time + " " + author + " " + getClass().getSimpleName() + " " + shapeIdList;
	}
}
