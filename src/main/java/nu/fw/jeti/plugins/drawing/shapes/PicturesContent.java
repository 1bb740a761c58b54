/*
 * Holds one drawing surface: its shapes in a ShapePriorityStack, painted in index order so later
 * entries cover earlier ones, plus the current selection and the background color. Changes notify
 * the registered ActionListeners, mostly with a null event, while addShapeList sends an
 * AUTHOR_DISPLAY event naming an author and a display point. Selection methods rebuild
 * currentlySelected, which drawPictureWithSelection paints again on top. The bounding-point
 * methods return a box around shapes widened by MARGIN_LENGTH.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.Plugin;
import nu.fw.jeti.plugins.drawing.geometry.PointsOperations;
import nu.fw.jeti.plugins.drawing.geometry.Vector;
import nu.fw.jeti.plugins.drawing.ui.UserRepresentation;

public class PicturesContent {
	//a stack of shapes that were drawn on this
	//particular fields - one per selection
	private ShapePriorityStack contents;
	
	/**
	 * addShapeList may replace this with a caller's list, and copies share it, so this content is
	 * not its only holder.
	 */
	private List<Shape> currentlySelected;
	
	private Color backgroundColor;
	
	/**
	 * Shared by reference with copies, so one listener set serves them all.
	 */
	private List<ActionListener> listeners;
	
	public static final int AUTHOR_DISPLAY = 1;
	
	/**
	 * Added to or taken from each bound, in the same units as shape coordinates.
	 */
	private static final double MARGIN_LENGTH = 0.03;
	
	public static final Color DEFAULT_BACKGROUND_COLOR=Color.WHITE;
	
	public PicturesContent(){
		contents = new ShapePriorityStack();
		listeners = Collections.synchronizedList(new ArrayList<ActionListener>());
		currentlySelected = Collections.synchronizedList(new ArrayList<Shape>());
		backgroundColor = DEFAULT_BACKGROUND_COLOR;
	}
	
	public synchronized void addShape (Shape shape){
		contents.add(shape);
		pictureChanged();
	}
	
	/**
	 * The list must be non-empty, since its first shape supplies the event text: author, x and y
	 * separated by spaces. When select is true, the given list itself becomes the selection, not a
	 * copy, after unselect has sent its own null notification.
	 */
	public synchronized void addShapeList (List<Shape> arrayList, boolean select){
		for(Shape shape : arrayList){
			contents.add(shape);
		}
		
		if(select){
			unselect();
			currentlySelected = arrayList;
		}
		
		Shape shape = arrayList.get(0);
		
		pictureChanged(new ActionEvent(this, AUTHOR_DISPLAY, 
				shape.getAuthor() + 
				" " + shape.getDisplayPoint().x + " " +
				shape.getDisplayPoint().y));
	}
	
	/**
	 * Listeners may receive null, which the no-argument pictureChanged passes.
	 */
	private synchronized void pictureChanged(ActionEvent e){
		for(ActionListener listener : listeners)
			listener.actionPerformed(e);
	}
	
	public synchronized void drawPictureWithSelection(Graphics g, int maxX, int maxY){
		
		drawPicture(g, maxX, maxY);
		
		for(Shape shape : currentlySelected ){
			shape.drawAsSelected(g, maxX, maxY);
		}
	}
	
	
	public void drawPicture(Graphics g, int maxX, int maxY){
		setBackground(g, maxX, maxY);
		
		for(int i=0; i<contents.size(); i++){
			contents.get(i).draw(g, maxX, maxY);
		}
	}
	
	/**
	 * A shape is painted once for each user whose JID equals its author, so shapes by authors
	 * outside the set are skipped.
	 */
	public void drawPicture(Graphics g, int maxX, int maxY, Set<UserRepresentation> users){
		setBackground(g, maxX, maxY);
		
		for(int i=0; i<contents.size(); i++){
			Shape shape = contents.get(i);
			JID elemJID = shape.getAuthor();
			for(UserRepresentation user : users){
				if(elemJID.equals(user.getJID())){
					shape.draw(g, maxX, maxY);	
				}
			}
		}
	}

	private void setBackground(Graphics g, int maxX, int maxY) {
		g.setColor(backgroundColor);
		g.fillRect(0, 0, maxX, maxY);
	}
	
	public synchronized void deleteShape(Shape shape){
		contents.remove(shape);
		pictureChanged();
	}
	
	/**
	 * Removes the shapes named by the parameter, which may differ from the selection field, and
	 * notifies once after all removals.
	 */
	public synchronized void deleteShapeList(List<Shape> currentlySelected){
		for(Shape shape : currentlySelected){
			contents.remove(shape);
		}
		pictureChanged();
	}
	
	public synchronized void pictureChanged(){
		pictureChanged(null);
	}
	
	public synchronized void addListener(ActionListener listener){
		listeners.add(listener);
	}
	
	/**
	 * The two corners may come in any order and are normalized first. A shape is selected only
	 * when isInsideTheRect holds for the whole box.
	 */
	public synchronized void selectItems(Point2D.Double startPoint, Point2D.Double endPoint){
		unselect();
		
		Point2D.Double upperLeft = PointsOperations.upperLeftPoint(startPoint, endPoint);
		Point2D.Double bottomRight = PointsOperations.bottomRightPoint(startPoint, endPoint);
		
		for(int i=0; i<contents.size(); i++){
			Shape shape = contents.get(i);
			if(shape.isInsideTheRect(upperLeft, bottomRight)){
				currentlySelected.add(shape);
			}
		}
		
		pictureChanged();
	}

	public List<Shape> getCurrentlySelected() {
		return currentlySelected;
	}
	
	/**
	 * Scans from the last stack entry down and selects only the first hit. With no hit the
	 * selection stays empty, and the only notification is the one from unselect.
	 */
	public synchronized void selectItem(Point2D.Double clickedPoint, int maxX, int maxY) {	
		unselect();
		
		//other shapes must be checked downwards
		for(int i=contents.size()-1; i>=0; i--){
			Shape shape = contents.get(i);
			if(shape.isPointInShapesNeighbourhood(clickedPoint, maxX, maxY)){
				currentlySelected.add(shape);
				pictureChanged();
				return;
			}
		}
	}

	public void unselect() {
		currentlySelected.clear();
		pictureChanged();
	}

	public boolean checkIfClickedInSelection(Point2D.Double clickedPoint, int maxX, int maxY) {
		if(currentlySelected.isEmpty())return false;
		
		for(Shape shape : currentlySelected){
			if(shape.isPointInShapesNeighbourhood(clickedPoint, maxX, maxY)){
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Unlike selectItem, this scans from index 0 upward, so among overlapping shapes it returns
	 * the earliest in the stack. It returns null when nothing is near.
	 */
	public Shape getShapeFromNeighbourhood(Point2D.Double clickedPoint, int maxX, int maxY) {
		for(int i=0; i<contents.size(); i++){
			Shape shape = contents.get(i);
			if(shape.isPointInShapesNeighbourhood(clickedPoint, maxX, maxY)){
				return shape;
			}
		}
		return null;
	}

	public List<Long> getSelectedShapesIdList() {
		List<Long> ret = new ArrayList<Long>();
		
		for(Shape shape : currentlySelected){
			ret.add(shape.getShapeId());
		}
		
		return ret;
	}

	/**
	 * Moves the selected shapes in place through changeCoordinates; no action is built or sent
	 * here.
	 */
	public void moveShapes(Vector vec) {
		for(Shape shape : currentlySelected){
			shape.changeCoordinates(vec);
		}
		
		pictureChanged();
	}

	public void selectAll() {
		unselect();
		for(int i=0; i<contents.size(); i++ ){
			currentlySelected.add(contents.get(i));
		}
		pictureChanged();
	}
	
	/**
	 * Top-down like selectItem, but only TextShapes are tested, and against their interior instead
	 * of their neighbourhood.
	 */
	public TextShape getClickedTextShape(Point2D.Double clickedPoint, int maxX, int maxY) {	
		for(int i=contents.size()-1; i>=0; i--){
			if(contents.get(i) instanceof TextShape){
				TextShape shape = (TextShape) contents.get(i);
				if(shape.isPointInShapesInterior(clickedPoint, maxX, maxY)){
					return shape;
				}
			}
		}
		return null;
	}

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
		pictureChanged();
	}
	
	public Color getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * The x and y minima may come from different shapes. The contents must not be empty, since
	 * the margin step dereferences the result.
	 */
	public Point2D.Double getTheMostUpperLeftPoint() {
		Point2D.Double mostUpperLeftPoint=null;
		Point2D.Double shapePoint;
		for(int i=0; i<contents.size(); i++){
			shapePoint=contents.get(i).getTheMostUpperLeftPoint();
			if(mostUpperLeftPoint==null){
				mostUpperLeftPoint=new Point2D.Double(shapePoint.x, shapePoint.y);
			}
			else{
				if(shapePoint.x<mostUpperLeftPoint.x)mostUpperLeftPoint.x=shapePoint.x;
				if(shapePoint.y<mostUpperLeftPoint.y)mostUpperLeftPoint.y=shapePoint.y;
			}
		}	
		
		// Example: upper-left points (0.2, 0.5) and (0.4, 0.1) combine to (0.2, 0.1), which the
		// margin moves to (0.17, 0.07).
		mostUpperLeftPoint.x-=MARGIN_LENGTH;
		mostUpperLeftPoint.y-=MARGIN_LENGTH;
		
		return mostUpperLeftPoint;
	}
	
	/**
	 * Same computation over the given list; an empty list leaves the result null, and the margin
	 * step throws NullPointerException.
	 */
	public Point2D.Double getTheMostUpperLeftPointAmongGaveList(List<Shape> shapeList){
		Point2D.Double mostUpperLeftPoint=null;
		Point2D.Double shapePoint;
		for(Shape shape : shapeList){
			shapePoint=shape.getTheMostUpperLeftPoint();
			if(mostUpperLeftPoint==null){
				mostUpperLeftPoint=new Point2D.Double(shapePoint.x, shapePoint.y);
			}
			else{
				if(shapePoint.x<mostUpperLeftPoint.x)mostUpperLeftPoint.x=shapePoint.x;
				if(shapePoint.y<mostUpperLeftPoint.y)mostUpperLeftPoint.y=shapePoint.y;
			}
		}
		
		mostUpperLeftPoint.x-=MARGIN_LENGTH;
		mostUpperLeftPoint.y-=MARGIN_LENGTH;
		
		return mostUpperLeftPoint;
	}
	
	/**
	 * The list must not be empty, since the margin step dereferences the result.
	 */
	public Point2D.Double getTheMostBottomRighttPointAmongGaveList(List<Shape> shapeList){
		Point2D.Double mostBottomRightPoint=null;
		Point2D.Double shapePoint;
		for(Shape shape : shapeList){
			shapePoint=shape.getTheMostBottomRightPoint();
			if(mostBottomRightPoint==null){
				mostBottomRightPoint=new Point2D.Double(shapePoint.x, shapePoint.y);
			}
			else{
				if(shapePoint.x>mostBottomRightPoint.x)mostBottomRightPoint.x=shapePoint.x;
				if(shapePoint.y>mostBottomRightPoint.y)mostBottomRightPoint.y=shapePoint.y;
			}
		}		
		
		// Example: a largest x of 0.9 becomes 0.93.
		mostBottomRightPoint.x+=MARGIN_LENGTH;
		mostBottomRightPoint.y+=MARGIN_LENGTH;
		
		return mostBottomRightPoint;
	}

	/**
	 * Needs at least one shape in the contents, for the same reason as the upper-left version.
	 */
	public Point2D.Double getTheMostBottomRightPoint() {
		Point2D.Double mostBottomRightPoint=null;
		Point2D.Double shapePoint;
		for(int i=0; i<contents.size(); i++){
			shapePoint=contents.get(i).getTheMostBottomRightPoint();
			if(mostBottomRightPoint==null){
				mostBottomRightPoint=new Point2D.Double(shapePoint.x, shapePoint.y);
			}
			else{
				if(shapePoint.x>mostBottomRightPoint.x)mostBottomRightPoint.x=shapePoint.x;
				if(shapePoint.y>mostBottomRightPoint.y)mostBottomRightPoint.y=shapePoint.y;
			}
		}	
	
		mostBottomRightPoint.x+=MARGIN_LENGTH;
		mostBottomRightPoint.y+=MARGIN_LENGTH;
		
		return mostBottomRightPoint;
	}
	
	/**
	 * Each shape is rebuilt through Plugin.createShape from its name, id, author, coordinate
	 * string, color, height and filled flag instead of reusing the object, and the rebuilt shapes
	 * go into a new stack.
	 */
	public PicturesContent copy(){
		PicturesContent newPcont = new PicturesContent();
		newPcont.backgroundColor = this.backgroundColor;
		
		ShapePriorityStack stack = new ShapePriorityStack();
		
		for(int i=0; i<contents.size(); i++){
			Shape curr = contents.get(i);
			stack.add(Plugin.createShape(curr.getName(), curr.getShapeId(), curr.getAuthor(),
					curr.getCoordinates(),
					curr.getColor(), curr.getDisplayHeight(),
					curr.isFilled()));
		}
		
		newPcont.contents = stack;  
		// The selection and listener lists are the same objects as in this content, so the
		// selection still refers to the original shapes, and the listeners hear changes from both
		// contents.
		newPcont.currentlySelected = currentlySelected;
		newPcont.listeners = listeners;
		
		return newPcont;
	}

	
}
