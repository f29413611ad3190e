package at.ac.tuwien.asgaard.delta.gui.html;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideView;
import at.ac.tuwien.asgaard.delta.gui.LinkIDConstants;
import at.ac.tuwien.asgaard.delta.gui.html.imageMap.ImageMapEditorDialog;
import at.ac.tuwien.asgaard.delta.gui.misc.DeltaHyperlinkEvent;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.LinkIDChangedUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.LinkInsertedUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.LinksRemovedUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.SideAbstractUndoableEdit;
import at.ac.tuwien.asgaard.delta.util.GlobalConstants;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.swing.SwingUtils;
import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.Log;
import at.ac.tuwien.asgaard.util.MiscUtils;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.plaf.TextUI;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.w3c.dom.Node;

/**
 * A text view for HTML files
 *
 */
public final class HTMLView extends JTextPane implements DeltaSideView, Printable
{

	/**
	 * Link Checking Mode: do not check links
	 */
	public static final int LINKS_NO_CHECK = 0;

	/**
	 * Link Checking Mode: check links on activation
	 */
	public static final int LINKS_CHECK_ONACTIVATION = 1;

	/**
	 * Link Checking Mode: check links on hovering
	 */
	public static final int LINKS_CHECK_ONHOVER = 2;

	/**
	 * Link Checking Mode: check all links on load
	 */
	public static final int LINKS_CHECK_ONLOAD = 3;


	/**
	 * Preference: set to 'true', if link separator is used
	 */
	private boolean prefUseLinkSeparator = true;

	/**
	 * Preference: link start separator
	 */
	private String prefLinkSeparator1;

	/**
	 * Preference: link end separator
	 */
	private String prefLinkSeparator2;

	/**
	 * Preference: link separator color
	 */
	private Color prefLinkDelimiterColor;

	/**
	 * Preference: link text color
	 */
	String prefLinkTextColor = "#0080D0";

	/**
	 * Preference: link text color, if the link starts within a link of another
	 * type
	 */
	String prefLinkSetTextColor = "#0070C0";


	private static final int CHECK_URL_TIMEOUT = 2000;  // 2 seconds


	// constants
	private static final String GMT_LINK_ID_PREFIX = "gmt:";
	private static final String DELTA_LINK_ID_PREFIX = "delta:";
	/**
	 * The letters form a literal prefix in the DecimalFormat pattern, so format(12) gives
	 * "delta:12". parseIDList reads exactly this form back.
	 */
	private static final DecimalFormat LINK_ID_FORMAT = new DecimalFormat(
			DELTA_LINK_ID_PREFIX + "0"
	);
	private static final SimpleAttributeSet attributeSetTagA;

	/**
	 * the current file
	 */
	private File htmlFile;

	/**
	 * true, if content has changed
	 */
	private boolean contentHasChanged;

	private final Preferences preferences;
	private ExtendedHTMLEditorKit kit;
	private Element currentElement;
	private LinkedList<HistoryEntry> historyBackList;
	private LinkedList<HistoryEntry> historyForwardList;
	private URL currentURL;
	private int prefCheckLinks;
	private Map<String, Boolean> viewableURLs;
	private List highlights;
	private List highlightedElements;
	private int currentDELTALinkID;
	private int currentHighlightIndex;
	private Color prefLinkHighlightColor;
	private boolean isLoading;

	/**
	 * Used to edit the image map
	 */
	private ImageMapEditorDialog imageMapEditorDialog;

	private static final String ID_LIST_SEPARATOR = ",";


	/**
	 * Attribute used to mark link elements
	 */
	static final String LINK_SEPARATOR_CLASS_ATTR = "sep";

	/**
	 * Attribute used to mark link start separator elements
	 */
	static final String LINK_SEPARATOR_CLASS_ATTR_START = "sep1";

	/**
	 * Attribute used to mark link stop separator elements
	 */
	static final String LINK_SEPARATOR_CLASS_ATTR_END = "sep2";


	protected ExtendedHTMLDocument doc;
	private int currentPage = -1;
	private double pageStartY;
	private double pageEndY;
	/**
	 * Shared result for elements without a parseable ID list. Every caller receives the same set
	 * instance.
	 */
	static final SortedSet BAD_LINK_IDS = new TreeSet<>();

	private boolean linkMode;
	private String searchData, searchText;
	private int searchStartPos;
	private boolean searchDirUp, searchWholeWords;
	private boolean searchWrap = true;
	private boolean searchFound;
	private boolean searchMatchCase;
	/**
	 * Scratch objects shared by all instances and overwritten on each viewToModel call.
	 */
	private static final Position.Bias[] bias = new Position.Bias[1];
	private static final Point point = new Point();

	// listener classes, resolved lazily by name
	static Class changeListenerClass;
	static Class undoableEditListenerClass;


	static
	{
		// Holds only the A key, so removeCharacterAttributes strips the link while keeping other
		// character attributes.
		attributeSetTagA = new SimpleAttributeSet();
		attributeSetTagA.addAttribute(HTML.Tag.A, HTML.Tag.A);
	}


	/**
	 * Constructor
	 *
	 * @param preferences
	 * 		the preferences
	 */
	public HTMLView(Preferences preferences)
	{
		super();
		Log.trace("enter: HTMLView()");


		setEditable(false);
		setEnabled(false);
		setSelectedTextColor(Color.BLACK);

		isLoading = false;
		contentHasChanged = false;
		// Integer.MIN_VALUE means no cached link ID. The next cached query recomputes it.
		currentDELTALinkID = Integer.MIN_VALUE;

		searchStartPos = -1;

		kit = new ExtendedHTMLEditorKit(preferences, this);
		setEditorKit(kit);

		// Assigned before setProperties, which reads this field. The kit receives the preferences
		// directly from the parameter.
		this.preferences = preferences;
		setProperties();

		setFocusTraversalKeysEnabled(false);

		// React to focus losts and hide caret then. Do not use
		// setSelectionVisible() here, because we don't want to lose the
		// selection info.
		setCaret(new DefaultCaret()
		{
			public void focusLost(FocusEvent e)
			{
				setVisible(false);
			}
		});

		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				if (doc == null)
				{
					// view or viewable not loaded yet
					return;
				}

				currentElement = null;

				if (SwingUtilities.isMiddleMouseButton(e))
				{
					// Ctrl plus middle click toggles link display. A plain middle click scrolls to
					// the selection, or steps through highlights, backwards with Shift.
					if (e.isControlDown())
					{
						kit.showLinks = !kit.showLinks;
						removeHighlights();
						repaint();
					}//end if: control down
					else
					{
						if (highlightedElements == null)
						{
							// jump to current selection
							scrollToRange(
									getCaret().getDot(),
									getCaret().getMark()
							);
						}//end if: no highlighted elements
						else
						{
							if ((e.getModifiers() & InputEvent.SHIFT_MASK) ==
									InputEvent.SHIFT_MASK)
							{
								// shift down -> previous highlight
								jumpToPreviousHighlight();
							}//end if: shift down
							else
							{
								// jump to next highlight
								jumpToNextHighlight();
							}
						}//end else: if highlighted elements
					}
				}
				else
				{
					if (SwingUtilities.isLeftMouseButton(e))
					{
						removeHighlights();
					}//end if: left mouse button

					// only determine the clicked element, if there is no selection
					if (!isSelected())
					{
						int pos = viewToModel(e.getX(), e.getY());
						if (pos >= 0)
						{
							currentElement = doc.getCharacterElement(pos);

							if (GlobalConstants.DEBUG)
							{
								// bring up the image map editor
								AttributeSet attrSet = currentElement.getAttributes();
								if (attrSet.getAttribute(StyleConstants.NameAttribute) ==
										HTML.Tag.IMG)
								{
									Object src = attrSet.getAttribute(HTML.Attribute.SRC);
									System.out.println("clicked on image " + src);

									if (imageMapEditorDialog == null)
									{
										imageMapEditorDialog = new ImageMapEditorDialog(HTMLView.this);
									}//end if: map editor not defined
									imageMapEditorDialog.setImage(
											FileUtils.toAbsoluteFilePath(src.toString(), htmlFile)
									);
									imageMapEditorDialog.setVisible(true);

								}//end if: image selected
							}//end if: debugging
						}//end if: valid position
					}//end if: no selection
				}//end else: no middle mouse button

				currentDELTALinkID = Integer.MIN_VALUE;
			}//end mousePressed()
		});


		Log.trace("exit: HTMLView()");
	}//end constructor()


	/**
	 * Loads an HTML file
	 *
	 * @param   file
	 *            the HTML file
	 * @exception   IOException
	 *                when the file cannot be read
	 */
	public void load(File file) throws IOException
	{
		Log.trace("enter: HTMLView.load()");

		// The history lists and the viewability cache are created on the first load only. Later
		// loads reuse them.
		if (doc == null)
		{
			viewableURLs = new HashMap<String, Boolean>();
			historyBackList = new LinkedList<HistoryEntry>();
			historyForwardList = new LinkedList<HistoryEntry>();
		}//end if: document is null

		htmlFile = file;
		load(file.toURI().toURL(), true);

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				scrollRectToVisible(GlobalObjects.TOP_RECT);
			}
		});

		// clear history
		historyBackList.clear();
		historyForwardList.clear();

		Log.trace("exit:  HTMLView.load()");
	}//end load()


	/**
	 * Loads an URL
	 *
	 * @param   url
	 *            the URL to load
	 * @param   newURL
	 *            true, if the URL is to be loaded even if it refers to the
	 *            current file
	 * @exception   IOException
	 *                when the URL cannot be loaded
	 */
	protected void load(URL url, boolean newURL) throws IOException
	{
		// sameFile ignores the reference part. Following an in-page anchor of the current file
		// therefore does not reload it unless newURL forces it.
		if (newURL || currentURL == null || !currentURL.sameFile(url))
		{
			setEnabled(false);
			isLoading = true;

			doc = kit.createDocument();

			setDocument(doc);
			removeHighlights();

			try
			{
				InputStream is = getStream(url);

				doc.remove(0, doc.getLength());
				doc.setBase(url);

				kit.read(new BufferedReader(new InputStreamReader(is)), doc, 0);

				currentURL = url;
				contentHasChanged(false);

			}//end try-block
			catch (Exception e)
			{
				e.printStackTrace();
				throw new IOException(e.getMessage());
			}//end catch: exception
			finally
			{
				isLoading = false;
				setEnabled(true);
			}
		}//end if: A new URL
	}//end load


	/**
	 * Reloads the current file
	 */
	public void reload() throws IOException
	{
		unselect();
		removeHighlights();

		// The view position is captured before reloading and restored after the new document has
		// been laid out.
		final Point currentViewPos = ((JViewport) getParent()).getViewPosition();

		load(currentURL, true);

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				((JViewport) getParent()).setViewPosition(currentViewPos);
			}
		});
	}//end reload()


	/**
	 * Saves the current file
	 */
	public void save() throws IOException
	{
		saveAs(htmlFile);
	}//end save()


	/**
	 * Saves the current file
	 *
	 * @param   file
	 *            the file to store the contents into
	 */
	public void saveAs(File file) throws IOException
	{
		setEnabled(false);

		try
		{
			Writer out = null;

			try
			{
				out = new BufferedWriter(new FileWriter(file));
				write(out);
			}
			finally
			{
				if (out != null)
				{
					out.close();
				}//end if: output initialized
			}

			// The file and the clean state are taken over only after the writer closed without an
			// exception.
			htmlFile = file;
			contentHasChanged(false);
		}
		finally
		{
			setEnabled(true);
		}
	}//end saveAs()


	/**
	 * Closes the viewable
	 */
	public void close()
	{
		// Does nothing when no file is loaded. maxLinkID is reset together with the link map so
		// that IDs start over for the next file.
		if (htmlFile != null)
		{
			try
			{
				doc.remove(0, doc.getLength());
			}
			catch (BadLocationException ble)
			{
				// ignore
			}

			historyBackList.clear();
			historyForwardList.clear();

			setBackground(GlobalObjects.DEFAULT_BACKGROUND);

			if (highlights != null)
			{
				highlights.clear();
			}

			highlightedElements = null;
			currentHighlightIndex = -1;

			kit.deltaLinkMap.clear();
			kit.maxLinkID = 0;

			htmlFile = null;
			contentHasChanged(false);
		}//end if: file loaded
	}//end close()


	/**
	 * Prints the viewable
	 *
	 * @return true, if printing was successful
	 */
	public boolean print()
	{
		PrinterJob printJob = PrinterJob.getPrinterJob();
		printJob.setPrintable(this);

		if (printJob.printDialog())
		{
			try
			{
				printJob.print();
				return true;
			}//end try-block
			catch (PrinterException pe)
			{
				System.out.println("Error printing: " + pe);
				return false;
			}//end catch: exception

		}//end if: printing successful
		return false;
	}//end print()


	/**
	 * Prints this viewable to a printer
	 *
	 * @param   g
	 *            the graphics context
	 * @param   pf
	 *            the current page format
	 * @param   pageIndex
	 *            the current page index
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(Color.black);

		// turn off double buffering
		RepaintManager.currentManager(this).setDoubleBufferingEnabled(false);

		// adjust to page format
		g2.translate(pf.getImageableX(), pf.getImageableY());

		View root = getUI().getRootView(this);

		// Printable may ask for the same page more than once. The offset advances only when a
		// higher page index arrives. pageStartY adds up the height actually used by earlier pages,
		// and pageEndY starts at the full clip height.
		if (pageIndex > currentPage)
		{
			currentPage = pageIndex;
			pageStartY += pageEndY;
			pageEndY = g2.getClipBounds().getHeight();
		}

		g2.translate(g2.getClipBounds().getX(), g2.getClipBounds().getY());
		Rectangle allocation = new Rectangle(
				0,
				(int) (-pageStartY),
				getWidth(),
				getHeight()
		);
		if (printView(g2, allocation, root))
		{
			return PAGE_EXISTS;
		}//end if: existing pages
		else
		{
			currentPage = -1;
			pageStartY = 0;
			pageEndY = 0;

			return NO_SUCH_PAGE;
		}//end else: no existing pages
	}//end print()


	/**
	 * Subroutine for printing a single page
	 *
	 * @param   g2d
	 *            the graphics device
	 * @param   allocation
	 *            the overall rectangle allocated for painting
	 * @param   view
	 *            the root view to print
	 */
	protected boolean printView(Graphics2D g2d, Shape allocation, View view)
	{
		boolean pageExists = false;
		Rectangle clipRect = g2d.getClipBounds();

		if (view.getViewCount() > 0) // contains child views
		{
			for (int i = 0; i < view.getViewCount(); i++)
			{
				Shape childAllocation = view.getChildAllocation(i, allocation);
				if (childAllocation != null)
				{
					if (printView(g2d, childAllocation, view.getView(i)))
					{
						pageExists = true;
					}
				}
			}
		}//end if: contains children views
		else
		{    // is leaf

			if (allocation.getBounds().getMaxY() >= clipRect.getY())
			{
				pageExists = true;

				if ((allocation.getBounds().getHeight() > clipRect.getHeight()) &&
						(allocation.intersects(clipRect)))
				{
					view.paint(g2d, allocation);
				}
				else
				{
					if (allocation.getBounds().getY() >= clipRect.getY())
					{
						if (allocation.getBounds().getMaxY() <= clipRect.getMaxY())
						{
							view.paint(g2d, allocation);
						}
						else
						{
							if (allocation.getBounds().getY() < pageEndY)
							{
								pageEndY = allocation.getBounds().getY();
							}
						}
					}
				}
			}
		}
		return pageExists;
	}//end printView()


	/**
	 * Returns whether the viewable has a file loaded
	 *
	 * @return wether a file is loaded
	 */
	public boolean isLoaded()
	{
		return htmlFile != null;
	}//end isLoaded()


	/**
	 * Retruns whether the view is currently loading a file
	 *
	 * @return wether the view is currently loading
	 */
	public boolean isLoading()
	{
		return isLoading;
	}//end isLoading()


	/**
	 * Returns the stream the viewable is loaded from, following HTTP
	 * redirects
	 *
	 * @return   the stream to load HTML from.
	 */
	protected InputStream getStream(URL page) throws IOException
	{
		URLConnection conn = page.openConnection();
		if (conn instanceof HttpURLConnection)
		{
			HttpURLConnection hconn = (HttpURLConnection) conn;
			// Redirects are followed here rather than by the connection, so a relative Location
			// can be resolved against the requesting URL. A Location starting with "http" is taken
			// as absolute.
			hconn.setInstanceFollowRedirects(false);
			int response = hconn.getResponseCode();
			boolean redirect = false;
			if ((response >= HttpURLConnection.HTTP_MULT_CHOICE) &&
					(response <= 399))
			{
				redirect = true;
			}//end if: redirect
			if (redirect)
			{
				String loc = conn.getHeaderField("Location");
				if (loc.startsWith("http", 0))
				{
					page = new URL(loc);
				}//end if: HTTP redirect
				else
				{
					page = new URL(page, loc);
				}//end else
				return getStream(page);
			}//end if: redirect response code
		}//end if: HTTP URL connection

		return conn.getInputStream();
	}//end getStream()


	/**
	 * Removes a (un)DELTA/A-link
	 *
	 * @param   linkID
	 *            the link ID of the DELTA link to remove
	 * @return true, if links with this ID have been removed
	 */
	public boolean removeDELTALink(int linkID)
	{
		unselect();

		List list = kit.deltaLinkMap.get(new Integer(linkID));
		if ((list != null) && (!list.isEmpty()))
		{
			Iterator dels = list.iterator();
			// Counts down from the list size so that each element can be removed through the
			// iterator while walking it. Each removal fires its own undo edit.
			for (int i = list.size(); i > 0; i--)
			{
				removeDELTALLink((Element) dels.next(), true);
				dels.remove();
			}//end for: ans
			kit.deltaLinkMap.remove(new Integer(linkID));

			contentHasChanged(true);
			return true;
		}//end if: DELTA/A-Link exists
		else
		{
			return false;
		}//end else: no DELTA/A-Link found
	}//end removeDELTALink


	/**
	 * Removes the set of DELTA links, if found
	 */
	public void removeDELTALinks(Set<Integer> linkIDs)
	{
		setEnabled(false);
		Iterator idit = linkIDs.iterator();

		for (int i = linkIDs.size() - 1; i >= 0; i--)
		{
			removeDELTALink(((Integer) idit.next()).intValue());
		}//end for: all link IDs

		setEnabled(true);
	}//end removeDELTALinks()


	/**
	 * Removes the currently selected DELTA links, if found
	 *
	 * @return the IDs of the removed DELTA/A links, or null, if there is
	 *         neither a selection nor a current element
	 */
	public Set<Integer> removeSelectedDELTALinks()
	{
		int start = getSelectionStart();
		int end = getSelectionEnd();
		unselect();

		// if we have no selection, we remove all DELTA/A links at the
		// caret position selection
		if (start == end)
		{
			if (currentElement == null)
			{
				return null;
			}

			start = currentElement.getStartOffset();
			end = currentElement.getEndOffset();
			currentElement = null;
		}

		Set<Integer> linkIDs = new HashSet<Integer>();

		// remove the link of each character element in the range and
		// collect the IDs of the removed links
		for (int i = start; i < end; )
		{
			Element e = doc.getCharacterElement(i);

			Integer linkID = removeDELTALLink(e, true);
			if (linkID.intValue() >= 1)
			{
				linkIDs.add(linkID);
				// The two-argument remove drops just this element from the ID's list. The scan
				// stops once the map holds no links at all.
				kit.deltaLinkMap.remove(linkID, e);
				if (kit.deltaLinkMap.isEmpty())
				{
					// all links removed
					break;
				}//end if: no more links
			}//end if: found a valid id

			i = e.getEndOffset();
		}//end for: all characters

		if (!linkIDs.isEmpty())
		{
			contentHasChanged(true);
		}

		return linkIDs;
	}//end removeSelectedDELTALinks()


	/**
	 * Removes the DELTA/A link of an element and optionally fires an undoable
	 * edit for it.
	 */
	private Integer removeDELTALLink(Element e, boolean addEdit)
	{
		Integer linkID = getDELTALinkID(e);

		// if a valid link ID is found, we remove it
		if (linkID.intValue() >= 1)
		{
			// Runs before the caller removes the element from deltaLinkMap. maxLinkID is stepped
			// down until it names an ID that is still a key in the map.
			if (kit.deltaLinkMap.isEmpty())
			{
				kit.maxLinkID = 0;
			}//end if: no more links
			else
			{
				while (!kit.deltaLinkMap.containsKey(new Integer(kit.maxLinkID)))
				{
					kit.maxLinkID--;
				}//end while: maxLinkID has been changed

			}//end else


			int start = e.getStartOffset();
			int end = e.getEndOffset();

			AttributeSet attrA = (AttributeSet) e.getAttributes().getAttribute(
					HTML.Tag.A
			);

			// remove A tag from element
			doc.removeCharacterAttributes(
					start,
					end - start,
					attributeSetTagA
			);

			String sepCls = (String) attrA.getAttribute(HTML.Attribute.CLASS);
			boolean bothSeps = MiscUtils.equals(
					sepCls,
					LINK_SEPARATOR_CLASS_ATTR
			);

			Point currentViewPos = ((JViewport) getParent()).getViewPosition();

			// A start separator sits just before the element. Pre-decrementing start both removes
			// it and makes the undo edit record the shifted start.
			if ((MiscUtils.equals(sepCls, LINK_SEPARATOR_CLASS_ATTR_START)) ||
					(bothSeps))
			{
				try
				{
					doc.remove(--start, 1);
				}//end try: remove first separator
				catch (BadLocationException ble)
				{
					// ignore me
				}
			}//end begins with link separator

			if ((MiscUtils.equals(sepCls, LINK_SEPARATOR_CLASS_ATTR_END)) ||
					(bothSeps))
			{
				try
				{
					// With both separators, removing the start one has already moved the end
					// separator one position left, from end to end - 1.
					if (bothSeps)
					{
						end--;
					}
					doc.remove(end, 1);
				}//end try: remove last separator
				catch (BadLocationException ble)
				{
					// ignore me
				}
			}//end if: ends with link separator

			// restore the view position
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					((JViewport) getParent()).setViewPosition(currentViewPos);
				}
			});

			if (addEdit)
			{
				SwingUtils.fireUndoableEditHappened(new HTMLLinkRemovedUndoableEdit(
						linkID.intValue(),
						start,
						end
				), this, listenerList
				);
			}//end if: add edit
		}//end if: found link

		return linkID;
	}//end removeDELTALLink


	/**
	 * Returns the current DELTA/A ID
	 *
	 * @param   useCache
	 *            must be false, if the current reference has possibly changed
	 *            since the last call with useCache == true!
	 * @return  Returns the current DELTA/A id
	 */
	public int getCurrentDELTALinkID(boolean useCache)
	{
		if (!useCache)
		{
			return determineCurrentDELTALinkID();
		}
		else
		{
			// Integer.MIN_VALUE marks an empty cache. Mouse presses, unselect and the constructor
			// reset it.
			if (currentDELTALinkID == Integer.MIN_VALUE)
			{
				currentDELTALinkID = determineCurrentDELTALinkID();
			}//end if: no cached id

			return currentDELTALinkID;
		}//end else
	}//end getCurrentDELTALinkID()


	/**
	 * Returns the current DELTA/A-Link-ID given by the current selection
	 *
	 * @return  the current DELTA/A-Link ID. <br>
	 *          -1, if different valid IDs have been found, <br>
	 *          -2, if no valid ID, but at least one link without a valid
	 *              DELTA/A ID has been found <br>
	 *          0, if no link has been found <br>
	 *          else the ID, if precisely one unqiue ID is found. Without a
	 *          selection, the ID of the current element is returned.
	 */
	public int determineCurrentDELTALinkID()
	{
		int start = getSelectionStart();
		int end = getSelectionEnd();

		// Return codes: a unique positive ID, -1 for several different IDs, -2 for links without a
		// valid ID only, and 0 for no link. Links without HREF are ignored.
		if (start != end)
		{
			int linkID = 0;

			// check for each character, if it belongs to a link.
			// If the ID of this differs from the already known id,
			// return -1.
			boolean invalidID = false;
			for (int i = start; i < end; )
			{
				Element e = doc.getCharacterElement(i);
				AttributeSet attrSet = e.getAttributes();
				AttributeSet attrA = (AttributeSet) attrSet.getAttribute(HTML.Tag.A);
				if ((attrA != null) &&
						(attrA.isDefined(HTML.Attribute.HREF)))
				{
					int newLinkID = getDELTALinkID(attrA).intValue();
					if (newLinkID >= 1)
					{
						if (linkID >= 1)
						{
							if (newLinkID != linkID)
							{
								// more DELTA links found => -1
								return -1;
							}//end if: mulitple IDs
						}//end if: linkID already known

						linkID = newLinkID;
					}//end if: valid ID
					else
					{
						invalidID = true;
					}//end else: invalid ID
				}//end if: id found

				i = e.getEndOffset();
			}//end for: all characters

			if (linkID >= 1)
			{
				return linkID;
			}//end if: a valid unique id found
			else
			{
				if (invalidID)
				{
					// only links without a valid ID have been found
					return -2;
				}//end if: invalid ID found
			}//end else: no valid id found
		}//end if: selection
		else    // no selection => check current element, if there is one...
		{
			if (currentElement != null)
			{
				return getDELTALinkID(currentElement).intValue();
			}//end if: current element exists
		}//end else: no selection

		return 0;
	}//end determineCurrentDELTALinkID()


	/**
	 * Returns the DELTA/A link id refered by an element, if it is a proper
	 * link (else LinkIDConstants._NO_LINK is returned)
	 */
	static Integer getDELTALinkID(Element e)
	{
		AttributeSet a = (AttributeSet) e.getAttributes().getAttribute(HTML.Tag.A);
		return getDELTALinkID(a);
	}//end getDELTALinkID()


	/**
	 * Returns allDELTA/A link ids refered by an element, if it is a proper
	 * link (else BAD_LINK_IDs is returned)
	 */
	static SortedSet getDELTALinkIDs(Element e)
	{
		AttributeSet a = (AttributeSet) e.getAttributes().getAttribute(HTML.Tag.A);
		return getDELTALinkIDs(a);
	}//end getDELTALinkIDs()


	/**
	 * Returns the DELTA/A id referred to by this AttributeSet (which should
	 * have an id attribute; otherwise LinkIDConstants._NO_LINK is returned)
	 */
	static Integer getDELTALinkID(AttributeSet a)
	{
		if (a != null)
		{
			String href = (String) a.getAttribute(HTML.Attribute.ID);
			if (href != null)
			{
				try
				{
					// The ID attribute may list several IDs. Only the smallest one, the first in
					// the sorted set, is reported as the element's link ID.
					return parseIDList(href).first();
				}//end try: catch exception
				catch (NumberFormatException nfe)
				{
				}//end catch: exception
			}//end if: href exists
		}//end if: proper attribute set

		return LinkIDConstants._NO_LINK;
	}//end getDELTALinkID()


	/**
	 * Returns the DELTA/A a ids referred to by this AttributeSet (which should
	 * have an id attribute; otherwise BAD_LINK_IDS is returned)
	 */
	static SortedSet getDELTALinkIDs(AttributeSet a)
	{
		if (a != null)
		{
			String href = (String) a.getAttribute(HTML.Attribute.ID);
			if (href != null)
			{
				try
				{
					return parseIDList(href);
				}//end try: catch exception
				catch (NumberFormatException nfe)
				{
				}//end catch: exception
			}//end if: href exists
		}//end if: proper attribute set

		return BAD_LINK_IDS;
	}//end getDELTALinkIDs()


	/**
	 * Parses a string of integers separated via , and returns a set of it
	 *
	 * @throws NumberFormatException
	 * 		on a bad format
	 */
	static SortedSet<Integer> parseIDList(String href)
			throws NumberFormatException
	{
		// Accepts "delta:" or "gmt:" followed by comma-separated integers. Tokens that are
		// negative or unparsable are dropped without error. For example, "delta:7,x,-1,3" yields
		// {3, 7}. A missing prefix or a null href throws NumberFormatException.
		String idListAsString;


		// strip the reference prefix

		if ((href != null) && (href.startsWith(DELTA_LINK_ID_PREFIX)))
		{
			idListAsString = href.substring(DELTA_LINK_ID_PREFIX.length());
		}//end if: delta prefix
		else
		{
			if ((href != null) && (href.startsWith(GMT_LINK_ID_PREFIX)))
			{
				idListAsString = href.substring(GMT_LINK_ID_PREFIX.length());
			}//end if: gmt prefix
			else
			{
				throw new NumberFormatException("Bad Format!");
			}//end else: no prefix
		}//end else: no delta prefix


		// parse the list

		SortedSet<Integer> linkIDs = new TreeSet<Integer>();
		StringTokenizer st = new StringTokenizer(
				idListAsString,
				ID_LIST_SEPARATOR
		);
		while (st.hasMoreTokens())
		{
			try
			{
				Integer id = new Integer(st.nextToken());
				if (id.intValue() >= 0)
				{
					linkIDs.add(id);
				}
			}//end try: add this id
			catch (NumberFormatException nfe)
			{
				// ignore this format error, we add then the rest, if possible, but
				// save some time: we don not make a new exception to log.
			}//end catch: ignore me
		}//end while: has more tokens

		if (linkIDs.size() > 0)
		{
			return linkIDs;
		}
		else
		{
			throw new NumberFormatException("Bad Format!");
		}
	}//end parseIDList()


	/**
	 * Synchronizes all DELTA/A references in the current selection with the
	 * current ID. If no selection is made, the current element is taken, if
	 * there is any.
	 *
	 * @param  newID
	 *             the ID which should be synchronized with. If ID is not
	 *             found an empty set is returned. In this case, the set may
	 *             contain unsychronized links, although no link is
	 *             synchronized.</br>
	 *             If there has been no selection and no current hyperlink,
	 *             null is returned.
	 */
	public Set<Integer> synchronizeSelectedDELTALinks(int newID)
	{
		int start = getSelectionStart();
		int end = getSelectionEnd();
		String href = LINK_ID_FORMAT.format(newID);


		// if we have no selection, we change the current id
		// Else we change all ids in the selection region, if a
		// selection is made.
		Set<Integer> oldLinkIDs = null;
		if (start != end)
		{
			// code for id replacement
			oldLinkIDs = new HashSet<Integer>();
			for (int i = start; i < end; )
			{
				Element e = doc.getCharacterElement(i);
				// Every changed element fires its own undo edit, so one synchronization may
				// produce several edits.
				Integer oldID = synchronizeDELTALink(e, newID, href);
				if (oldID != null)
				{
					oldLinkIDs.add(oldID);

					// add undo/redo edit
					SwingUtils.fireUndoableEditHappened(new HTMLLinkIDChangedUndoableEdit(
							e,
							newID,
							oldID.intValue()
					), this, listenerList
					);
				}//end if: link synchronized

				i = e.getEndOffset();
			}//end for: all selected elements
		}//end if: selection
		else    // no selection -> check current element, change it if necessary
		{
			if (currentElement != null)
			{
				oldLinkIDs = new HashSet<Integer>();
				Integer oldID = synchronizeDELTALink(currentElement, newID, href);
				if (oldID != null)
				{
					oldLinkIDs.add(oldID);

					// add undo/redo edit
					SwingUtils.fireUndoableEditHappened(new HTMLLinkIDChangedUndoableEdit(
							currentElement,
							newID,
							oldID.intValue()
					), this, listenerList
					);
				}//end if: link synchronized
			}//end if: current element defined
		}//end else: no selection

		// Something has changed, we have to inform the listener that this
		// view needs to be stored.
		if ((oldLinkIDs != null) && (!oldLinkIDs.isEmpty()))
		{
			contentHasChanged(true);
		}

		return oldLinkIDs;
	}//end synchronizeSelectedDELTALinks()


	/**
	 * Sets the link mode preference
	 */
	public void setLinkMode(boolean linkMode)
	{
		this.linkMode = linkMode;
	}//end setLinkMode()


	/**
	 * Returns the link mode preference
	 */
	public boolean getLinkMode()
	{
		return linkMode;
	}//end getLinkMode()


	/**
	 * Synchronizes the DELTA/A links in an element with the current ID
	 *
	 * @return the old id, if the element has been changed. Returns null, if no
	 *         DELTA-Link is found or the element already has the new ID
	 */
	private Integer synchronizeDELTALink(Element element,
										 int newID,
										 String reference)
	{

		// get the old reference id and change the reference attributes of
		// the element

		MutableAttributeSet a = (MutableAttributeSet) element.getAttributes().getAttribute(
				HTML.Tag.A
		);
		if (a != null)
		{
			String href = (String) a.getAttribute(HTML.Attribute.ID);
			if (href != null)
			{
				try
				{
					Integer oldIDParsed = parseIDList(href).first();
					int oldID = oldIDParsed.intValue();

					// a changed id was found? if not we should not invest to much
					// time here...
					if (oldID != newID)
					{
						// change the attributes
						a.addAttribute(HTML.Attribute.HREF, reference);
						a.addAttribute(HTML.Attribute.ID, reference);
						a.addAttribute(HTML.Attribute.NAME, reference);


						// change the link map.
						kit.deltaLinkMap.changeKey(
								new Integer(oldID),
								new Integer(newID),
								element
						);
						// maxLinkID rises to the new ID. If the old ID was the maximum, maxLinkID
						// is walked down to the highest ID still in the map.
						if (newID > kit.maxLinkID)
						{
							kit.maxLinkID = newID;
						}//end if: new maxlinkID
						else
						{
							if (oldID == kit.maxLinkID)
							{
								// synchronized element has been former maxlink,
								// look for new maxid link
								while (!kit.deltaLinkMap.containsKey(
										new Integer(kit.maxLinkID)
								))
								{
									kit.maxLinkID--;
								}//end while: maxLinkID has been changed
							}//end if: old id was the max id
						}//end else: otherwise

						// the old element can be applied, no need for a new element.
						doc.applyCharacterChanges(
								element.getStartOffset(),
								element.getEndOffset(),
								null
						);
						removeHighlights();

						return oldIDParsed;
					}//end if: old id != new id
				}//end try: try the conversion
				catch (NumberFormatException nfe)
				{
				}//end catch: ignore me!
			}//end if: reference found
		}//end if: proper attribute set


		return null;

	}//end synchronizeDELTALink()


	/**
	 * Removes all DELTA/As from the collection which are currently linked if present
	 * is true, or which are currently unlinked, if present is false.
	 */
	public void removeDELTALinksFromCollection(Collection<Integer> linkIDs, boolean present)
	{
		Iterator linkIDit = linkIDs.iterator();
		for (int i = linkIDs.size() - 1; i >= 0; i--)
		{
			// With present true, the IDs that exist in this view are removed. With present false,
			// those missing from it are removed.
			if (present == containsDELTALink(((Integer) linkIDit.next()).intValue()))
			{
				linkIDit.remove();
			}//end if: must remove this id from the set
		}//end for: all link ids in the set
	}//end removeDELTALinksFromCollection()


	/**
	 * Returns true, if the current selection is linked with the current id, if
	 * linked text is allowed, or !allowLinked (=unlinked text is allowed) or
	 * the selection is empty and the whole file is unlinked
	 *
	 * @param  allowLinked
	 *             true, if only unlinked text is allowed
	 * @param  checkSelection
	 *             true, if the selection must be empty in order to be a new
	 *             DELTA link candidate
	 */
	public boolean acceptsNewDELTALink(boolean allowLinked,
									   boolean checkSelection)
	{
		// True when no selection check is wanted, when unlinked non-blank text is selected, or,
		// with allowLinked false, when the current selection or element carries a valid ID.
		return (!checkSelection) || (isSelected() && getCurrentDELTALinkID(true) == 0)
				|| (!allowLinked && getCurrentDELTALinkID(true) >= 1);
	}//end acceptsNewDELTALink()


	/**
	 * Returns true, if a DELTA/A link is found for the given id in the view
	 */
	public boolean containsDELTALink(int linkID)
	{
		if (htmlFile == null)
		{
			return false;
		}//end if: html file not loaded
		else
		{
			return kit.deltaLinkMap.containsKey(new Integer(linkID));
		}//end else
	}//end containsDELTALink()


	/**
	 * Returns the number of links with the given id in this view
	 */
	public int getDELTALinkCount(int linkID)
	{
		if (htmlFile == null)
		{
			return 0;
		}//end if: html file not loaded
		else
		{
			List list = kit.deltaLinkMap.getList(new Integer(linkID));

			int linkCount = 0;

			if (list != null)
			{
				Iterator iter = list.iterator();

				while (iter.hasNext())
				{
					Element element = (Element) iter.next();

					// Adjacent character elements with the same ID form one visible link. Only
					// elements whose end is not another element's start are counted. Example:
					// [0,3), [3,7) and [10,12) count as 2.
					int endOffset = element.getEndOffset();

					boolean unique = true;

					Iterator iter2 = list.iterator();
					while (iter2.hasNext())
					{
						Element element2 = (Element) iter2.next();

						if (element2.getStartOffset() == endOffset)
						{
							unique = false;
							break;
						}
					}//end while: iter2 has next

					if (unique)
					{
						linkCount++;
					}//end if: link with unique end offset found
				}//end while: iter has next
			}//end if: list not null

			return linkCount;
		}//end else
	}//end getDELTALinkCount()


	/**
	 * Returns the link context for a link id or -null, if id not found. For
	 * each link id, there is just one returned, nevertheless how many link
	 * with this id are found. This is the currently highlighted one, if the
	 * links are highlighted, else the first one.
	 */
	public String getDELTALinkContext(int linkID)
	{
		List list = kit.deltaLinkMap.get(new Integer(linkID));
		if ((list != null) && (!list.isEmpty()))
		{
			// When this ID's list is the one being highlighted, the text of the current highlight
			// is returned. Otherwise the first element's text is returned.
			int index = 0;
			if (highlightedElements == list)
			{
				index = currentHighlightIndex;
			}

			Element e = (Element) list.get(index);

			// determine text and start positions of the element
			int start = e.getStartOffset();
			int end = e.getEndOffset();

			try
			{
				return getText(start, end - start);
			}//end try: return the element's text
			catch (BadLocationException ble)
			{
				return null;
			}
		}//end if: list found
		else
		{
			return null;
		}//end else: not found
	}//end getDELTALinkContext()


	/**
	 * Returns all link IDs as Set.
	 */
	public Set getAllLinkIDs()
	{
		return kit.deltaLinkMap.keySet();
	}//end getAllLinkIDs()


	/**
	 * Returns all link IDs linked with the current view
	 */
	public Set<Integer> getSelectedLinkIDs()
	{
		int start = getSelectionStart();
		int end = getSelectionEnd();


		Set<Integer> linkIDs = null;
		if (start < end)
		{
			linkIDs = new TreeSet<Integer>();
			for (int i = start; i < end; )
			{
				Element e = doc.getCharacterElement(i);
				Integer linkID = getDELTALinkID(e);

				if (linkID != LinkIDConstants._BAD_LINK)
				{
					linkIDs.add(linkID);
				}

				i = e.getEndOffset();
			}//end for: all characters
		}//end if: selection
		else    // no selection -> check current element
		{
			if (currentElement != null)
			{
				linkIDs = new HashSet<Integer>();

				Integer linkID = getDELTALinkID(currentElement);
				if (linkID != LinkIDConstants._BAD_LINK)
				{
					linkIDs.add(linkID);
				}
			}
		}//end else: no selection

		return linkIDs;
	}//end getSelectedLinkIDs()


	/**
	 * Highlights all DELTA links in the Collection
	 */
	public void highlightDELTALinks(Collection<Integer> linkIDs)
	{
		// find out the list of linked elements to be highlighted
		List list = new ArrayList<Element>();
		for (Integer current : linkIDs)
		{
			List list1 = kit.deltaLinkMap.get(current);
			if ((list1 != null) && (!list1.isEmpty()))
			{
				list.addAll(list1);
			}//end if: list not empty
		}//end for: all link ids

		if (!list.isEmpty())
		{
			highlightElements(list, prefLinkHighlightColor);
		}//end if: link found
	}//end highlightDELTALinks()


	/**
	 * Highlights all DELTA links in the document
	 */
	public void highlightAllDELTALinks()
	{
		highlightElements(kit.deltaLinkMap.getAll(), prefLinkHighlightColor);
	}//end highlightAllDELTALinks()


	/**
	 * Highlights all links linked with the same link id as the current
	 */
	public void highlightSameDELTALinks()
	{
		highlightElements(
				kit.deltaLinkMap.get(
						new Integer(getCurrentDELTALinkID(true))
				),
				prefLinkHighlightColor
		);
	}//end highlightSameDELTALinks()


	/**
	 * Highlights all DELTA links of which the IDs are not in the collection
	 */
	public void highlightDeadDELTALinks(Collection<Integer> handleIDs)
	{
		// get the active IDs (=contained in handleIDs) and non active IDs (=not
		// contained in handleIDs)
		Set<Integer> deadLinkIDs = new HashSet<Integer>(kit.deltaLinkMap.keySet());
		deadLinkIDs.removeAll(handleIDs);

		highlightDELTALinks(deadLinkIDs);
	}//end highlightDeadDELTALinks()


	/**
	 * Highlights the DELTA-Links with the given ID and jumps to them.
	 */
	public void jumpToDELTALink(int linkID)
	{
		if (htmlFile != null)
		{
			highlightElements(
					kit.deltaLinkMap.get(new Integer(linkID)),
					prefLinkHighlightColor
			);
		}//end if: viewable loaded
	}//end jumpToDELTALink()


	/**
	 * Highlights the start and end positions of the elements storde in
	 * highlightElements and scrolls to them.
	 *
	 * @param highlightElements
	 * 		a list of Elements to be highlighted
	 */
	private void highlightElements(List highlightElements, Color colour)
	{
		if (highlightElements == null)
		{
			return;
		}//end if: no elemens

		// The list identity is compared, not its contents. Highlighting the same list again, for
		// example the same ID twice, advances to the next occurrence instead of rebuilding the
		// highlights.
		if (this.highlightedElements == highlightElements)
		{
			// if highlights already there, jump to next one
			jumpToNextHighlight();
		}//end if: highlights already active
		else
		{
			// turn on link view, if off
			if (!kit.showLinks)
			{
				kit.showLinks = true;
				repaint();
			}//end if: links not visible

			// remove old highlights and use painter to highlight new ones
			DefaultHighlighter.DefaultHighlightPainter highlightPainter = new DefaultHighlighter.DefaultHighlightPainter(
					colour
			);

			if (this.highlightedElements != null)
			{
				// remove old highlights
				removeHighlights();
			}//end if: old highlights found
			else
			{
				// new highlight array
				highlights = new LinkedList<Object>();
			}//end else: highlights array does not exist

			// set the current hightlights (we have to do this here already)
			this.highlightedElements = highlightElements;

			// store current selection positions
			int startPos = getSelectionStart();
			int endPos = getSelectionEnd();

			int eNum = this.highlightedElements.size();
			int docLength = doc.getLength();

			for (int i = 0; i < eNum; i++)
			{
				Element e = (Element) this.highlightedElements.get(i);

				// determine text and start positions of the element
				int start = e.getStartOffset();
				int end = e.getEndOffset();

				// An element ending at the document length gets no highlight. It still keeps its
				// index in highlightedElements, so currentHighlightIndex indexes elements, not
				// highlight tags.
				if (end != docLength)
				{
					// elements ending at the end of the document are not
					// highlighted

					// unselect, if the old selection overlaps the element
					if (((startPos >= start) && (startPos < end)) ||
							((endPos > start) && (endPos <= end)) ||
							((start >= startPos) && (start < endPos)) ||
							((end > startPos) && (end <= endPos)))
					{
						unselect();
					}//end if: old selection overlaps the element

					if (i == 0)
					{
						scrollToRange(start, end);
					}//end if: first element

					// highlight the element
					Color old = getSelectionColor();
					setSelectionColor(colour);

					try
					{
						Object o = getHighlighter().addHighlight(
								start,
								end,
								highlightPainter
						);
						highlights.add(o);
					}//end try: highlight the link area
					catch (BadLocationException ble)
					{
						// just ignore the location, a debug message doe not
						// show up.
					}//end catch: ignore me

					// reset the highlight color
					setSelectionColor(old);

				}//end if: not at end of the file
			}//end for: all elements to be highlighted

			currentHighlightIndex = 0;
		}//end if: new highlights
	}//end highlightElements()


	/**
	 * Jumps to the next highlighted element
	 */
	public void jumpToNextHighlight()
	{
		if (highlightedElements != null)
		{
			int eNum = highlightedElements.size();
			if (eNum > 1)
			{
				Element newE;

				if (currentHighlightIndex < eNum - 1)
				{
					newE = (Element) highlightedElements.get(currentHighlightIndex);
					int prevEEnd;

					// A link split into several touching character elements is skipped as one
					// unit, so each jump lands on a new visible link. Past the last element the
					// jump wraps to index 0.
					do
					{
						prevEEnd = newE.getEndOffset();
						currentHighlightIndex++;

						newE = (Element) highlightedElements.get(currentHighlightIndex);
					}//end do: skip elements adjoining the previous one
					while ((prevEEnd == newE.getStartOffset()) &&
							(currentHighlightIndex < eNum - 1));
				}//end if: not last element
				else // wrap
				{
					currentHighlightIndex = 0;
					newE = (Element) highlightedElements.get(currentHighlightIndex);
				}//end else: last element

				scrollToElement(newE);
			}//end if: more than one element


		}//end if: highlightedElements contains elements
	}//end jumpToNextHighlight()


	/**
	 * Jumps to the previous highlighted element
	 */
	public void jumpToPreviousHighlight()
	{
		if (highlightedElements != null)
		{
			int eNum = highlightedElements.size();
			if (eNum > 1)
			{
				Element newE;

				if (currentHighlightIndex != 0)
				{
					newE = (Element) highlightedElements.get(currentHighlightIndex);
					int prevEStart;

					// Mirrors jumpToNextHighlight: adjoining elements are skipped backwards, and
					// from index 0 the jump wraps to the last element.
					do
					{
						prevEStart = newE.getStartOffset();
						currentHighlightIndex--;

						newE = (Element) highlightedElements.get(currentHighlightIndex);
					}//end do: skip elements adjoining the previous one
					while ((prevEStart == newE.getEndOffset()) &&
							(currentHighlightIndex > 0));
				}//end if: not first element
				else // wrap
				{
					currentHighlightIndex = eNum - 1;
					newE = (Element) highlightedElements.get(currentHighlightIndex);
				}//end else: first element

				scrollToElement(newE);
			}//end if: more than one element


		}//end if: highlightedElements contains elements
	}//end jumpToPreviousHighlight()


	/**
	 * Removes all highlights
	 */
	public void removeHighlights()
	{
		if (highlightedElements != null)
		{
			// restore the original text
			for (int i = highlights.size() - 1; i >= 0; i--)
			{
				getHighlighter().removeHighlight(highlights.get(i));
			}//end for: all highlights

			highlights.clear();
			highlightedElements = null;
			currentHighlightIndex = -1;
		}//end if: highlights found
	}//end removeHighlights()


	/**
	 * Resets the current selection
	 */
	public void unselect()
	{
		// Collapses the selection at offset 0 and invalidates the cached link ID, since it depends
		// on the selection.
		setSelectionEnd(0);
		currentDELTALinkID = Integer.MIN_VALUE;
	}//end unselect()


	/**
	 * Scrolls to the given element
	 */
	private void scrollToElement(Element e)
	{
		scrollToRange(e.getStartOffset(), e.getEndOffset());
	}//end scrollToElement


	/**
	 * Scrolls to a range
	 */
	private void scrollToRange(int startPos, int endPos)
	{
		if (startPos == endPos)
		{
			return;
		}//end if: range empty

		Point viewPos = ((JViewport) getParent()).getViewPosition();

		startPos = Math.min(startPos, endPos);
		endPos = Math.max(startPos, endPos);

		try
		{
			// get location of initial position

			Rectangle startRect = ((TextUI) ui).modelToView(
					this,
					startPos,
					Position.Bias.Forward
			);
			Rectangle endRect;
			// make sure the end area is also visible...
			if ((endPos - startPos) > 1)
			{
				endRect = ((TextUI) ui).modelToView(
						this,
						endPos + 1,
						Position.Bias.Backward
				);
			}//end if: at least one character between start and end offset
			else
			{
				endRect = startRect;
			}//end else: otherwise

			Rectangle viewRect = getVisibleRect();

			// horizontal positioning
			int border = 50;

			// On a single line the margin becomes the width of the range plus 5 pixels, so the
			// whole range stays visible horizontally. Otherwise a fixed 50-pixel margin is used.
			if (startRect.y == endRect.y)
			{
				border = endRect.x - startRect.x + 5;
			}//end if: same line => do not let "border" disappear

			if (startRect.x > (viewRect.width - border))
			{
				viewRect.x = startRect.x - (viewRect.width - border);
			}//end if: requires scrolling
			else
			{
				viewRect.x = 0;
			}//end else: no scrolling required

			// vertical positioning
			if ((startRect.y + viewRect.height) < (endRect.y))
			{
				viewRect.y = startRect.y;
			}//end if: requires scrolling
			else
			{
				viewRect.y = Math.max(
						0,
						((startRect.y + endRect.y) >> 1) - (viewRect.height >> 1)
				);
			}//end else: no scrolling required


			scrollRectToVisible(viewRect);
		}//end try: scroll horizontally if needed
		catch (Exception e)
		{
			// if anything happens, just do nothing.
		}//end catch: ignore me
		finally
		{
			// A back entry is recorded only if the view actually moved. Any explicit scroll
			// discards the forward history, even when the scroll failed.
			if (!viewPos.equals(((JViewport) getParent()).getViewPosition()))
			{
				historyBackList.addFirst(new HistoryEntry(currentURL, viewPos));
			}

			historyForwardList.clear();
		}//end finally
	}//end scrollToRange


	/**
	 * Scrolls to a reference mark
	 */
	public void scrollToReference(String ref)
	{
		HTMLDocument.Iterator iter = doc.getIterator(HTML.Tag.A);
		while (iter.isValid())
		{
			AttributeSet attr = iter.getAttributes();

			String name = (String) attr.getAttribute(HTML.Attribute.NAME);
			if (name != null && name.equals(ref))
			{
				try
				{
					Rectangle r = ((TextUI) ui).modelToView(
							this,
							iter.getStartOffset(),
							Position.Bias.Forward
					);
					r.height = getVisibleRect().height;
					scrollRectToVisible(r);
					return;
				}
				catch (Exception e)
				{
				}
			}

			iter.next();
		}
	}//end scrollToReference


	/**
	 * Goes back in the history.
	 */
	public boolean goBack()
	{
		if (historyBackList.isEmpty())
		{
			return false;
		}

		Point viewPos = ((JViewport) getParent()).getViewPosition();
		final HistoryEntry entry;

		URL oldURL = currentURL;
		entry = historyBackList.removeFirst();
		// With newURL false, a back step within the same file only moves the view and does not
		// reload. The current position is pushed onto the forward list.
		if (currentURL != null && !currentURL.sameFile(entry.url))
		{
			try
			{
				load(entry.url, false);
			}
			catch (IOException io)
			{
				throw new RuntimeException(io);
			}
		}
		else
		{
			currentURL = entry.url;
		}

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				((JViewport) getParent()).setViewPosition(entry.viewPos);
			}
		});

		historyForwardList.addFirst(new HistoryEntry(oldURL, viewPos));

		// The result tells whether further back steps remain, not whether this step happened.
		return !historyBackList.isEmpty();
	}//end goBack()


	/**
	 * Goes forward in the history.
	 */
	public boolean goForward()
	{
		if (historyForwardList.isEmpty())
		{
			return false;
		}

		Point viewPos = ((JViewport) getParent()).getViewPosition();
		URL oldURL = currentURL;

		final HistoryEntry entry;

		// Mirror of goBack: the current position is pushed onto the back list, and the result
		// tells whether more forward steps remain.
		entry = historyForwardList.removeFirst();
		if (currentURL != null && !currentURL.sameFile(entry.url))
		{
			try
			{
				load(entry.url, false);
			}
			catch (IOException io)
			{
				throw new RuntimeException(io);
			}
		}
		else
		{
			currentURL = entry.url;
		}

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				((JViewport) getParent()).setViewPosition(entry.viewPos);
			}
		});

		historyBackList.addFirst(new HistoryEntry(oldURL, viewPos));

		return !historyForwardList.isEmpty();
	}//end goForward


	public boolean canGoBack()
	{
		return !historyBackList.isEmpty();
	}//end canGoBack()


	public boolean canGoForward()
	{
		return !historyForwardList.isEmpty();
	}//end canGoForward()


	void checkURL(String url)
	{
		if (url == null)
		{
			return;
		}

		// Links are checked only in LINKS_CHECK_ONLOAD mode, resolved against the current URL.
		// Malformed URLs are ignored.
		if (prefCheckLinks == LINKS_CHECK_ONLOAD)
		{
			try
			{
				isViewable(new URL(currentURL, url), true);
			}//end if: if link is found
			catch (Exception e)
			{
			}
		}
	}//end checkURL


	private boolean isViewable(URL url, boolean check)
	{
		// The cache key is URL.getFile(), the path plus any query, without host or reference.
		// Results are stored only when check is true. An unchecked, uncached URL counts as
		// viewable.
		String file = url.getFile();
		Boolean flag = viewableURLs.get(file);
		if (flag != null)
		{
			return flag.booleanValue();
		}

		boolean viewable = true;

		if (check)
		{
			// Only .htm and .html targets can be viewed. The current file is always viewable, with
			// no network probe.
			if (file.endsWith(".htm") || file.endsWith(".html"))
			{
				if (!currentURL.getFile().equals(file))
				{
					viewable = CheckURL.check(url);
				}//end if: not current file
			}//end if: link is a htm(l) file
			else
			{
				viewable = false;
			}//end else: link is all other target

			viewableURLs.put(file, Boolean.valueOf(viewable));
		}//end if: check preference

		return viewable;
	}//end isViewable


	// html stuff


	/**
	 * Notifies all listeners that have registered interest for notification
	 * on this event type.
	 *
	 * @param e the HyperlinkEvent
	 * @see javax.swing.event.EventListenerList
	 */
	public void fireHyperlinkUpdate(HyperlinkEvent e)
	{
		// are links active?
		if (!kit.showLinks)
		{
			return;
		}//end if: links not active

		URL url = e.getURL();
		String ref = e.getDescription();

		// DELTA and GMT links have no URL that Swing can resolve. They are turned into
		// DeltaHyperlinkEvents. A single ID carries just the ID; a list also carries the last
		// clicked location so listeners can offer a choice.
		if ((url == null) && ((ref.startsWith(DELTA_LINK_ID_PREFIX)) ||
				(ref.startsWith(GMT_LINK_ID_PREFIX))))
		{
			// unknown protocol: pass to hyperlinkvent listeners
			try
			{
				if (e.getEventType() == HyperlinkEvent.EventType.ENTERED)
				{
					setLinkCursor(GlobalObjects.DELTA_LINK_CURSOR);
				}//end if: mouse over link
				else
				{
					if (e.getEventType() == HyperlinkEvent.EventType.EXITED)
					{
						setLinkCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					}//end if: mouse exited
				}//end else: mouse exited

				SortedSet set = parseIDList(ref);

				DeltaHyperlinkEvent evt;

				if (set.size() == 1)
				{
					evt = new DeltaHyperlinkEvent(
							this,
							e.getEventType(),
							((Integer) set.first()).intValue()
					);
				}//end if: singelton id list
				else
				{
					evt = new DeltaHyperlinkEvent(
							this,
							e.getEventType(),
							set,
							kit.getLastClickedLocation()
					);
				}//end else: multiple ids
				super.fireHyperlinkUpdate(evt);
			}//end try: remove delta prefix
			catch (IllegalArgumentException iae)
			{
				// if we encounter a DELTA/A link with a bad id, we
				// also are in a stable state, so dont do anything!
				System.err.println("HTMLView: bad DELT/A link id ('" +
						ref + "') encountered in '" + htmlFile.getName() + "'!"
				);
			}//end catch: ignore me
		}//end if: DELTA or GMT-prefixed link
		else
		{
			// first check for "real" errors...
			if (url != null &&
					!isViewable(url, prefCheckLinks >= LINKS_CHECK_ONHOVER))
			{
				if (e.getEventType() == HyperlinkEvent.EventType.ENTERED)
				{
					setLinkCursor(GlobalObjects.LINK_ERROR_CURSOR);
				}//end if: mouse over link
				else
				{
					if (e.getEventType() == HyperlinkEvent.EventType.EXITED)
					{
						setLinkCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					}//end if: mouse exited
				}//end else: mouse exited

				super.fireHyperlinkUpdate(new HyperlinkEvent(
						this,
						e.getEventType(),
						url,
						null
				));
				return;
			}//end if: link is not viewable

			// no GMT:- or DELTA: prefixed link, send up with normal routine
			super.fireHyperlinkUpdate(e);

			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			{
				if (e instanceof HTMLFrameHyperlinkEvent)
				{
					HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent) e;
					doc.processHTMLFrameHyperlinkEvent(evt);
				}//end if: html frame hyperlink
				else
				{
					if (url != null && isViewable(url, prefCheckLinks == LINKS_CHECK_ONACTIVATION))
					{
						try
						{
							// store current viewport in back list
							Point viewPos = ((JViewport) getParent()).getViewPosition();
							final URL oldURL = currentURL;

							load(url, false);
							final String reference = url.getRef();

							// Deferred until the new document is set up, so the reference anchor
							// exists when scrolling to it.
							SwingUtilities.invokeLater(new Runnable()
							{
								public void run()
								{
									if (reference != null)
									{
										scrollToReference(reference);
									}//end if: reference is not null
									else
									{
										scrollRectToVisible(new Rectangle(0, 0, 1, 1));
									}//end else: otherwise

								}//end run
							});

							historyBackList.addFirst(new HistoryEntry(oldURL, viewPos));
							// remove old entries
							historyForwardList.clear();
						}//end try: load the URL
						catch (Exception ex)
						{
							// A failed load marks the file as not viewable, so later hovers and
							// clicks skip it without a new attempt.
							viewableURLs.put(url.getFile(), Boolean.FALSE);
							System.err.println("Could't load URL \"" + url +
									"\": " + ex
							);
						}//end catch: exception
					}//end if: link is viewable
				}//end else: not an HTML frame link
			}//end if: link activated
		}//end else: no DELTA_LINK_ID_PREFIX link

	}//end fireHyperlinkUpdate


	public void contentHasChanged(boolean contentHasChanged)
	{
		// A change event is fired on every call, even when the flag keeps its value.
		this.contentHasChanged = contentHasChanged;

		SwingUtils.fireChangeEvent(listenerList, this);
	}//end contentHasChanged


	/**
	 * Registers a ChangeListener
	 */
	public void addChangeListener(ChangeListener l)
	{
		listenerList.add((changeListenerClass == null ?
				changeListenerClass = classForName("javax.swing.event.ChangeListener") :
				changeListenerClass), l
		);
	}//end addChangeListener


	/**
	 * Unregisters a ChangeListener
	 */
	public void removeChangeListener(ChangeListener l)
	{
		listenerList.remove((changeListenerClass == null ?
						changeListenerClass = classForName("javax.swing.event.ChangeListener") :
						changeListenerClass), l
		);
	}//end removeChangeListener


	/**
	 * Returns true if the document has changed.
	 */
	public boolean contentHasChanged()
	{
		return contentHasChanged;
	}//end

	/**
	 * Does the viewable have selected text?
	 */
	public boolean isSelected()
	{
		int start = getSelectionStart();
		int end = getSelectionEnd();

		// A selection of whitespace only counts as no selection.
		if (start == end)
		{
			return false;
		}//end if: no selection

		String text = "";
		try
		{
			text = doc.getText(start, end - start);
		}//end try
		catch (BadLocationException e)
		{
		}
		//end catch: bad location

		text = text.trim();
		return (text.length() > 0);
	}//end isSelected()


	/**
	 * returns the max. current DELTA/A-ID to check, if we have to create
	 */
	public int getMaxDELTALinkID()
	{
		if (htmlFile == null)
		{
			return 0;
		}//end if: no file loaded yet
		else
		{
			return kit.maxLinkID;
		}//end maxlinkID

	}//end getMaxDeltaID


	/**
	 * sets the external maximum possible link id
	 */
	public void setExternalMaxDELTALinkID(int newExtID)
	{
		//do nothing in HTMLViews
	}//end setExternalMaxDELTALinkID


	public void insertNewDELTALink(int linkID)
	{
		// strip the whitespace from the selection
		int startPos = getSelectionStart();
		int endPos = getSelectionEnd();
		unselect();

		// Leading and trailing whitespace is not linked. A selection that is blank after trimming
		// inserts nothing and leaves the content state unchanged.
		try
		{
			int selectionLength = endPos - startPos;

			String selText = doc.getText(startPos, selectionLength);

			int k = 0;
			for (; (k < selectionLength) &&
					(Character.isWhitespace(selText.charAt(k))); k++)
			{
				startPos++;
			}//end for: strip whitespace at start

			for (k = selectionLength - 1; (k >= 0) &&
					(Character.isWhitespace(selText.charAt(k))); k--)
			{
				endPos--;
			}//end for: strip whitespace at end

			// no selection left?
			if (endPos - startPos < 1)
			{
				return;
			}//end if: selection gone

		}//end try
		catch (BadLocationException ble)
		{
		}
		insertNewDELTALink(linkID, startPos, endPos, true);

		contentHasChanged(true);
	}//end insertNewDELTALink


	/**
	 * Inserts a DELTA/A link, optionally as undoable edit.
	 */
	private void insertNewDELTALink(int newLinkID,
									int startPos,
									int endPos,
									boolean allowUndoable)
	{
		// create the new id string
		String href = LINK_ID_FORMAT.format(newLinkID);

		SimpleAttributeSet attrSet = new SimpleAttributeSet();
		attrSet.addAttribute(HTML.Attribute.HREF, href);
		attrSet.addAttribute(HTML.Attribute.ID, href);
		attrSet.addAttribute(HTML.Attribute.COLOR, prefLinkTextColor);

		// link separators
		if (prefUseLinkSeparator)
		{
			try
			{
				doc.insertString(
						startPos,
						prefLinkSeparator1,
						null
				);

				doc.insertString(
						endPos + 1,
						prefLinkSeparator2,
						null
				);

				SimpleAttributeSet attrSet2 = new SimpleAttributeSet();
				StyleConstants.setForeground(attrSet2, prefLinkDelimiterColor);


				doc.setCharacterAttributes(startPos++, 1, attrSet2, false);
				// The post-increment first uses the old endPos + 1, the separator position, and
				// then moves endPos onto the shifted end of the linked text.
				doc.setCharacterAttributes(endPos++ + 1, 1, attrSet2, false);
			}//end try: create the link separators
			catch (Exception e)
			{
			}
		}//end if: link separators used


		doc.setLinkElementAttributes(
				startPos,
				endPos - startPos,
				attrSet,
				newLinkID,
				prefUseLinkSeparator
		);

		// set maximum ID
		kit.maxLinkID = Math.max(kit.maxLinkID, newLinkID);

		if (allowUndoable)
		{
			SwingUtils.fireUndoableEditHappened(new HTMLLinkInsertedUndoableEdit(
					newLinkID,
					startPos,
					endPos
			), this, listenerList
			);
		}//end if: allowUndoable
	}//end insertNewDELTALink


	/**
	 * returns null
	 */
	public String getDTDURLString()
	{
		return null;
	}//end getDTDURLString()


	public Node getSelectedNode()
	{
		return null;
	}//end getSelectedNode()


	/**
	 * Registers an UndoableEditListener
	 */
	public void addUndoableEditListener(UndoableEditListener l)
	{
		listenerList.add((undoableEditListenerClass == null ?
						undoableEditListenerClass = classForName("javax.swing.event.UndoableEditListener") :
						undoableEditListenerClass), l
		);
	}//end addUndoableEditListsner

	/**
	 * Unregisters a UndoableEditListener
	 */
	public void removeUndoableEditListener(UndoableEditListener l)
	{
		listenerList.remove((undoableEditListenerClass == null ?
						undoableEditListenerClass = classForName("javax.swing.event.UndoableEditListener") :
						undoableEditListenerClass), l
		);
	}//end removeUndoableEditListener


	public void findNext()
	{
		searchAgain(searchDirUp);
	}//end findNext()


	public void findPrevious()
	{
		searchAgain(!searchDirUp);
	}//end findPrevious()


	public void searchAgain(boolean searchDirUp)
	{
		int searchPos = getCaretPosition();
		int nextPos = -1, endPos = -1;

		while (true)
		{
			if (searchDirUp)
			{
				nextPos = searchData.lastIndexOf(
						searchText,
						(searchPos - searchText.length())
				);
			}//end if: searching up
			else
			{
				nextPos = searchData.indexOf(
						searchText,
						searchPos - searchStartPos
				);
			}//end else: searching down

			if (nextPos >= 0)
			{
				endPos = nextPos + searchText.length();
			}//end if: next match found
			else // nextPos<0
			{
				// no other occurrence of the search text was found
				if (searchWrap && searchFound)
				{
					// search again from the beginning of the file
					try
					{
						if (!searchDirUp)
						{
							searchData = doc.getText(0, searchPos);
							searchStartPos = 0;
							searchPos = 0;
						}//end if: searching forward
						else
						{
							searchData = doc.getText(
									0,
									doc.getLength()
							);
							searchPos = doc.getLength();
						}//end else: searching backward
						if (!searchMatchCase)
						{
							searchData = searchData.toLowerCase();
						}//end if: search case insensitive
						continue;
					}//end try
					catch (BadLocationException ble)
					{
					}
					//end catch: ignore me
				}//end if: wrapping

				JOptionPane.showMessageDialog(
						this,
						"Search Text not found",
						"Search",
						JOptionPane.INFORMATION_MESSAGE
				);
				return;
			}//end else

			if (searchWholeWords)
			{
				// startMatches and endMatches are true when a word character adjoins the match,
				// meaning the match lies inside a word. Such a match is skipped by moving past it
				// and searching again.
				boolean hasCharBefore = nextPos > 0;
				boolean startMatches = hasCharBefore;
				if (startMatches && !MiscUtils.isWordSeparator(searchData.charAt(nextPos - 1)))
				{
					startMatches = true;
				}
				else
				{
					startMatches = false;
				}
				boolean hasCharAfter = (endPos < searchData.length());
				boolean endMatches = hasCharAfter;
				if (endMatches && !MiscUtils.isWordSeparator(searchData.charAt(endPos)))
				{
					endMatches = true;
				}
				else
				{
					endMatches = false;
				}
				if (startMatches || endMatches)
				{
					if (searchDirUp && hasCharBefore)
					{
						searchPos = nextPos;
					}//end if:
					else
					{
						if (!searchDirUp && hasCharAfter)
						{
							searchPos = searchStartPos + endPos + 1;
						}//end if:
						else
						{
							if (searchWrap && searchFound)
							{
								// search again from the beginning of the file
								try
								{
									if (!searchDirUp)
									{
										searchData = doc.getText(0, searchPos);
										searchStartPos = 0;
										searchPos = 0;
									}//end if: searching forward
									else
									{
										searchData = doc.getText(
												0,
												doc.getLength()
										);
										searchPos = doc.getLength();
									}//end else: searching backward
									if (!searchMatchCase)
									{
										searchData = searchData.toLowerCase();
									}//end if: search case insensitive
									continue;
								}//end try
								catch (BadLocationException ble)
								{
								}
								//end catch: ignore me
							}//end if: wrapping
							JOptionPane.showMessageDialog(
									this,
									"Search Text not found",
									"Search",
									JOptionPane.INFORMATION_MESSAGE
							);
							return;
						}//end else
					}//end else
					continue;
				}// match is not a whole word
			}//end if: match whole words
			break;
		}//end while

		// searchData starts at searchStartPos in the document for downward searches, so the
		// offsets are turned back into document offsets.
		if (!searchDirUp)
		{
			nextPos += searchStartPos;
			endPos += searchStartPos;
		}//end if: searching forward

		searchFound = true;

		// Setting the caret at the end and moving it to the start leaves the dot at the match
		// start, where the next upward search continues.
		if (searchDirUp)
		// To place the cursor at the start of searched text, we have
		// to do it in this reverse fashion...
		{
			setCaretPosition(endPos);
			moveCaretPosition(nextPos);
		}//end if: searching up
		else
		{
			select(nextPos, endPos);
		}//end else: searching down
	}//end searchAgain()


	public boolean canSearchAgain()
	{
		return (searchData != null);
	}//end canSearchAgain


	public void search(String text,
					   boolean regex,
					   boolean searchDirUp,
					   boolean matchCase,
					   boolean wholeWords,
					   boolean searchWrap)
	{
		int startPos = getCaretPosition();

		// The searched text is rebuilt only when the caret moved since the last search or the
		// direction changed. It is lowercased for case-insensitive searches.
		if ((startPos != searchStartPos) ||
				(this.searchDirUp != searchDirUp))
		{
			// searching different direction or maybe we are changing the
			// starting point after a search has been done once, so we have
			// to recalculate the searchdata
			try
			{
				if (searchDirUp)
				{
					searchData = doc.getText(0, startPos);
				}//end if: searching up
				else
				{
					searchData = doc.getText(
							startPos,
							doc.getLength() - startPos
					);
				}//end else if: searching down

				if (!matchCase)
				{
					searchData = searchData.toLowerCase();
				}//end if: search case insensitive

				searchStartPos = startPos;
				this.searchDirUp = searchDirUp;
			}//end try
			catch (BadLocationException ble)
			{
				return;
			}//end catch: ignore me

		}//end if: searching in a different direction or at a changed position

		this.searchText = (matchCase ? text : text.toLowerCase());
		// Whole-word matching is turned off for search text that itself contains word separators.
		this.searchWholeWords = wholeWords && !MiscUtils.containsWordSeparators(
				searchText
		);
		this.searchWrap = searchWrap;
		this.searchMatchCase = matchCase;
		this.searchFound = false;

		findNext();

	}//end search()


	/**
	 * Returns the name of the viewable. This is the document title.
	 */
	public String getDocumentName()
	{
		if (doc == null)
		{
			return "No Document loaded!";
		}//end if: no doc loaded

		String name = doc.getTitle();

		if (name == null)
		{
			return "Untitled";
		}//end if: no name

		name = name.trim();

		if (name.length() > 0)
		{
			return name;
		}//end if: name not empty
		else
		{
			return "Untitled";
		}//end else: name empty
	}//end getDocumentName


	public File getFile()
	{
		return htmlFile;
	}//end getFile()


	public String getFilePath()
	{
		return htmlFile == null ? null : htmlFile.getAbsolutePath();
	}//end getFilePath()


	/**
	 * Returns the source code for the viewable, if supported
	 *
	 * @return  the source code for the viewable, or -null, if not supported
	 */
	public String getSourceHTML()
	{
		return XMLUtils.transformHTML2HTMLSource(new StringReader(getText()));
	}//end getSourceHTML()


	/**
	 * Returns the source code for the viewable, if supported
	 *
	 * @return  the source code for the viewable, or -null, if not supported
	 */
	public String getSourcePlain()
	{
		return getText();
	}//end getSourcePlain()


	/**
	 * sets the properties of this view
	 */
	private void setProperties()
	{
		prefLinkHighlightColor = preferences.getColor("appearance.color.link.activated.bg");
		prefLinkTextColor = SwingUtils.colorToHex(preferences.getColor("appearance.color.link.fg"));
		prefLinkSetTextColor = SwingUtils.colorToHex(preferences.getColor("appearance.color.link.html.overlapping.fg"));
		prefLinkDelimiterColor = preferences.getColor("appearance.color.link.html.delimiter.fg");
		prefCheckLinks = preferences.getInt("html.check.links");

		setSelectionColor(preferences.getColor("appearance.color.selection.bg"));

		prefUseLinkSeparator = preferences.getBoolean("html.use.link.separator");
		prefLinkSeparator1 = String.valueOf(
				preferences.getChar("html.link.separator1", '[')
		);
		prefLinkSeparator2 = String.valueOf(
				preferences.getChar("html.link.separator2", ']')
		);
	}//end setProperties


	/**
	 * updates the properties
	 */
	public void refetchProperties(Set<String> changedPreferenceNames)
	{
		setProperties();
		kit.setProperties();
		repaint();

	}//end refetchProperties()


	public void storeProperties()
	// do nothing
	{
	}//end storeProperties()


	/**
	 * returns the link checking mode
	 */
	public int getCheckLinks()
	{
		return prefCheckLinks;
	}//end getCheckLinks


	/**
	 * sets the link checking mode
	 */
	public void setCheckLinks(int checkLinks)
	{
		this.prefCheckLinks = checkLinks;
	}//end setCheckLinks


	/**
	 * sets the link cursor
	 */
	public void setLinkCursor(Cursor linkCursor)
	{
		kit.setLinkCursor(linkCursor);
	}//end setLinkCursor


	/**
	 * writes the document as HTML
	 */
	public void write(Writer out) throws IOException
	{
		try
		{
			kit.write(out, doc, 0, doc.getLength());
		}//end try
		catch (BadLocationException e)
		{
			throw new IOException(e.getMessage());
		}//end catch
	}//end write


	/**
	 * The view should not consider the area right to its end of text
	 */
	public int viewToModel(Point pt)
	{
		int viewPos = ((TextUI) ui).viewToModel(this, pt, bias);

		// if we have the char right before the area we display as link, we
		// get this char instead the linked char.
		if ((bias[0] == Position.Bias.Backward) && (viewPos > 0))
		{
			// biased left
			viewPos--;
		}

		// now we have to check, if the char really contains the code point
		try
		{
			Rectangle r = modelToView(viewPos);
			if (r == null)
			{
				return -1;
			}//end if: no rect found

			// The hit box is 15 pixels wide, starting 7 pixels left of the character's x. A point
			// outside it, for example right of the line's end, yields -1 instead of the nearest
			// offset.
			r.width = 15;
			r.x -= 7;

			// if the point was outside the view, we did not find the
			// character at the point...
			if (!r.contains(pt))
			{
				return -1;
			}//end if: point is outside char area
		}//end try
		catch (BadLocationException ble)
		{
			return -1;
		}//end catch: point is outside char area

		return viewPos;
	}//end viewToModel(Point)


	/**
	 * The view should not consider the area right to its end of text
	 */
	int viewToModel(int x, int y)
	{
		point.move(x, y);
		return viewToModel(point);
	}//end viewToModel(int, int)


	/**
	 * overwritten, falls back to the size of the enclosing component on errors
	 */
	public Dimension getPreferredSize()
	{
		try
		{
			return super.getPreferredSize();
		}//end try: get super ps
		catch (Throwable t)
		{
			// Fallback sizes assume this view sits in a viewport whose parent supplies usable
			// bounds.
			return getParent().getParent().getBounds().getSize();
		}//end catch: make a bounds size
	}//end getPreferredSize()


	/**
	 * overwritten, falls back to the bounds of the enclosing component on errors
	 */
	public Rectangle getBounds()
	{
		try
		{
			return super.getBounds();
		}//end try: get super bounds
		catch (Throwable t)
		{
			return getParent().getParent().getBounds();
		}//end catch: get parent bounds
	}//end getBounds()


	/**
	 * overwritten, returns false on errors
	 */
	public boolean getScrollableTracksViewportWidth()
	{
		try
		{
			return super.getScrollableTracksViewportWidth();
		}//end try: get super v
		catch (Exception e)
		{
			return false;
		}//end catch: false
	}//end getScrollableTracksViewportWidth


	/**
	 * overwritten, returns false on errors
	 */
	public boolean getScrollableTracksViewportHeight()
	{
		try
		{
			return super.getScrollableTracksViewportHeight();
		}//end try: get super v
		catch (Exception e)
		{
			return false;
		}//end catch: false
	}//end getScrollableTracksViewportHeight


	/**
	 * overwritten, ignores errors while painting
	 */
	protected void paintComponent(Graphics g)
	{
		try
		{
			super.paintComponent(g);
		}//end try: paint component
		catch (Exception ignore)
		{
		}//end catch: ignore me
	}//end paintComponent


	/**
	 * overwritten, ignores errors while laying out
	 */
	public void doLayout()
	{
		try
		{
			super.doLayout();
		}//end try: doLayout
		catch (Exception ignore)
		{
		}//end catch: ignore me
	}//end doLayout


	/**
	 * Resolves a class by its name
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}//end try
		catch (ClassNotFoundException e)
		{
			// A missing listener class is turned into an error, since these listener types are
			// required to register listeners at all.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}//end catch

	}//end classForName()


//////////// private nested classes /////////////////////////////////////////


	/**
	 * A class for checking if a URL "exists" (can be opened without error)
	 * within a timeout.
	 */
	private static final class CheckURL
	{
		private static boolean result;

		static boolean check(final URL url)
		{
			// result is static and shared by all checks. If the probe thread does not finish
			// within CHECK_URL_TIMEOUT ms, the false set here is returned. The thread itself keeps
			// running after the timeout.
			result = false;

			Thread shell = new Thread()
			{
				public void run()
				{
					try
					{
						URLConnection uc = url.openConnection();
						InputStream in = uc.getInputStream();

						// Reading a single byte shows that the resource can actually be opened and
						// delivers data.
						in.read();
						in.close();
						result = true;
					}//end try
					catch (IOException ioe)
					{
						result = false;
					}//end catch
				}//end run()
			};//end Thread()

			shell.start();
			try
			{
				shell.join(CHECK_URL_TIMEOUT);
			}//end try
			catch (InterruptedException ie)
			{
			}

			return result;
		}//end check()

	}//end inner class CheckURL


	/**
	 * Private extended HighlightPainter to enable returning the current color
	 */
	private static final class ExtendedHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter
	{
		private Color highlightColor;

		ExtendedHighlightPainter()
		{
			// With a null color, DefaultHighlightPainter paints in the component's selection
			// color. getColor returns the color set later, or null before setColor.
			super(null);
		}//end constructor()

		public Color getColor()
		{
			return highlightColor;
		}//end getColor()

		void setColor(Color color)
		{
			highlightColor = color;
		}//end setColor()

	}//end inner class ExtendedHighlightPainter


	private final class HTMLLinkIDChangedUndoableEdit extends SideAbstractUndoableEdit implements LinkIDChangedUndoableEdit
	{

		private Element elem;
		private int newLinkID;
		private int oldLinkID;


		public HTMLLinkIDChangedUndoableEdit(Element elem,
											 int newLinkID,
											 int oldLinkID)
		{
			super(false);

			this.elem = elem;
			this.newLinkID = newLinkID;
			this.oldLinkID = oldLinkID;

			undoPresentationName = "Undo - Link Synchronization";
			redoPresentationName = "Redo - Link Synchronization";
		}//end constructor()


		public void undo() throws CannotUndoException
		{
			super.undo();

			unselect();
			synchronizeDELTALink(
					elem,
					oldLinkID,
					LINK_ID_FORMAT.format(oldLinkID)
			);

			scrollToElement(elem);
		}//end undo


		public void redo() throws CannotRedoException
		{
			super.redo();

			unselect();
			synchronizeDELTALink(
					elem,
					newLinkID,
					LINK_ID_FORMAT.format(newLinkID)
			);

			scrollToElement(elem);
		}//end redo

	}//end inner class HTMLLinkIDChangedUndoableEdit


	private final class HTMLLinkRemovedUndoableEdit extends SideAbstractUndoableEdit implements LinksRemovedUndoableEdit
	{
		private int removedDELTALinkID;
		private int startPos, endPos;


		/**
		 * Creates a new UndoableEdit
		 */
		public HTMLLinkRemovedUndoableEdit(Element e)
		{
			// The ID is the element's smallest link ID, and the range is the element's own
			// offsets, without separators.
			this(
					HTMLView.getDELTALinkID(e).intValue(),
					e.getStartOffset(),
					e.getEndOffset()
			);
		}//end constructor()


		public HTMLLinkRemovedUndoableEdit(int removedLinkID,
										   int startPos,
										   int endPos)
		{
			super(false);

			this.removedDELTALinkID = removedLinkID;

			this.startPos = startPos;
			this.endPos = endPos;
		}//end constructor()


		public void redo() throws CannotUndoException
		{
			super.redo();

			scrollToRange(startPos, endPos);

			Element elm = doc.getCharacterElement(startPos);
			removeDELTALLink(elm, false);
			kit.deltaLinkMap.remove(
					new Integer(removedDELTALinkID),
					elm
			);


			//remember to take care of separators!
			if (prefUseLinkSeparator)
			{
				startPos--;
				endPos--;
			}//end if: separators used

			select(startPos, endPos);
		}//end redo()


		public void undo() throws CannotRedoException
		{
			super.undo();

			unselect();

			scrollToRange(startPos, endPos);
			insertNewDELTALink(
					removedDELTALinkID,
					startPos,
					endPos,
					false
			);

			//remember to take care of separators!
			if (prefUseLinkSeparator)
			{
				startPos++;
				endPos++;
			}//end if: separators used
		}//end undo()

	}//end inner class HTMLLinkRemovedUndoableEdit


	private final class HTMLLinkInsertedUndoableEdit extends SideAbstractUndoableEdit implements LinkInsertedUndoableEdit
	{
		private int newDELTALinkID;
		private int startPos, endPos;


		/**
		 * Creates a new UndoableEdit
		 */
		public HTMLLinkInsertedUndoableEdit(int newLinkID,
											int startPos,
											int endPos)
		{
			super(false);

			this.newDELTALinkID = newLinkID;

			this.startPos = startPos;
			this.endPos = endPos;

			undoPresentationName = "Undo - Link insertion";
			redoPresentationName = "Redo - Link insertion";
		}//end constructor()


		public void redo() throws CannotRedoException
		{
			super.redo();

			unselect();

			scrollToRange(startPos, endPos);
			insertNewDELTALink(newDELTALinkID, startPos, endPos, false);

			//remember to take care of separators!
			if (prefUseLinkSeparator)
			{
				startPos++;
				endPos++;
			}//end if: separators used
		}//end redo()


		public void undo() throws CannotUndoException
		{
			super.undo();

			scrollToRange(startPos, endPos);

			// remove the new link at startpos .. endpos
			Element e;
			for (int i = startPos; i < endPos; )
			{
				e = doc.getCharacterElement(i);

				// undoable edit must not be used here, because
				// the prev. event is held by this undoable edit
				if (removeDELTALLink(e, false).intValue() == newDELTALinkID)
				{
					kit.deltaLinkMap.remove(
							new Integer(newDELTALinkID),
							e
					);
				}//end if: link deleted

				i = e.getEndOffset();
			}//end for: removing all "newDELTALinkID" links

			//remember to take care of separators!
			if (prefUseLinkSeparator)
			{
				startPos--;
				endPos--;
			}//end if: separators used

			// restore the old (unlinked) selection
			select(startPos, endPos);
		}//end undo()


	}//end inner class HTMLLinkInsertedUndoableEdit


	protected final static class HistoryEntry
	{
		final URL url;
		final Point viewPos;

		HistoryEntry(URL url, Point viewPos)
		{
			this.url = url;
			this.viewPos = viewPos;
		}//end constructor()
	}//end inner class HistoryEntry


}//end class HTMLView
