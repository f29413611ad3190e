/*
 * Dialog for longer text, such as a list with one entry per line: a larger text area placed
 * directly in the content pane, with no scroll pane and no glue. Its OK, Cancel and show(String)
 * behave as in StringEditor.
 */
package at.ac.tuwien.asgaard.asbruview.temporalview;

import at.ac.tuwien.asgaard.asbruview.avframe.AVFrame;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;

class StringListEditor extends JDialog implements ActionListener {
	
	JTextArea tf;
	JButton okaybtn;
	JButton cancelbtn;
	String text;

	public StringListEditor(Frame fr, String title, boolean modal) {
		super(fr, title, modal);

		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

		// No scroll pane, so text beyond the visible area cannot be scrolled into view.
		getContentPane().add(tf = new JTextArea());
		
		Box b = new Box(BoxLayout.X_AXIS);
		getContentPane().add(b);

		b.add(Box.createHorizontalGlue());
		b.add(okaybtn = new JButton(AVFrame.format("okaybtn")));
		okaybtn.addActionListener(this);

		b.add(cancelbtn = new JButton(AVFrame.format("cancelbtn")));
		cancelbtn.addActionListener(this);
		
		setSize(500, 300);
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Any source other than OK yields null.
		if (e.getSource() == okaybtn) {
			text = tf.getText();
		} else
			text = null;
		hide();
	}
	
	public String show(String s) {
		tf.setText(s);
		tf.requestFocus();
		// Blocks only when the dialog was created modal.
		show();
		return text;
	}
}
