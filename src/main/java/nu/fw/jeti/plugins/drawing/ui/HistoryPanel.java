/*
 * Shows actions as a scrolling list of text: addAction appends each Action's toString to the model
 * the JList displays, so lines keep arrival order, and getLines exposes that same model for
 * reading.
 */
package nu.fw.jeti.plugins.drawing.ui;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

import nu.fw.jeti.plugins.drawing.shapes.actions.Action;

/**
 * A scrolling list of the actions, own and incoming, one line each, in the order they came.
 */
public class HistoryPanel extends JPanel {
	private DefaultListModel<String> lines = new DefaultListModel<String>();
	
	public HistoryPanel() {
		super(new BorderLayout());
		add(new JScrollPane(new JList<String>(lines)));
	}
	
	public void addAction(Action action) {
		lines.addElement(action.toString());
	}
	
	public ListModel<String> getLines() {
		return lines;
	}
}
