/*
 * Keeps the ordered history of a shared drawing and applies each action to every PicturesContent
 * view. Incoming PictureMessages become Action objects chosen by runtime type, are pushed onto the
 * history stack, listed in the history panel and executed. Local edits follow the same path, are
 * also sent through the backend, and those passing through serviceMyAction enter the undo record.
 * The counter orders shapes and actions: local actions take its current value, sending advances
 * it, and incoming messages lift it past the sender's number.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import java.awt.Color;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nu.fw.jeti.jabber.Backend;
import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.jabber.elements.Message;
import nu.fw.jeti.plugins.drawing.Plugin;
import nu.fw.jeti.plugins.drawing.elements.BackgroundSettingMessage;
import nu.fw.jeti.plugins.drawing.elements.ColorSettingMessage;
import nu.fw.jeti.plugins.drawing.elements.CreationMessage;
import nu.fw.jeti.plugins.drawing.elements.DeletionMessage;
import nu.fw.jeti.plugins.drawing.elements.DisplayMessage;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.elements.TranslationMessage;
import nu.fw.jeti.plugins.drawing.geometry.Vector;
import nu.fw.jeti.plugins.drawing.shapes.actions.Action;
import nu.fw.jeti.plugins.drawing.shapes.actions.ActionPriorityStack;
import nu.fw.jeti.plugins.drawing.shapes.actions.BackgroundColorSetting;
import nu.fw.jeti.plugins.drawing.shapes.actions.ColorSetting;
import nu.fw.jeti.plugins.drawing.shapes.actions.Creation;
import nu.fw.jeti.plugins.drawing.shapes.actions.CurrentUsersDelivery;
import nu.fw.jeti.plugins.drawing.shapes.actions.Deletion;
import nu.fw.jeti.plugins.drawing.shapes.actions.Display;
import nu.fw.jeti.plugins.drawing.shapes.actions.Pasting;
import nu.fw.jeti.plugins.drawing.shapes.actions.Translation;
import nu.fw.jeti.plugins.drawing.ui.HistoryPanel;

public class PictureHistory {
	/**
	 * Maps shape id to shape and is handed to every action built here, so each action can resolve
	 * the ids it carries.
	 */
	private Map<Long,Shape> allShapes;
	/**
	 * Only actions passing through serviceMyAction are pushed, so a drawn shape's Creation is not,
	 * while the Display sent after it is.
	 */
	private UndoRedoStackRepresentation myActions;
	/**
	 * Every applied action, incoming or local, including undo complements and redone actions, in
	 * the order sendAllHistory replays them.
	 */
	private ActionPriorityStack historyStack;
	private Backend backend;
	
	private HistoryPanel historyPanel;
	
	//number in the order of shapes and actions on them
	private int counter;
	
	private static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.FULL);
	
	public PictureHistory(Backend backend, HistoryPanel historyPanel){
		this.backend=backend;
		this.historyPanel=historyPanel;
		allShapes = Collections.synchronizedMap(new HashMap<Long,Shape>());
		myActions = new UndoRedoStackRepresentation();
		historyStack = new ActionPriorityStack();
		
		counter=0;
	}
	
	/**
	 * Each branch copies the message's time, action author and counter into the action. An
	 * unrecognized type reaches the throw before anything is recorded, so the history, panel and
	 * counter stay unchanged.
	 */
	public void addIncomingMessage(PictureMessage mess, List<PicturesContent> contents) {
		Action action=null;
		if(mess instanceof CreationMessage){
			Shape shape = createShapeFromCreationMessage((CreationMessage) mess);
			//creation is added to all shapes
			action=new Creation (shape, allShapes, mess.getTime(), 
					mess.getActionsAuthor(), mess.getCounter());
		}
		else if(mess instanceof DisplayMessage){
			action=new Display(mess.getShapeIdList(), allShapes, 
					mess.getTime(),  mess.getActionsAuthor(), mess.getCounter());
		}	
		else if(mess instanceof DeletionMessage){
			action=new Deletion(mess.getShapeIdList(), allShapes, 
					mess.getTime(),  mess.getActionsAuthor(), mess.getCounter());
		}
		else if(mess instanceof TranslationMessage){
			action=new Translation(mess.getShapeIdList(), allShapes, 
					((TranslationMessage)mess).getVector(), 
					mess.getTime(), mess.getActionsAuthor(), mess.getCounter());
		}
		else if(mess instanceof ColorSettingMessage){
			action=new ColorSetting(mess.getShapeIdList(), allShapes, 
					((ColorSettingMessage)mess).getColor(),
					mess.getTime(), mess.getActionsAuthor(), mess.getCounter());
		}
		else if(mess instanceof BackgroundSettingMessage){
			// This action gets no shape map; it carries the previous and the new color instead.
			action=new BackgroundColorSetting(((BackgroundSettingMessage)mess).getOldColor(),
					((BackgroundSettingMessage)mess).getColor(),
					mess.getTime(), mess.getActionsAuthor(), mess.getCounter());
		}
		if(action!=null){
			historyStack.add(action, contents);
			addActionToHistoryPanel(action);
			for(PicturesContent content : contents) {
				action.execute(content);
			}
			increaseCounter(mess);
		}
		else throw new IllegalArgumentException("PictureHistory: The message " + mess + 
		" service is not implemented yet.");
	}

	private void addActionToHistoryPanel(Action action) {
		historyPanel.addAction(action);
	}

	/**
	 * Raises the counter to one past the message's number and never lowers it. Example: local 5
	 * with incoming 9 gives 10; incoming 3 leaves 5.
	 */
	private void increaseCounter(PictureMessage mess) {
		counter=Math.max(counter, mess.getCounter()+1);
	}

	private void increaseCounter(int i) {
		counter+=i;
	}
	
	/**
	 * A null shape is ignored. The display height and the Creation take the current counter, and
	 * the send advances it, so the Display gets the next number. Example: counter 4 gives height
	 * 4, Creation 4 and Display 5, and leaves counter 6.
	 */
	public void addShapeDrawnByMe(Shape shape, String myJID, List<PicturesContent> contents,
			List<JID> recipients, String selectionId){
		if(shape == null) return;
		//must set height ...
		shape.setDisplayHeight(counter);
		
		String time = generateTime();
		Creation action=new Creation (shape, allShapes, time, 
				myJID, counter);
		historyStack.add(action, contents);
		sendMyAction(recipients, selectionId, action);
		executeMyAction(contents, action);
		addActionToHistoryPanel(action);
		//sending also display message
		List<Long> shapeIdList=Action.createShapeIdList(shape.getShapeId());
		serviceMyAction(contents, recipients, selectionId, 
				new Display(shapeIdList, allShapes, time, myJID, counter));
	}

	private String generateTime() {
		return DATE_FORMAT.format(new Date());
	}
	
	/**
	 * An empty id list returns before any action is built, leaving history and counter unchanged;
	 * translation and color setting do the same.
	 */
	public void addDeletionDoneByMe(List<Long> shapeIdList, String myJID, List<PicturesContent> contents,
			List<JID> recipients, String selectionId) {
		if(shapeIdList.isEmpty())return;
		Deletion action = new Deletion(shapeIdList, allShapes,
				generateTime(), myJID, counter);
		serviceMyAction(contents, recipients, selectionId, action);
	}

	public void addTranslationDoneByMe(List<Long> shapeIdList, Vector vector, String myJID, 
			List<PicturesContent> contents,	List<JID> recipients, String selectionId) {
		if(shapeIdList.isEmpty())return;
		Translation action=new Translation(shapeIdList,
				allShapes, vector, generateTime(), myJID, counter);
		serviceMyAction(contents, recipients, selectionId, action);
	}
	
	/**
	 * The delivery is only sent: it is not stacked, executed or recorded for undo, yet sending
	 * still advances the counter.
	 */
	public void sendCurrentUsers(String myJID, List<JID> currUsers, 
			List<JID> recipients, String selectionId) {
		CurrentUsersDelivery action = new CurrentUsersDelivery(currUsers,
				generateTime(), myJID, counter);
		sendMyAction(recipients, selectionId, action);
	}

	/**
	 * The action has already captured the counter, and sendMyAction advances it before the action
	 * executes, joins the undo record and is listed.
	 */
	private void serviceMyAction(List<PicturesContent> contents, List<JID> recipients,
			String selectionId, Action action) {
		historyStack.add(action, contents);
		sendMyAction(recipients, selectionId, action);
		executeMyAction(contents, action);
		myActions.addAction(action);
		addActionToHistoryPanel(action);
	}
	
	private void executeMyAction(List<PicturesContent> contents, Action action){
		for(PicturesContent content : contents){
			action.execute(content);
		}
	}
	
	/**
	 * Wraps each PictureMessage the action produces in its own Message with a null first argument
	 * and hands it to the backend.
	 */
	private void sendMyAction(List<JID> recipients, String selectionId,
			Action action) {
		List<PictureMessage> mess = action.getPictureMessageList(recipients, selectionId);
		for(PictureMessage message : mess){
			Message msg = new Message(null, message.getTo(), message);
			backend.send(msg);
		}
		
		// Each send uses one counter value, and a ColorSetting one more per shape. Example:
		// counter 10 and a color setting on 3 shapes leaves 14.
		increaseCounter(1);
		if(action instanceof ColorSetting){
			increaseCounter(action.getShapesNumber());
		}
	}
		
	/**
	 * An empty undo record sends nothing, but selections are still cleared.
	 */
	public void undoMyAction(List<PicturesContent> contents,
			List<JID> recipients, String selectionId) {
		Action lastAction = myActions.undo();
		
		if(lastAction != null){
			// The complement takes the current counter and is stored, sent, executed and listed
			// like a new action, but is not pushed onto the undo record.
			Action complementaryAction = lastAction.giveComplementaryAction(generateTime(), counter);
			historyStack.add(complementaryAction, contents);
			//adding to history also as a normal action
			sendMyAction(recipients, selectionId, complementaryAction);
			executeMyAction(contents, complementaryAction);
			addActionToHistoryPanel(complementaryAction);
		}
		
		unselect(contents);
	}

	/**
	 * Mirrors undo: a redone action, when one exists, is stored, sent, executed and listed again,
	 * and selections are always cleared.
	 */
	public void redoMyAction(List<PicturesContent> contents,
			List<JID> recipients, String selectionId) {
		
		Action lastUndoedAction = myActions.redo();
		
		if(lastUndoedAction != null){
			//this action takes real counter
			//(so first the undoed action took another counter
			//and now the number is overwritten)
			//this is important since the order of redo actions matters
			lastUndoedAction.setCounter(counter);
			historyStack.add(lastUndoedAction, contents);
			sendMyAction(recipients, selectionId, lastUndoedAction);
			executeMyAction(contents, lastUndoedAction);
			addActionToHistoryPanel(lastUndoedAction);
		}
		
		unselect(contents);
	}

	private void unselect(List<PicturesContent> contents) {
		for(PicturesContent content : contents){
			content.unselect();
		}
	}
	
	/**
	 * The first id in the message names the new shape, so the list must be non-empty. The shape's
	 * author comes from getAuthor, not from the action author.
	 */
	private Shape createShapeFromCreationMessage(CreationMessage mess){
		long shapeId = mess.getShapeIdList().get(0);
		return Plugin.createShape(mess.getShapeName(),
				shapeId, mess.getAuthor(),
				mess.getCoordinates(),
				mess.getColor(),
				mess.getShapeHeight(),
				mess.isFilled());
	}
	
	/**
	 * Replaying goes through sendMyAction, so n actions advance the counter by at least n.
	 */
	public void sendAllHistory(List<JID> recipients, String selectionId) {
		for(int i=0; i<historyStack.size(); i++){
			//order matters...
			//if e.g. creation and translation are confused
			//a shapes is undefined for the new users, and so on
			sendMyAction(recipients, selectionId, historyStack.elementAt(i));
		}
	}

	public void addBackgroundColorSetting(String authorJID, Color oldColor,
			Color color, List<PicturesContent> contents,
			List<JID> currentRecipients, String selectionId) {
		BackgroundColorSetting action = 
			new BackgroundColorSetting(oldColor, color,  generateTime(), authorJID, counter);
		serviceMyAction(contents, currentRecipients, selectionId, action);	
	}

	public void addColorSetting(List<Long> shapeIdList, String authorJID, 
			Color color, List<PicturesContent> contents,
			List<JID> currentRecipients, String selectionId) {
		if(shapeIdList.isEmpty())return;
		ColorSetting action = new ColorSetting(shapeIdList, allShapes,
				color,  generateTime(), authorJID, counter);
		serviceMyAction(contents, currentRecipients, selectionId, action);
	}

	/**
	 * Pasting captures the counter before the shape count raises it, and the send adds one more.
	 * Example: counter 7 with 3 shapes gives Pasting 7, then 10, then 11 after sending.
	 */
	public void addPasteDoneByMe(List<Shape> shapeList, Vector vector, String authorJID,
			List<PicturesContent> contents, List<JID> currentRecipients, String selectionId) {
		Pasting action = new Pasting(shapeList, allShapes, vector, 
				generateTime(), authorJID, counter);
		//pasting needs two numbers: shapes get one and pasting one
		increaseCounter(shapeList.size());
		serviceMyAction(contents, currentRecipients, selectionId, action);
	}

}
