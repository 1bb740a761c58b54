/*
 * Orders actions by inserting each at its sorted place, so actions that arrive out of order still
 * end up replayable from the bottom up.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.util.Comparator;
import java.util.List;
import java.util.Stack;

import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;

/**
 * Actions in ascending counter, ties by author, so that elementAt(i) replays them in order.
 */
public class ActionPriorityStack extends Stack<Action> {
	
	private static final Comparator<Action> ORDER =
			Comparator.comparingInt(Action::getCounter).thenComparing(Action::getAuthor);
	
	/**
	 * Only stores the action: the caller executes it on the contents.
	 */
	public synchronized void add(Action action, List<PicturesContent> contents) {
		int i=size();
		while(i>0 && ORDER.compare(get(i-1), action)>0) i--;
		insertElementAt(action, i);
	}
}
