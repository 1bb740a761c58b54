/*
 * Keeps the drawing order by inserting each shape at its sorted place rather than on top.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import java.util.Comparator;
import java.util.Stack;

/**
 * Shapes in ascending display height, ties by id, so that a later-numbered shape paints over
 * an earlier one on every user's surface.
 */
public class ShapePriorityStack extends Stack<Shape> {
	
	private static final Comparator<Shape> ORDER =
			Comparator.comparingInt(Shape::getDisplayHeight).thenComparingLong(Shape::getShapeId);
	
	public synchronized boolean add(Shape shape) {
		int i=size();
		while(i>0 && ORDER.compare(get(i-1), shape)>0) i--;
		insertElementAt(shape, i);
		return true;
	}
}
