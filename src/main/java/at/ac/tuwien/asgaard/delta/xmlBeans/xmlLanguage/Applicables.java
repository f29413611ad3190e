/*
 * Reads and writes the applicables element, which holds at most one each of filter-defs,
 * highlight-defs, folding-defs, summarize-defs and stylesheets. When a recognized child tag
 * arrives, the matching child is created, made current and given that tag, and every later event
 * is forwarded to it. Unrecognized elements are skipped together with their whole subtree.
 * writeXMLRepresentation emits the start tag, then the children that are present two spaces
 * deeper, then the end tag.
 */
package at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage;

import at.ac.tuwien.asgaard.delta.xmlBeans.Unmarshallable;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.filechooser.FileFilter;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Unmarshallable bean for the <code>applicables</code> element.
 */
public class Applicables extends DefaultHandler implements Cloneable,
		Unmarshallable {

	/**
	 * Neither field is touched by parsing or by writeXMLRepresentation. They are used only through
	 * their accessors.
	 */
	private Icon
			icon;private FileFilter fileFilter;

	/**
	 * @return Returns the icon.
	 */
	public Icon getIcon() {
		return icon;
	}

	/**
	 * @param icon
	 *            The icon to set.
	 */
	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	/**
	 * @return Returns the fileFilter.
	 */
	public FileFilter getFileFilter() {
		return fileFilter;
	}

	/**
	 * @param fileFilter
	 *            The fileFilter to set.
	 */
	public void setFileFilter(FileFilter fileFilter) {
		this.fileFilter = fileFilter;
	}

	/**
	 * Set while inside an unknown element. unknownDepth counts its open tags, and the matching end
	 * tag clears the flag.
	 */
	private boolean unknownElement;

	/**
	 * Example: for an unknown <x><y/></x>, start x sets this to 1 and start y raises it to 2. End
	 * y lowers it to 1, and end x lowers it to 0, which clears the flag.
	 */
	private int unknownDepth;

	/**
	 * Each child slot is filled only by the first matching element. A later element with the same
	 * name finds the slot non-null and is skipped as unknown.
	 */
	private FilterDefs filterDefs;

	private HighlightDefs highlightDefs;

	private FoldingDefs foldingDefs;

	private SummarizeDefs summarizeDefs;

	private Stylesheets stylesheets;

	/**************************************************************************************
	 * 
	 * 
	 * overall code
	 * 
	 * 
	 **************************************************************************************/

	private Unmarshallable currentUNode;

	private Unmarshallable parentUNode;

	/**
	 * Set by the first applicables start tag, whose attributes are not read. A nested applicables
	 * element after that is skipped as unknown.
	 */
	private boolean thisNodeHandled = false;

	private Map namespaceMappings;

	private static Applicables prototype = null;

	public static void setPrototype(Applicables prototype) {
		Applicables.prototype = prototype;
	}

	public static Applicables newInstance() {
		try {
			// With a prototype set, the clone copies the prototype's field values, including the
			// namespaceMappings reference.
			return (Applicables) (prototype != null ? prototype.clone()
					: new Applicables());
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * Creates a new instance of Applicables
	 */
	public Applicables() {
		namespaceMappings = new HashMap();
	}

	public FilterDefs getFilterDefs() {
		return filterDefs;
	}

	public void setFilterDefs(FilterDefs filterDefs) {
		this.filterDefs = filterDefs;
	}

	public HighlightDefs getHighlightDefs() {
		return highlightDefs;
	}

	public void setHighlightDefs(HighlightDefs highlightDefs) {
		this.highlightDefs = highlightDefs;
	}

	public FoldingDefs getFoldingDefs() {
		return foldingDefs;
	}

	public void setFoldingDefs(FoldingDefs foldingDefs) {
		this.foldingDefs = foldingDefs;
	}

	public SummarizeDefs getSummarizeDefs() {
		return summarizeDefs;
	}

	public void setSummarizeDefs(SummarizeDefs summarizeDefs) {
		this.summarizeDefs = summarizeDefs;
	}

	public Stylesheets getStylesheets() {
		return stylesheets;
	}

	public void setStylesheets(Stylesheets stylesheets) {
		this.stylesheets = stylesheets;
	}

	/**
	 * Children are written in the fixed order below, whatever their input order, and absent ones
	 * are left out. Example: with indent "" and only filterDefs set, the output is <applicables>,
	 * a newline, the filter-defs output at indent "  ", then </applicables>. Namespace URIs are
	 * written unescaped and in HashMap order.
	 */
	protected void writeXMLRepresentation(Writer writer, String indent)
			throws IOException {
		writer.write(indent);
		writer.write("<applicables");
		for (Iterator it = namespaceMappings.keySet().iterator(); it.hasNext();) {
			String s = (String) it.next();
			String uri = (String) namespaceMappings.get(s);
			writer.write(" xmlns");
			if (!s.trim().equals("")) {
				writer.write(":");
				writer.write(s);
			}
			writer.write("=\"");
			writer.write(uri);
			writer.write("\"\n        ");
		}
		writer.write(">");
		writer.write("\n");

		if (filterDefs != null) {
			filterDefs.writeXMLRepresentation(writer, new StringBuffer(indent)
					.append("  ").toString());
		}
		if (highlightDefs != null) {
			highlightDefs.writeXMLRepresentation(writer, new StringBuffer(
					indent).append("  ").toString());
		}
		if (foldingDefs != null) {
			foldingDefs.writeXMLRepresentation(writer, new StringBuffer(indent)
					.append("  ").toString());
		}
		if (summarizeDefs != null) {
			summarizeDefs.writeXMLRepresentation(writer, new StringBuffer(
					indent).append("  ").toString());
		}
		if (stylesheets != null) {
			stylesheets.writeXMLRepresentation(writer, new StringBuffer(indent)
					.append("  ").toString());
		}
		writer.write(indent);
		writer.write("</applicables>\n");
	}

	/**
	 * Only '"' is replaced, so '&' and '<' stay as they are. A null value throws
	 * NullPointerException at v.length(). Example: a"b becomes a&quot;b.
	 */
	private String escapeAttributeValue(String value) {
		String v = value;

		for (int i = 0; i < v.length(); i++) {
			switch (v.charAt(i)) {
			case '"': {
				v = new StringBuffer().append(v.substring(0, i))
						.append("&quot;").append(v.substring(i + 1)).toString();
				break;
			}
			}
		}
		return v;
	}

	/**
	 * '&' is left as is. Example: a<b>&c becomes a&lt;b&gt;&c, because scanning resumes after each
	 * inserted entity's '&'.
	 */
	private String escapeTextValue(String value) {
		String v = value;

		for (int i = 0; i < v.length(); i++) {
			switch (v.charAt(i)) {
			case '<': {
				v = new StringBuffer().append(v.substring(0, i)).append("&lt;")
						.append(v.substring(i + 1)).toString();
				break;
			}
			case '>': {
				v = new StringBuffer().append(v.substring(0, i)).append("&gt;")
						.append(v.substring(i + 1)).toString();
				break;
			}
			}
		}
		return v;
	}

	/**************************************************************************************
	 * 
	 * 
	 * Unmarshalling Methods
	 * 
	 * 
	 **************************************************************************************/

	// ----- implementation of the Unmarshallable interface ----- start -----

	public Unmarshallable getParentUNode() {
		return parentUNode;
	}

	public void setParentUNode(Unmarshallable parentUNode) {
		this.parentUNode = parentUNode;
	}

	public Unmarshallable getCurrentUNode() {
		return currentUNode;
	}

	public void setCurrentUNode(Unmarshallable currentUNode) {
		this.currentUNode = currentUNode;
	}

	// ----- implementation of the Unmarshallable interface ----- end -----

	/**
	 * called, when parsing is started. Does nothing at the moment
	 */
	public void startDocument() throws SAXException {
	}

	/**
	 * The locator is ignored.
	 */
	public void setDocumentLocator(Locator loc) {
	}

	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
		namespaceMappings.put(prefix, uri);
	}

	public void startElement(String namespaceUri, String localName,
			String qName, Attributes attributes) throws SAXException {
		// While skipping, start tags only raise the depth, so nothing inside an unknown element
		// reaches a child or the name checks.
		if (unknownElement) {
			unknownDepth++;
			return;
		}
		// This is null until it is set, so a top-level instance needs setCurrentUNode(this) before
		// the first event. Otherwise the forwarding call throws NullPointerException.
		Unmarshallable currentUNode = getCurrentUNode();
		if (currentUNode != this) {
			currentUNode.startElement(namespaceUri, localName, qName,
					attributes);
		} else if (localName.equals("applicables") && thisNodeHandled == false) {
			thisNodeHandled = true;
		} else if (localName.equals("filter-defs") && filterDefs == null) {
			// The parent is this object, because this branch runs only while it is current. The
			// child is made current before it receives this same start tag, so it sees its own
			// root tag and then every later event.
			FilterDefs unode = FilterDefs.newInstance();
			unode.setParentUNode(getCurrentUNode());
			unode.setCurrentUNode(unode);
			setCurrentUNode(unode);
			unode.startElement(namespaceUri, localName, qName, attributes);
			this.setFilterDefs(unode);
		} else if (localName.equals("highlight-defs") && highlightDefs == null) {
			HighlightDefs unode = HighlightDefs.newInstance();
			unode.setParentUNode(getCurrentUNode());
			unode.setCurrentUNode(unode);
			setCurrentUNode(unode);
			unode.startElement(namespaceUri, localName, qName, attributes);
			this.setHighlightDefs(unode);
		} else if (localName.equals("folding-defs") && foldingDefs == null) {
			FoldingDefs unode = FoldingDefs.newInstance();
			unode.setParentUNode(getCurrentUNode());
			unode.setCurrentUNode(unode);
			setCurrentUNode(unode);
			unode.startElement(namespaceUri, localName, qName, attributes);
			this.setFoldingDefs(unode);
		} else if (localName.equals("summarize-defs") && summarizeDefs == null) {
			SummarizeDefs unode = SummarizeDefs.newInstance();
			unode.setParentUNode(getCurrentUNode());
			unode.setCurrentUNode(unode);
			setCurrentUNode(unode);
			unode.startElement(namespaceUri, localName, qName, attributes);
			this.setSummarizeDefs(unode);
		} else if (localName.equals("stylesheets") && stylesheets == null) {
			Stylesheets unode = Stylesheets.newInstance();
			unode.setParentUNode(getCurrentUNode());
			unode.setCurrentUNode(unode);
			setCurrentUNode(unode);
			unode.startElement(namespaceUri, localName, qName, attributes);
			this.setStylesheets(unode);
		} else {
			// No node is created here, so currentUNode stays this while the subtree is skipped.
			unknownElement = true;
			unknownDepth = 1;
		}
	}

	public void endElement(String namespaceUri, String localName, String qName)
			throws SAXException {
		// This check runs before forwarding. Skipping starts only while this object is current, so
		// no child becomes current during it.
		if (unknownElement) {
			if (--unknownDepth == 0) {
				unknownElement = false;
			}
			return;
		}
		Unmarshallable currentUNode = getCurrentUNode();
		if (currentUNode != this) {
			currentUNode.endElement(namespaceUri, localName, qName);
		} else {
			// currentUNode is this here, so p is this object's parent, and making p current sends
			// later events to it.
			Unmarshallable p = getCurrentUNode().getParentUNode();
			if (p != null) {
				p.setCurrentUNode(p);
			}
		}
	}

	/**
	 * when element content is reached, this method is called.
	 * 
	 * @param ch
	 *            character array of content
	 * @param start
	 *            index of first character within ch, which is relevant for this
	 *            segment
	 * @param length
	 *            number of relevant characters in ch, relative to "start".
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// This element keeps no text of its own, so characters are dropped unless a child is
		// current.
		if (currentUNode != this) currentUNode.characters(ch, start, length);
	}

	/**
	 * Called when a comment is reached; comments are ignored.
	 */
	public void comment(char[] ch, int start, int length) throws SAXException {
	}

}
