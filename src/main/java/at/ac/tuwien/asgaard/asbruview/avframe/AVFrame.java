package at.ac.tuwien.asgaard.asbruview.avframe;

import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanModel;
import at.ac.tuwien.asgaard.asbruview.sopoview.SopoViewComponent;
import at.ac.tuwien.asgaard.asbruview.temporalview.TemporalViewComponent;
import at.ac.tuwien.asgaard.asbruview.temporalview.TemporalViewRoot;
import at.ac.tuwien.asgaard.asbruview.topologyview.TopologyViewComponent;
import at.ac.tuwien.asgaard.asbruview.topologyview.TopologyViewRoot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.WeakHashMap;

import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * The application frame of the plan viewer. It holds the views, the control that mediates
 * between them, and the menus to open and save a plan library, to limit the levels shown and to
 * colour the current plan.
 * <p>
 * Its statics serve all views: the texts of the viewer and the colour of each plan.
 */
public class AVFrame extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	private static final ResourceBundle messages =
		ResourceBundle.getBundle("at.ac.tuwien.asgaard.asbruview.avframe.AVFrame");

	/** Colours handed out to plans that have none yet, in turn. */
	private static final Color[] PALETTE = {
		new Color(255, 230, 150), new Color(180, 220, 255), new Color(200, 240, 190),
		new Color(255, 200, 200), new Color(230, 210, 255), new Color(255, 220, 180),
		new Color(200, 235, 235), new Color(235, 235, 200)
	};

	/**
	 * Weak keys let the entry of a plan that is no longer referenced vanish with it.
	 */
	private static final Map<PlanModel, Color> planColors = new WeakHashMap<PlanModel, Color>();
	private static final Map<PlanModel, List<VisiblePlan>> colorObservers =
		new WeakHashMap<PlanModel, List<VisiblePlan>>();
	/**
	 * Counts every colour handed out since start; open and close never reset it.
	 */
	private static int nextColor = 0;

	private final AVControl control = new AVControl();
	private TemporalViewRoot temporalView;
	private SopoViewComponent sopoView;
	private TopologyViewRoot topologyView;
	private String currentFile;

	private JMenuItem openItem, saveItem, saveAsItem, exitItem, maxLevelItem, colourItem;

	public AVFrame() {
		super(format("frametitle"));
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		Dimension scrdim = Toolkit.getDefaultToolkit().getScreenSize();

		// All views are added to the control before any file is opened, so each one observes the
		// library.
		temporalView = new TemporalViewRoot(this, new JScrollBar(JScrollBar.HORIZONTAL),
			new JScrollBar(JScrollBar.VERTICAL), scrdim);
		control.addView(temporalView);

		sopoView = new SopoViewComponent(this, scrdim);
		control.addView(sopoView.getLeftView());
		control.addView(sopoView.getRightView());

		topologyView = new TopologyViewRoot();
		control.addView(topologyView);

		JTabbedPane others = new JTabbedPane();
		others.addTab(format("sopotab"), sopoView);
		others.addTab(format("topotab"), new TopologyViewComponent(topologyView));

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true,
			new TemporalViewComponent(this, scrdim, temporalView), others);
		// Extra width is split evenly between the temporal view and the tabs.
		split.setResizeWeight(0.5);
		getContentPane().add(split, BorderLayout.CENTER);

		setJMenuBar(createMenus());
		// The frame is at most 1250 by 700 and never larger than the screen, e.g. 1024 by 700 on a
		// 1024x768 screen.
		setSize(Math.min(1250, scrdim.width), Math.min(700, scrdim.height));
	}

	private JMenuBar createMenus() {
		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu(format("filemenu"));
		file.add(openItem = new JMenuItem(format("openitem")));
		file.add(saveItem = new JMenuItem(format("saveitem")));
		file.add(saveAsItem = new JMenuItem(format("saveasitem")));
		file.addSeparator();
		file.add(exitItem = new JMenuItem(format("exititem")));
		bar.add(file);
		JMenu view = new JMenu(format("viewmenu"));
		view.add(maxLevelItem = new JMenuItem(format("maxlevelitem")));
		view.add(colourItem = new JMenuItem(format("colouritem")));
		bar.add(view);
		JMenuItem[] items = { openItem, saveItem, saveAsItem, exitItem, maxLevelItem, colourItem };
		for (int i = 0; i < items.length; i++) {
			items[i].addActionListener(this);
		}
		// Nothing is open yet, so there is nothing to save; a successful open enables both items.
		saveItem.setEnabled(false);
		saveAsItem.setEnabled(false);
		return bar;
	}

	public AVControl getControl() {
		return control;
	}

	/** Opens a plan library; a failure is shown in a message box. */
	public void openFile(String filename) {
		try {
			control.open(filename);
			// Only a successful open changes the file that save writes to.
			currentFile = filename;
			setTitle(format("frametitlefile", new Object[] { new File(filename).getName() }));
			saveItem.setEnabled(true);
			saveAsItem.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
			showError(format("openerror", new Object[] { filename, e.getMessage() }));
		}
	}

	/** Saves the open plan library; a failure is shown in a message box. */
	public void saveFile(String filename) {
		try {
			control.save(filename);
			currentFile = filename;
			setTitle(format("frametitlefile", new Object[] { new File(filename).getName() }));
		} catch (Exception e) {
			e.printStackTrace();
			showError(format("saveerror", new Object[] { filename, e.getMessage() }));
		}
	}

	private void showError(String message) {
		JOptionPane.showMessageDialog(this, message, format("errortitle"), JOptionPane.ERROR_MESSAGE);
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == openItem) {
			JFileChooser chooser = new JFileChooser(currentFile == null ? null : new File(currentFile).getParentFile());
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				openFile(chooser.getSelectedFile().getPath());
			}
		} else if (src == saveItem) {
			saveFile(currentFile);
		} else if (src == saveAsItem) {
			// Save As is enabled only after an open, so the current file is never null here.
			JFileChooser chooser = new JFileChooser(new File(currentFile).getParentFile());
			if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				saveFile(chooser.getSelectedFile().getPath());
			}
		} else if (src == exitItem) {
			dispose();
			System.exit(0);
		} else if (src == maxLevelItem) {
			// Cancelling the dialog returns null, and nothing changes.
			String s = JOptionPane.showInputDialog(this, format("maxlevelprompt"), "");
			if (s != null) {
				try {
					int level = Integer.parseInt(s.trim());
					// Every view gets the same level, and any integer is passed on as it is,
					// including zero or a negative one.
					for (int i = 0; i < control.getViews().size(); i++) {
						control.getViews().get(i).setMaxLevel(level);
					}
				} catch (NumberFormatException nfe) {
					// not a number: nothing changes
				}
			}
		} else if (src == colourItem) {
			PlanModel plan = control.getCurrentPlan();
			if (plan != null) {
				Color c = JColorChooser.showDialog(this, format("changecoltitle"), getColor(plan));
				if (c != null) {
					setColor(plan, c);
				}
			}
		}
	}

	// ------------------------------------------------------------------ texts

	public static String format(String key) {
		return messages.getString(key);
	}

	/** The text of the key with {0}, {1}, ... replaced by the arguments. */
	public static String format(String key, Object[] args) {
		return MessageFormat.format(messages.getString(key), args);
	}

	/** Splits a comma separated list of the bundle, e.g. the time units, into its entries. */
	public static String[] makeStringArray(String list) {
		// Empty entries are skipped and spaces are trimmed, e.g. "s, min,,h" gives {"s", "min",
		// "h"}. An empty list gives an empty array.
		StringTokenizer st = new StringTokenizer(list, ",");
		String[] result = new String[st.countTokens()];
		for (int i = 0; i < result.length; i++) {
			result[i] = st.nextToken().trim();
		}
		return result;
	}

	// ------------------------------------------------------------------ colours

	/** The colour of the plan in every view; a plan without one gets the next of the palette. */
	public static synchronized Color getColor(PlanModel plan) {
		Color c = planColors.get(plan);
		if (c == null) {
			// The palette repeats, e.g. the ninth plan gets the first colour again because 8 % 8
			// is 0.
			c = PALETTE[nextColor++ % PALETTE.length];
			planColors.put(plan, c);
		}
		return c;
	}

	/** Gives the plan a new colour, which every visible plan of it takes at once. */
	public static void setColor(PlanModel plan, Color c) {
		List<VisiblePlan> observers;
		synchronized (AVFrame.class) {
			planColors.put(plan, c);
			observers = colorObservers.get(plan);
			// The observers are copied under the lock. The callbacks below then run without
			// holding the class lock, while the list may still change.
			observers = (observers == null) ? new ArrayList<VisiblePlan>() : new ArrayList<VisiblePlan>(observers);
		}
		for (VisiblePlan vp : observers) {
			vp.colorChanged(c);
			vp.getView().repaintView();
		}
	}

	/** The visible plan follows the colour of its model. */
	public static synchronized void observerPlanColor(VisiblePlan vp) {
		// Observers are grouped by their model, so one colour change reaches every visible plan of
		// it in every view.
		List<VisiblePlan> observers = colorObservers.get(vp.getModel());
		if (observers == null) {
			observers = new ArrayList<VisiblePlan>();
			colorObservers.put(vp.getModel(), observers);
		}
		observers.add(vp);
	}

	/** Drops the colour observers when a library is closed. */
	static synchronized void forgetPlanColors() {
		colorObservers.clear();
	}
}
