/*
 * Modal dialog that edits six time-annotation values of a plan and a time scale for them. The
 * values are earliest and latest starting shift, earliest and latest finishing shift, and minimum
 * and maximum duration. Index 0 to 5 of params and of defined always maps, in that order, to ESS,
 * LSS, EFS, LFS, MIN and MAX. Check boxes toggle a field and its flag in defined. Okay and Preview
 * write the fields and flags to the plan, and Cancel writes back the values and flags saved when
 * the dialog opened. Preview also recomputes annotations from the root plan and reloads the
 * fields.
 */
package at.ac.tuwien.asgaard.asbruview.sopoview;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TAEditor extends JDialog implements ActionListener, ItemListener {
	
	 
	Sopo currentplan;

	/**
	 * Values as loaded at opening, in old_timescale; Cancel writes them back unchanged.
	 */
	float[] params;
	boolean[] defined;
	boolean[] old_defined;

	// for modification of time annotations, to have default values (cancel)
	
	JLabel tslabel = new JLabel("Time Scale:  ");
	JComboBox scales;

	/**
	 * Index into the scale names, from 0 (Seconds) to 6 (Years); it follows the combo box.
	 */
	int timescale;
	int old_timescale;

	JButton okay=new JButton("Okay");
	JButton cancel=new JButton("Cancel");
	JButton preview=new JButton("Preview");

	JLabel starting = new JLabel("Starting Shift");
	JLabel finishing = new JLabel("Finishing Shift");
	JLabel duration = new JLabel("Duration");

	JCheckBox checkESS=new JCheckBox("Earliest:");
	JCheckBox checkLSS=new JCheckBox("Latest:");
	JCheckBox checkEFS=new JCheckBox("Earliest:");
	JCheckBox checkLFS=new JCheckBox("Latest:");
	JCheckBox checkMIN=new JCheckBox("Minimum:");
	JCheckBox checkMAX=new JCheckBox("Maximum:");	

	JTextField tfESS=new JTextField(4);
	JTextField tfLSS=new JTextField(4);
	JTextField tfEFS=new JTextField(4);
	JTextField tfLFS=new JTextField(4);
	JTextField tfMIN=new JTextField(4);
	JTextField tfMAX=new JTextField(4);

	JPanel leftPane, buttonPane, scalePane;

	SopoDiagram sopodiagram;

	public TAEditor(JFrame f,SopoDiagram sd,int nx,int ny,Sopo cp,int ts){
		super(f,"Time Annotations for \""+cp.getModel().getName()+"\"",true);		
		
		sopodiagram=sd;
		currentplan=cp;
		timescale=ts;
		old_timescale=ts;

		String[] times ={"Seconds","Minutes","Hours","Days","Weeks","Months","Years"};
		scales = new JComboBox(times);
		// ts must lie in 0 to 6, or setSelectedIndex throws IllegalArgumentException.
		scales.setSelectedIndex(timescale);

		params = currentplan.getParameter(timescale);
		tfESS.setText(new Float(params[0]).toString());
		tfLSS.setText(new Float(params[1]).toString());
		tfEFS.setText(new Float(params[2]).toString());
		tfLFS.setText(new Float(params[3]).toString());
		tfMIN.setText(new Float(params[4]).toString());
		tfMAX.setText(new Float(params[5]).toString());

		// The check box handlers change this array in place; old_defined is the snapshot that
		// Cancel uses.
		defined = currentplan.getDefined();
		// keep a separate copy so Cancel can restore the original flags
		old_defined = defined.clone();

		checkESS.setSelected(defined[0]); tfESS.setEnabled(defined[0]);
		checkLSS.setSelected(defined[1]); tfLSS.setEnabled(defined[1]);
		checkEFS.setSelected(defined[2]); tfEFS.setEnabled(defined[2]);
		checkLFS.setSelected(defined[3]); tfLFS.setEnabled(defined[3]);
		checkMIN.setSelected(defined[4]); tfMIN.setEnabled(defined[4]);
		checkMAX.setSelected(defined[5]); tfMAX.setEnabled(defined[5]);
		
		// Cannot modify Time annotation if the plan has subplans
		if(currentplan.hasSubplans()){
			checkESS.setEnabled(false); tfESS.setEditable(false);
			checkLSS.setEnabled(false); tfLSS.setEditable(false);
			checkEFS.setEnabled(false); tfEFS.setEditable(false);
			checkLFS.setEnabled(false); tfLFS.setEditable(false);
			checkMIN.setEnabled(false); tfMIN.setEditable(false);
			checkMAX.setEnabled(false); tfMAX.setEditable(false);
			okay.setEnabled(false);
			preview.setEnabled(false);
		}

		// Listeners are added after the initial setSelected calls, so loading the state does not
		// trigger itemStateChanged.
		checkESS.addItemListener(this);
		checkLSS.addItemListener(this);
		checkEFS.addItemListener(this);
		checkLFS.addItemListener(this);
		checkMIN.addItemListener(this);
		checkMAX.addItemListener(this);

		okay.addActionListener(this);
		cancel.addActionListener(this);
		preview.addActionListener(this);
			
		scales.addItemListener(this);

		// Create and add labels to left panel
		leftPane = new JPanel();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();		
		leftPane.setLayout(gb);
		
		// Three column pairs: start in 0-1, finish in 2-3, duration in 4-5. Each group's label
		// spans two columns in row 0, with check boxes in rows 1 and 2 and their fields in the
		// next column.
		buildConstraints(c,0,0,2,1,0,0); 				// starting shift
			// buildConstraints does not reset anchor or insets, so WEST stays set for every later
			// cell in this grid.
			c.anchor=GridBagConstraints.WEST;	// West-alignment
		gb.setConstraints(starting,c);
		leftPane.add(starting);
		
		buildConstraints(c,0,1,1,1,0,0);
		gb.setConstraints(checkESS,c);
		leftPane.add(checkESS);

		buildConstraints(c,0,2,1,1,0,0);
		gb.setConstraints(checkLSS,c);
                leftPane.add(checkLSS);

		buildConstraints(c,1,1,1,1,0,0);
		gb.setConstraints(tfESS,c);
                leftPane.add(tfESS);

		buildConstraints(c,1,2,1,1,0,0);
		gb.setConstraints(tfLSS,c);
                leftPane.add(tfLSS);
	
		buildConstraints(c,2,0,2,1,0,0); 				// finishing shift
			// This left inset also carries over to checkEFS and checkLFS until it is reset before
			// tfEFS, which separates the whole finish group from the start group.
			c.insets = new Insets(0,20,0,0);
		gb.setConstraints(finishing,c);
		leftPane.add(finishing);
		
		buildConstraints(c,2,1,1,1,0,0);
		gb.setConstraints(checkEFS,c);
		leftPane.add(checkEFS);

		buildConstraints(c,2,2,1,1,0,0);
		gb.setConstraints(checkLFS,c);
                leftPane.add(checkLFS);

		buildConstraints(c,3,1,1,1,0,0);
			c.insets = new Insets(0,0,0,0);
		gb.setConstraints(tfEFS,c);
                leftPane.add(tfEFS);

		buildConstraints(c,3,2,1,1,0,0);
		gb.setConstraints(tfLFS,c);
                leftPane.add(tfLFS);
	
		buildConstraints(c,4,0,2,1,0,0); 				// duration
			c.insets = new Insets(0,20,0,0);
		gb.setConstraints(duration,c);
		leftPane.add(duration);
		
		buildConstraints(c,4,1,1,1,0,0);
		gb.setConstraints(checkMIN,c);
		leftPane.add(checkMIN);

		buildConstraints(c,4,2,1,1,0,0);
		gb.setConstraints(checkMAX,c);
                leftPane.add(checkMAX);

		buildConstraints(c,5,1,1,1,0,0);
			c.insets = new Insets(0,0,0,0);
		gb.setConstraints(tfMIN,c);
                leftPane.add(tfMIN);

		buildConstraints(c,5,2,1,1,0,0);
		gb.setConstraints(tfMAX,c);
                leftPane.add(tfMAX);
		
		// combobox for scale
		scalePane=new JPanel();
		scalePane.setLayout(new BoxLayout(scalePane, BoxLayout.X_AXIS));
		scalePane.add(tslabel);
		scalePane.add(scales);

		// buttons
		buttonPane=new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
		buttonPane.add(okay);
		buttonPane.add(Box.createRigidArea(new Dimension(10,0)));
		buttonPane.add(preview);
		buttonPane.add(Box.createRigidArea(new Dimension(10,0)));
		buttonPane.add(cancel);

		// construct frame of window using previously formatted
		// columns with attached textfields

		GridBagLayout gb2 = new GridBagLayout(); 
		GridBagConstraints c2 = new GridBagConstraints();
		Container cont = getContentPane();
		cont.setLayout(gb2);

		buildConstraints(c2,0,0,1,1,0,0);
		c2.insets = new Insets(10,10,10,10);
		c2.anchor = GridBagConstraints.EAST;
		gb2.setConstraints(scalePane,c2);
                cont.add(scalePane);

		buildConstraints(c2,0,1,1,1,0,0);
		c2.anchor = GridBagConstraints.CENTER;
		gb2.setConstraints(leftPane,c2);	
                cont.add(leftPane);

		// Spans two columns although the outer grid has only one.
		buildConstraints(c2,0,2,2,1,0,0);
                gb2.setConstraints(buttonPane,c2);
                cont.add(buttonPane);
	
		// pack comes first so that getWidth and getHeight hold real sizes for the placement below.
		pack();

		// Place window close to current modified plan
		Dimension scrsize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog on nx and then clamps it to the screen. With screen width 1280,
		// dialog width 300 and nx=1250, nx becomes 1100 and then 980. Vertically it opens 30
		// pixels below ny, or above the point if it would pass the bottom edge. With screen height
		// 1024, height 200 and ny=900, 1130 > 1024, so ny becomes 670.
		nx -= getWidth() / 2;
		if (nx + getWidth() > scrsize.width)
			nx -= ((nx + getWidth()) - scrsize.width);
		else if (nx < 0)
			nx = 0;
		if (ny + 30 + getHeight() > scrsize.height)
			ny -= (30 + getHeight());
		else
			ny += 30;
		setLocation(nx, ny);

		// Since the dialog is modal, this call blocks until a button hides it.
		setVisible(true);

	}

	public void updateTimeAnnotations(){
		// put methods updating time annotations from this window here
	}		

        public void actionPerformed(ActionEvent e) {
		// A JButton's action command defaults to its label, so these comparisons depend on the
		// button texts "Okay", "Cancel" and "Preview".
		String bttn = e.getActionCommand();

		if(bttn.equals("Okay")){
			// All six fields are parsed whether or not they are checked; non-numeric text throws
			// NumberFormatException and leaves the plan unchanged.
			float ess = Float.parseFloat(tfESS.getText());
			float lss = Float.parseFloat(tfLSS.getText());
			float efs = Float.parseFloat(tfEFS.getText());
			float lfs = Float.parseFloat(tfLFS.getText());
			float min = Float.parseFloat(tfMIN.getText());
			float max = Float.parseFloat(tfMAX.getText());
			// Values are stored in the currently selected scale, which may differ from the scale
			// the dialog opened with.
			currentplan.setParameter(ess,lss,efs,lfs,min,max,timescale);
			currentplan.setDefined(defined);
			hide();
			sopodiagram.repaintDiagram();
		}

		else if(bttn.equals("Cancel")){
			// Restores the opening values in the opening scale and the cloned flags, which undoes
			// any Preview as well.
			currentplan.setParameter(params,old_timescale);
			currentplan.setDefined(old_defined);
			hide();
			sopodiagram.repaintDiagram();
		}
		else if(bttn.equals("Preview")){
			float ess = Float.parseFloat(tfESS.getText());
			float lss = Float.parseFloat(tfLSS.getText());
			float efs = Float.parseFloat(tfEFS.getText());
			float lfs = Float.parseFloat(tfLFS.getText());
			float min = Float.parseFloat(tfMIN.getText());
			float max = Float.parseFloat(tfMAX.getText());
			currentplan.setParameter(ess,lss,efs,lfs,min,max,timescale);
			currentplan.setDefined(defined);
			setModal(false);
			sopodiagram.repaintDiagram();
			setModal(true);

			// Update upper level;
			sopodiagram.getRootplan().getModel().makeTimeAnnotations(0.0,null);
			// Update TAEditor
			float[] par = currentplan.getParameter(timescale);
			tfESS.setText(new Float(par[0]).toString());
			tfLSS.setText(new Float(par[1]).toString());
			tfEFS.setText(new Float(par[2]).toString());
			tfLFS.setText(new Float(par[3]).toString());
			tfMIN.setText(new Float(par[4]).toString());
			tfMAX.setText(new Float(par[5]).toString());
		}
	}
	
	public void itemStateChanged(ItemEvent e){
		Object source = e.getItemSelectable();

		if(source == scales) {
			// Only the index is stored; the field text is not converted, so on Okay or Preview the
			// same numbers are read in the new scale.
			timescale = scales.getSelectedIndex();

                } else if (source == checkESS){
			// Each check box toggles its field's enabled state and the defined flag with the same
			// index as its params slot.
			if(checkESS.isSelected()) {
				tfESS.setEnabled(true);
				defined[0] = true;
			} else {
				tfESS.setEnabled(false);
				defined[0] = false;
			}

                } else if (source == checkLSS){
			if(checkLSS.isSelected()) {
                                tfLSS.setEnabled(true);
				defined[1] = true;
                        } else {
                                tfLSS.setEnabled(false);
				defined[1] = false;
                        }

                } else if (source == checkEFS){
			if(checkEFS.isSelected()) {
                                tfEFS.setEnabled(true);
				defined[2] = true;
                        } else {
                                tfEFS.setEnabled(false);
				defined[2] = false;
                        }

                } else if (source == checkLFS){
			if(checkLFS.isSelected()) {
                                tfLFS.setEnabled(true);
				defined[3] = true;
                        } else {
                                tfLFS.setEnabled(false);
				defined[3] = false;
                        }

                } else if (source == checkMIN){
			if(checkMIN.isSelected()) {
                                tfMIN.setEnabled(true);
				defined[4] = true;
                        } else {
                                tfMIN.setEnabled(false);
				defined[4] = false;
                        }

                } else if (source == checkMAX){
			if(checkMAX.isSelected()) {
                                tfMAX.setEnabled(true);
				defined[5] = true;
                        } else {
                                tfMAX.setEnabled(false);
				defined[5] = false;
                        }
		}	
	}

	// Convenience method for setting grid constraints
	void buildConstraints(GridBagConstraints gbc, int gx, int gy, int gw, int gh, int wx, int wy) {
		// Sets only position, span and weights; anchor, insets and fill keep whatever the same
		// constraints object last held. The int weights are widened into GridBagConstraints'
		// double fields, and every call passes 0.
		gbc.gridx = gx;
		gbc.gridy = gy;
		gbc.gridwidth = gw;
		gbc.gridheight = gh;
		gbc.weightx = wx;
		gbc.weighty = wy;
	}
}
