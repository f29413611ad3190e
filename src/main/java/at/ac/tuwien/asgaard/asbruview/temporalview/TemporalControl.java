/*
 * Control strip for the temporal view: a combo box selects the time unit and a button recolours
 * the current plan. Both forward to the TemporalViewRoot.
 */
package at.ac.tuwien.asgaard.asbruview.temporalview;

import at.ac.tuwien.asgaard.asbruview.avframe.AVFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TemporalControl extends JPanel implements ActionListener {

	JCheckBox conditionscb;
	JButton changecolbtn;
	JButton expandallbtn;
	
	JComboBox timescale;
	String[] tulist, stulist;
	/**
	 * Multipliers indexed like the time unit lists; they are not read in this class.
	 */
	public static final double[] factors = new double[] {1, 60, 3600, 86400, 604800, 
													2.592e6, 3.1536e7};
	TemporalViewRoot tvroot;
	
	/**
	 * Static, so every instance shares the last selected unit index.
	 */
	public static int unit;
	
	public TemporalControl(TemporalViewRoot root) {
		add(new JLabel(AVFrame.format("timescalelbl")));
	
		tulist = AVFrame.makeStringArray(AVFrame.format("timeunitslist"));
		stulist = AVFrame.makeStringArray(AVFrame.format("shorttimeunitslist"));
		
		add(timescale = new JComboBox(tulist));
		timescale.setAlignmentY(CENTER_ALIGNMENT);
		timescale.addActionListener(this);
		
		add(changecolbtn = new JButton(AVFrame.format("changecolbtn")));
		changecolbtn.setAlignmentY(CENTER_ALIGNMENT);
		changecolbtn.addActionListener(this);

		add(Box.createHorizontalGlue());
		
		tvroot = root;
		// tvroot must be assigned before this call because setTimeScale forwards to it; index 0
		// starts with the first unit in the list.
		setTimeScale(0);
	}
	
	protected void setTimeScale(int index) {
		// tulist and stulist are indexed in parallel, so the index must be valid for both lists.
		tvroot.setTimeScale(index, tulist[index], stulist[index]);
		unit = index;
	}
	
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == changecolbtn)
			tvroot.changeColor();
		else {
			// Any source other than the colour button is the combo box.
			setTimeScale(timescale.getSelectedIndex());
			tvroot.repaint();
		}
	}	
}
