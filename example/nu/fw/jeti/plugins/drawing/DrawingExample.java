/*
 * Runs a two-user drawing session in one process, with no network between the users. Alice's
 * PictureHistory takes her own actions: two shapes, a recolour, a move, a paste, an undo and redo,
 * and a list of who takes part. Her Backend then yields the messages those actions produced. The
 * loop hands each one, in the order the Backend lists them, to Bob's PictureHistory, which builds
 * the picture into Bob's PicturesContent. Bob's content is rendered to a PNG at the path in the
 * first argument, and the lines of Bob's HistoryPanel are printed.
 */
package nu.fw.jeti.plugins.drawing;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ListModel;

import nu.fw.jeti.jabber.Backend;
import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.jabber.elements.Message;
import nu.fw.jeti.plugins.drawing.elements.CurrentUsersMessage;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.geometry.Vector;
import nu.fw.jeti.plugins.drawing.shapes.PictureHistory;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;
import nu.fw.jeti.plugins.drawing.ui.HistoryPanel;

/**
 * Does the host's part: two users, the first one drawing, its Backend's messages handed to the
 * second. Writes the second user's picture to the PNG the argument names and prints the second
 * user's history.
 */
public class DrawingExample {
	
	/**
	 * The pixel size of the surface. It is used both to turn Alice's click into a place on the
	 * shapes and to render Bob's picture.
	 */
	private static final int WIDTH = 400;
	private static final int HEIGHT = 300;
	
	public static void main(String[] args) throws IOException {
		JID alice = new JID("alice@example.org");
		JID bob = new JID("bob@example.org");
		List<JID> recipients = List.of(bob);
		String selectionId = "board";
		
		Backend aliceBackend = new Backend();
		PictureHistory aliceHistory = new PictureHistory(aliceBackend, new HistoryPanel());
		PicturesContent aliceContent = new PicturesContent();
		List<PicturesContent> aliceContents = List.of(aliceContent);
		HistoryPanel bobPanel = new HistoryPanel();
		// Bob's Backend is never read here: Bob only receives, so only his panel and content are
		// looked at afterwards.
		PictureHistory bobHistory = new PictureHistory(new Backend(), bobPanel);
		PicturesContent bobContent = new PicturesContent();
		
		// Ids 1 and 2, and display height 0 for both. The coordinates are fractions of the
		// surface, so this polyline runs through (0.1, 0.1), (0.4, 0.2) and (0.2, 0.5).
		aliceHistory.addShapeDrawnByMe(Plugin.createShape("PolylineShape", 1, alice,
				"0.1 0.1 0.4 0.2 0.2 0.5", Color.BLUE, 0, false), alice.toString(), aliceContents,
				recipients, selectionId);
		// TextShape reads the first two numbers as the start of the baseline and keeps "Hello
		// Bob", space included, as its text.
		aliceHistory.addShapeDrawnByMe(Plugin.createShape("TextShape", 2, alice,
				"0.1 0.9 Hello Bob", Color.BLACK, 0, false), alice.toString(), aliceContents,
				recipients, selectionId);
		// On a 400 by 300 surface the click is pixel (100, 45), which lies on the polyline's first
		// segment from (40, 30) to (160, 60).
		aliceContent.selectItem(new Point2D.Double(0.25, 0.15), WIDTH, HEIGHT);
		List<Long> polyline = aliceContent.getSelectedShapesIdList();
		// The same selected id list drives the colour change here and the move that follows.
		aliceHistory.addColorSetting(polyline, alice.toString(), Color.RED, aliceContents,
				recipients, selectionId);
		aliceHistory.addTranslationDoneByMe(polyline, new Vector(0.5, 0), alice.toString(),
				aliceContents, recipients, selectionId);
		// Pastes copies of the current selection, moved by (-0.5, 0.3); the copies get new random
		// ids.
		aliceHistory.addPasteDoneByMe(aliceContent.getCurrentlySelected(), new Vector(-0.5, 0.3),
				alice.toString(), aliceContents, recipients, selectionId);
		aliceHistory.undoMyAction(aliceContents, recipients, selectionId);
		aliceHistory.redoMyAction(aliceContents, recipients, selectionId);
		aliceHistory.sendCurrentUsers(alice.toString(), List.of(alice, bob), recipients, selectionId);
		
		// Replays Alice's outgoing messages to Bob in the order her Backend lists them.
		for(Message message : aliceBackend.getSentMessages()){
			// Every sent message is assumed to carry a PictureMessage extension; any other would
			// fail this cast.
			PictureMessage mess = (PictureMessage) message.getExtension();
			// The user list is only printed; it is never handed to Bob's history.
			if(mess instanceof CurrentUsersMessage){
				System.out.println("Taking part: " + ((CurrentUsersMessage) mess).getUsers());
			}
			else bobHistory.addIncomingMessage(mess, List.of(bobContent));
		}
		
		// Bob's picture is drawn at the same 400 by 300 size Alice used for her click.
		BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		bobContent.drawPicture(image.getGraphics(), WIDTH, HEIGHT);
		// Needs one argument. Without it this line throws ArrayIndexOutOfBoundsException after the
		// picture has been drawn.
		ImageIO.write(image, "png", new File(args[0]));
		ListModel<String> lines = bobPanel.getLines();
		for(int i=0; i<lines.getSize(); i++){
			System.out.println(lines.getElementAt(i));
		}
	}
}
