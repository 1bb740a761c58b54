/*
 * Connects two PictureHistory objects through alice's recording Backend. Each test drives alice's
 * history, then deliver hands alice's sent PictureMessages, from a given index on, to bob's
 * history and PicturesContent. The result is checked by rendering both contents into 100×100
 * images. The delivered field keeps repeated assertBobSees calls from passing a message twice. A
 * line at y 0.5 lands on pixel row 50, so rows 25, 50 and 75 show where a shape went.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import nu.fw.jeti.jabber.Backend;
import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.jabber.elements.Message;
import nu.fw.jeti.plugins.drawing.Plugin;
import nu.fw.jeti.plugins.drawing.elements.CurrentUsersMessage;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.geometry.Vector;
import nu.fw.jeti.plugins.drawing.ui.HistoryPanel;

/**
 * Two users joined as the example joins them: what alice's Backend keeps is handed to bob.
 */
public class PictureHistoryTest {
	static final int SIZE = 100;
	static final int BLUE = Color.BLUE.getRGB();
	static final int WHITE = Color.WHITE.getRGB();
	
	JID alice = new JID("alice");
	JID bob = new JID("bob");
	List<JID> toBob = List.of(bob);
	Backend aliceBackend = new Backend();
	Backend bobBackend = new Backend();
	PictureHistory aliceHistory = new PictureHistory(aliceBackend, new HistoryPanel());
	HistoryPanel bobPanel = new HistoryPanel();
	PictureHistory bobHistory = new PictureHistory(bobBackend, bobPanel);
	PicturesContent aliceContent = new PicturesContent();
	PicturesContent bobContent = new PicturesContent();
	List<PicturesContent> aliceContents = List.of(aliceContent);
	/**
	 * Index into alice's sent list up to which bob has already been given messages.
	 */
	int delivered;
	
	/** A horizontal line from (0.125,0.5) to (0.875,0.5): pixels (13..88, 50). */
	Shape draw(long id) {
		Shape shape = Plugin.createShape("PolylineShape", id, alice, "0.125 0.5 0.875 0.5",
				Color.BLUE, 0, false);
		// Each draw puts a Creation and a Display into aliceBackend, two messages, as
		// drawnShapeIsShared counts.
		aliceHistory.addShapeDrawnByMe(shape, "alice", aliceContents, toBob, "s");
		return shape;
	}
	
	/** Hands the messages alice sent from the given one on; returns the end. */
	int deliver(PictureHistory history, PicturesContent content, int from) {
		List<Message> sent = aliceBackend.getSentMessages();
		// subList skips what was handed on before; a CurrentUsersMessage also passes the cast to
		// PictureMessage and is then refused by addIncomingMessage.
		for(Message message : sent.subList(from, sent.size())){
			history.addIncomingMessage((PictureMessage) message.getExtension(), List.of(content));
		}
		return sent.size();
	}
	
	static int[] picture(PicturesContent content) {
		BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
		content.drawPicture(image.getGraphics(), SIZE, SIZE);
		// getRGB with scansize SIZE fills the array row by row, so pixel (x, y) sits at y*SIZE+x.
		return image.getRGB(0, 0, SIZE, SIZE, null, 0, SIZE);
	}
	
	/** Bob sees alice's picture and has the given colour at (50, y). */
	void assertBobSees(int y, int rgb) {
		delivered = deliver(bobHistory, bobContent, delivered);
		// The whole pictures are compared first, then one pixel in column 50 tells which row the
		// shape is on.
		assertArrayEquals(picture(aliceContent), picture(bobContent));
		assertEquals(rgb, picture(bobContent)[y*SIZE+50]);
	}
	
	@Test
	public void drawnShapeIsShared() {
		draw(1);
		// A null shape is ignored: the count stays at the two messages of the first draw.
		aliceHistory.addShapeDrawnByMe(null, "alice", aliceContents, toBob, "s");
		assertEquals(2, aliceBackend.getSentMessages().size());
		assertBobSees(50, BLUE);
	}
	
	@Test
	public void deletionIsShared() {
		draw(1);
		aliceHistory.addDeletionDoneByMe(new ArrayList<Long>(), "alice", aliceContents, toBob, "s");
		assertEquals(2, aliceBackend.getSentMessages().size());
		aliceHistory.addDeletionDoneByMe(List.of(1L), "alice", aliceContents, toBob, "s");
		assertBobSees(50, WHITE);
	}
	
	@Test
	public void translationIsShared() {
		draw(1);
		// A shift of 0.25 of the height moves the line from row 50 to row 75.
		aliceHistory.addTranslationDoneByMe(List.of(1L), new Vector(0, 0.25), "alice",
				aliceContents, toBob, "s");
		assertBobSees(75, BLUE);
		assertEquals(WHITE, picture(bobContent)[50*SIZE+50]);
	}
	
	@Test
	public void colorSettingIsShared() {
		draw(1);
		aliceHistory.addColorSetting(List.of(1L), "alice", Color.RED, aliceContents, toBob, "s");
		assertBobSees(50, Color.RED.getRGB());
	}
	
	@Test
	public void backgroundIsShared() {
		aliceHistory.addBackgroundColorSetting("alice", Color.WHITE, Color.GREEN, aliceContents,
				toBob, "s");
		assertBobSees(5, Color.GREEN.getRGB());
	}
	
	@Test
	public void pastedCopiesAreSharedAndSelected() {
		Shape shape = draw(1);
		// The copies go 0.25 down while the original stays, so both row 50 and row 75 are blue.
		aliceHistory.addPasteDoneByMe(List.of(shape), new Vector(0, 0.25), "alice", aliceContents,
				toBob, "s");
		assertBobSees(75, BLUE);
		assertEquals(BLUE, picture(bobContent)[50*SIZE+50]);
		List<Long> selected = aliceContent.getSelectedShapesIdList();
		assertEquals(1, selected.size());
		assertNotEquals(1L, (long) selected.get(0));
	}
	
	/** Undoing a colour change gives each shape back its own colour. */
	@Test
	public void undoAndRedoReachEveryPicture() {
		draw(1);
		aliceHistory.addShapeDrawnByMe(Plugin.createShape("PolylineShape", 2, alice,
				"0.125 0.25 0.875 0.25", Color.RED, 0, false), "alice", aliceContents, toBob, "s");
		// One colour change covers two shapes of different colours, so undo must restore each
		// separately: blue at row 50, red at row 25.
		aliceHistory.addColorSetting(List.of(1L, 2L), "alice", Color.GREEN, aliceContents, toBob, "s");
		aliceHistory.undoMyAction(aliceContents, toBob, "s");
		assertBobSees(50, BLUE);
		assertEquals(Color.RED.getRGB(), picture(bobContent)[25*SIZE+50]);
		aliceHistory.redoMyAction(aliceContents, toBob, "s");
		assertBobSees(25, Color.GREEN.getRGB());
	}
	
	@Test
	public void undoAndRedoWithNothingSendNothingAndUnselect() {
		aliceContent.addShape(Plugin.createShape("PolylineShape", 1, alice, "0 0 1 1", Color.RED, 0, false));
		aliceContent.selectAll();
		// Alice has recorded nothing, so undo and redo have nothing to send, yet they still clear
		// the selection made by selectAll.
		aliceHistory.undoMyAction(aliceContents, toBob, "s");
		aliceHistory.redoMyAction(aliceContents, toBob, "s");
		assertTrue(aliceBackend.getSentMessages().isEmpty());
		assertTrue(aliceContent.getCurrentlySelected().isEmpty());
	}
	
	@Test
	public void newcomerGetsTheSamePicture() {
		draw(1);
		aliceHistory.addTranslationDoneByMe(List.of(1L), new Vector(0, 0.25), "alice",
				aliceContents, toBob, "s");
		aliceHistory.addColorSetting(List.of(1L), "alice", Color.RED, aliceContents, toBob, "s");
		int from = aliceBackend.getSentMessages().size();
		aliceHistory.sendAllHistory(List.of(new JID("carol")), "s");
		PicturesContent carolContent = new PicturesContent();
		// Carol gets a fresh PictureHistory and Backend, and only the messages from sendAllHistory
		// onward, so her picture is rebuilt from the replay alone.
		deliver(new PictureHistory(new Backend(), new HistoryPanel()), carolContent, from);
		assertArrayEquals(picture(aliceContent), picture(carolContent));
	}
	
	@Test
	public void currentUsersAreSent() {
		aliceHistory.sendCurrentUsers("alice", List.of(alice, bob), toBob, "s");
		Message message = aliceBackend.getSentMessages().get(0);
		assertEquals(bob, message.getTo());
		assertEquals(List.of(alice, bob), ((CurrentUsersMessage) message.getExtension()).getUsers());
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void otherMessageKindsAreRefused() {
		aliceHistory.sendCurrentUsers("alice", List.of(alice), toBob, "s");
		// The cast in deliver succeeds, so the expected exception comes from addIncomingMessage
		// refusing this kind of message.
		deliver(bobHistory, bobContent, 0);
	}
	
	@Test
	public void historyPanelListsEveryAction() {
		draw(1);
		aliceHistory.addTranslationDoneByMe(List.of(1L), new Vector(0, 0.25), "alice",
				aliceContents, toBob, "s");
		deliver(bobHistory, bobContent, 0);
		// The Creation and Display of the draw come first, then the Translation: three lines, with
		// the Translation at index 2.
		assertEquals(3, bobPanel.getLines().getSize());
		assertTrue(bobPanel.getLines().getElementAt(2).contains("alice Translation [1]"));
	}
	
	/**
	 * The figures of PictureHistory's comments: a Creation and its Display take two numbers, a
	 * colour change on n shapes n+1, a paste of n shapes n+1 with the Display last; an incoming
	 * message raises the counter above its own.
	 */
	@Test
	public void countersFollowTheRules() {
		Shape shape = draw(1);
		draw(2);
		aliceHistory.addColorSetting(List.of(1L, 2L), "alice", Color.RED, aliceContents, toBob, "s");
		aliceHistory.addPasteDoneByMe(List.of(shape), new Vector(0, 0), "alice", aliceContents,
				toBob, "s");
		List<Integer> counters = new ArrayList<Integer>();
		for(Message message : aliceBackend.getSentMessages()){
			counters.add(((PictureMessage) message.getExtension()).getCounter());
		}
		// The draws take 0–1 and 2–3, the colour change on two shapes takes 4–6, and the paste of
		// one shape takes 7–8 with its Display on 8; no message sent here carries 6.
		assertEquals(List.of(0, 1, 2, 3, 4, 5, 7, 8), counters);
		deliver(bobHistory, bobContent, 0);
		// Bob has taken in counters up to 8, so his own next message is numbered 9.
		bobHistory.sendCurrentUsers("bob", List.of(bob), List.of(alice), "s");
		assertEquals(9, ((PictureMessage) bobBackend.getSentMessages().get(0).getExtension()).getCounter());
	}
}
