package at.ac.tuwien.asgaard.asbruview;

import at.ac.tuwien.asgaard.asbruview.avframe.AVFrame;

import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Starts the plan viewer: java at.ac.tuwien.asgaard.asbruview.Main [plan file]
 */
public class Main {

	/** Log level of the builders and models. */
	public static Level GLOBAL_LOG_LEVEL = Level.WARNING;

	public static void main(final String[] args) {
		// Swing components are built and shown on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				AVFrame frame = new AVFrame();
				frame.setVisible(true);
				// The frame is shown first, so an open error has a visible parent for its message
				// box.
				if (args.length > 0) {
					frame.openFile(args[0]);
				}
			}
		});
	}
}
