/*
 * Two stacks pass the user's own actions back and forth. undo moves the top of the undo stack to
 * the redo stack, redo moves it back, and a new action empties the redo stack.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import java.util.Stack;

import nu.fw.jeti.plugins.drawing.shapes.actions.Action;

/**
 * The own actions that can be undone, and the undone ones that can be redone.
 */
public class UndoRedoStackRepresentation {
	private Stack<Action> undoStack = new Stack<Action>();
	private Stack<Action> redoStack = new Stack<Action>();
	
	/**
	 * A new action makes the undone ones unreachable.
	 */
	public void addAction(Action action) {
		undoStack.push(action);
		redoStack.clear();
	}
	
	/**
	 * Returns null when there is nothing to undo.
	 */
	public Action undo() {
		return move(undoStack, redoStack);
	}
	
	/**
	 * Returns null when there is nothing to redo.
	 */
	public Action redo() {
		return move(redoStack, undoStack);
	}
	
	private Action move(Stack<Action> from, Stack<Action> to) {
		if(from.isEmpty()) return null;
		// Stack.push returns its argument, so this returns the action just moved. With A then B
		// added, undo, undo, redo give B, A, then A again.
		return to.push(from.pop());
	}
}
