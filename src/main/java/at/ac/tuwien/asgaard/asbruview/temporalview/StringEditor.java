/*
 * Dialog with a scrollable text area and OK and Cancel buttons. show(String) preloads the text and
 * displays the dialog, then returns the entered text after OK or null after Cancel. For a modal
 * dialog, show waits until a button hides it.
 */
package at.ac.tuwien.asgaard.asbruview.temporalview;

import at.ac.tuwien.asgaard.asbruview.avframe.AVFrame;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

class StringEditor extends JDialog implements ActionListener {	
	JTextArea tf;
	JButton okaybtn;
	JButton cancelbtn;
	String text;
	
	public StringEditor(Frame fr, String title, boolean modal) {
		super(fr, title, modal);

		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		((JPanel)getContentPane()).setBorder(new EmptyBorder(2,2,2,2));

		// Glue above and below keeps the text area vertically centred between them.
		getContentPane().add(Box.createVerticalGlue());		
		getContentPane().add(new JScrollPane(tf = new JTextArea()));
		tf.setMaximumSize(new Dimension(500,20));
		
		getContentPane().add(Box.createVerticalGlue());		
		
		Box b = new Box(BoxLayout.X_AXIS);
		getContentPane().add(b);

		b.add(Box.createHorizontalGlue());
		b.add(okaybtn = new JButton(AVFrame.format("okaybtn")));
		okaybtn.addActionListener(this);

		b.add(cancelbtn = new JButton(AVFrame.format("cancelbtn")));
		cancelbtn.addActionListener(this);
		
		setSize(500, 100);
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Any source other than the OK button, meaning Cancel, clears the result to null before
		// hiding.
		if (e.getSource() == okaybtn) {
			text = tf.getText();
		} else
			text = null;
		hide();
	}
	
	public String show(String s) {
		tf.setText(s);
		tf.requestFocus();
		// For a modal dialog this call blocks until actionPerformed hides the dialog, so text
		// holds the button's outcome by the next line.
		show();
		return text;
	}
}
