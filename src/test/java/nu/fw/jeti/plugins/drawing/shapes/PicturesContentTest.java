/*
 * Exercises PicturesContent directly on a 100×100 image. The add helper builds shapes through
 * Plugin.createShape and stores them in content. Each test then paints, selects, moves, bounds or
 * copies them and reads back pixels or ids. Coordinates are fractions of the picture, so 0.5 is
 * pixel 50 and 0.125 falls on pixel 13, and display height decides which shape lies on top.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.Plugin;
import nu.fw.jeti.plugins.drawing.geometry.Vector;
import nu.fw.jeti.plugins.drawing.shapes.actions.ActionPriorityStack;
import nu.fw.jeti.plugins.drawing.shapes.actions.Display;
import nu.fw.jeti.plugins.drawing.ui.UserRepresentation;

public class PicturesContentTest {
	static final int SIZE = 100;
	
	JID alice = new JID("alice");
	PicturesContent content = new PicturesContent();
	BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
	
	Shape add(String name, long id, JID author, String coordinates, Color color, int height) {
		Shape shape = Plugin.createShape(name, id, author, coordinates, color, height, false);
		content.addShape(shape);
		return shape;
	}
	
	/** A horizontal line on y=0.5 and, above it, a vertical one on x=0.5, crossing at the middle. */
	void addCross() {
		add("PolylineShape", 1, alice, "0.25 0.5 0.75 0.5", Color.BLUE, 0);
		add("PolylineShape", 2, alice, "0.5 0.25 0.5 0.75", Color.RED, 1);
	}
	
	static Point2D.Double at(double x, double y) {
		return new Point2D.Double(x, y);
	}
	
	@Test
	public void paintsTheSelectionAndChosenUsersOnly() {
		addCross();
		add("PolylineShape", 3, new JID("bob"), "0.25 0.125 0.75 0.125", Color.BLUE, 2);
		// Only alice's shapes are painted, so bob's line on row 13 stays white; the selection pass
		// afterwards paints everyone and marks the selected line in gray.
		content.drawPicture(image.getGraphics(), SIZE, SIZE, Set.of(new UserRepresentation(alice)));
		assertEquals(Color.RED.getRGB(), image.getRGB(50, 50));
		assertEquals(Color.WHITE.getRGB(), image.getRGB(50, 13));
		// The point (0.5, 0.3) lies on the vertical line only, so shape 2 is selected.
		content.selectItem(at(0.5, 0.3), SIZE, SIZE);
		content.drawPictureWithSelection(image.getGraphics(), SIZE, SIZE);
		assertEquals(Color.BLUE.getRGB(), image.getRGB(50, 13));
		assertEquals(Color.GRAY.getRGB(), image.getRGB(46, 50));
	}
	
	@Test
	public void higherDisplayHeightPaintsOverWhateverTheOrderAdded() {
		add("PolylineShape", 2, alice, "0.5 0.25 0.5 0.75", Color.RED, 5);
		add("PolylineShape", 1, alice, "0.25 0.5 0.75 0.5", Color.BLUE, 4);
		add("PolylineShape", 3, alice, "0.25 0.5 0.75 0.5", Color.GREEN, 4);
		// Red at height 5 wins the crossing although it was added first; shapes 1 and 3 share
		// height 4 and the same pixels, and the later green one shows at (30, 50).
		content.drawPicture(image.getGraphics(), SIZE, SIZE);
		assertEquals(Color.RED.getRGB(), image.getRGB(50, 50));
		assertEquals(Color.GREEN.getRGB(), image.getRGB(30, 50));
	}
	
	@Test
	public void actionsAreKeptInCounterThenAuthorOrder() {
		ActionPriorityStack stack = new ActionPriorityStack();
		stack.add(new Display(List.of(), null, "t", "b", 2), null);
		stack.add(new Display(List.of(), null, "t", "z", 1), null);
		stack.add(new Display(List.of(), null, "t", "a", 2), null);
		// Counter 1 comes first; the two counter-2 actions follow sorted by author, a before b,
		// whatever the insertion order.
		assertEquals("[t z Display [], t a Display [], t b Display []]", stack.toString());
	}
	
	@Test
	public void selectsByRectangleClickAllAndMovesTheSelection() {
		addCross();
		// At the crossing the click picks shape 2, the higher one.
		content.selectItem(at(0.5, 0.5), SIZE, SIZE);
		assertEquals(List.of(2L), content.getSelectedShapesIdList());
		assertTrue(content.checkIfClickedInSelection(at(0.5, 0.3), SIZE, SIZE));
		assertFalse(content.checkIfClickedInSelection(at(0.3, 0.5), SIZE, SIZE));
		// The corners are given bottom-right first; the box spanning y 0.45 to 0.55 encloses the
		// horizontal line only and replaces the earlier selection.
		content.selectItems(at(0.75, 0.55), at(0.2, 0.45));
		assertEquals(List.of(1L), content.getSelectedShapesIdList());
		// The horizontal line moves to y 0.75, so it is found there and no longer at 0.5.
		content.moveShapes(new Vector(0, 0.25));
		assertEquals(1L, content.getShapeFromNeighbourhood(at(0.3, 0.75), SIZE, SIZE).getShapeId());
		assertNull(content.getShapeFromNeighbourhood(at(0.3, 0.5), SIZE, SIZE));
		content.selectAll();
		assertEquals(2, content.getCurrentlySelected().size());
		content.unselect();
		assertTrue(content.getSelectedShapesIdList().isEmpty());
	}
	
	@Test
	public void textShapeIsClickedInsideItsBox() {
		add("PolylineShape", 1, alice, "0.25 0.45 0.75 0.45", Color.BLUE, 2);
		Shape text = add("TextShape", 2, alice, "0.25 0.5 Hello", Color.BLUE, 1);
		// The text's box reaches above its anchor at y 0.5, so 0.45 hits it even with a higher
		// line there, while 0.6 below misses.
		assertSame(text, content.getClickedTextShape(at(0.3, 0.45), SIZE, SIZE));
		assertNull(content.getClickedTextShape(at(0.3, 0.6), SIZE, SIZE));
	}
	
	@Test
	public void boundsHaveTheirMargin() {
		addCross();
		// The bounds add a 0.03 margin: 0.25 - 0.03 = 0.22 and 0.75 + 0.03 = 0.78.
		assertPoint(0.22, 0.22, content.getTheMostUpperLeftPoint());
		assertPoint(0.78, 0.78, content.getTheMostBottomRightPoint());
		List<Shape> horizontal = List.of(content.getShapeFromNeighbourhood(at(0.3, 0.5), SIZE, SIZE));
		// The horizontal line alone lies on y 0.5, so its box runs from 0.47 to 0.53.
		assertPoint(0.22, 0.47, content.getTheMostUpperLeftPointAmongGaveList(horizontal));
		assertPoint(0.78, 0.53, content.getTheMostBottomRighttPointAmongGaveList(horizontal));
	}
	
	static void assertPoint(double x, double y, Point2D.Double point) {
		assertEquals(x, point.x, 1e-9);
		assertEquals(y, point.y, 1e-9);
	}
	
	@Test
	public void copyRebuildsEveryShape() {
		addCross();
		add("TextShape", 3, alice, "0.125 0.875 two words", Color.BLACK, 2);
		content.setBackgroundColor(Color.YELLOW);
		PicturesContent copy = content.copy();
		assertArrayEquals(PictureHistoryTest.picture(content), PictureHistoryTest.picture(copy));
		// The pixels match, background included, but the text shape in the copy is another object.
		assertNotSame(content.getClickedTextShape(at(0.15, 0.86), SIZE, SIZE),
				copy.getClickedTextShape(at(0.15, 0.86), SIZE, SIZE));
	}
	
	@Test
	public void listenersAreToldOfChanges() {
		List<ActionEvent> events = new ArrayList<ActionEvent>();
		content.addListener(events::add);
		add("PolylineShape", 1, alice, "0.25 0.5 0.75 0.5", Color.BLUE, 0);
		assertEquals(1, events.size());
		// addShape notifies with a null event.
		assertNull(events.get(0));
		content.addShapeList(new ArrayList<Shape>(List.of(Plugin.createShape("PolylineShape", 2,
				alice, "0.25 0.25 0.75 0.75", Color.BLUE, 1, false))), false);
		ActionEvent last = events.get(events.size()-1);
		assertEquals(PicturesContent.AUTHOR_DISPLAY, last.getID());
		// addShapeList with false sends AUTHOR_DISPLAY, whose command is the author followed by
		// 0.5 0.5, the centre of the added diagonal.
		assertEquals("alice 0.5 0.5", last.getActionCommand());
	}
	
	@Test
	public void coordinatesSurviveAsText() {
		// The unpaired fifth number is dropped; text after the two coordinates keeps its double
		// space.
		assertEquals("0.125 0.25 0.5 0.75", Plugin.createShape("PolylineShape", 1, alice,
				"0.125 0.25 0.5 0.75 0.9", Color.BLUE, 0, false).getCoordinates());
		assertEquals("0.125 0.25 two  words", Plugin.createShape("TextShape", 1, alice,
				"0.125 0.25 two  words", Color.BLUE, 0, false).getCoordinates());
	}
}
