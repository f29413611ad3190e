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
 * Unmarshallable bean for the <code>autoXPath-def</code> element.
 */
public class AutoXPathDef extends DefaultHandler implements Cloneable,
		Unmarshallable {

	/**
	 * Not part of the XML form: never parsed and never written.
	 */
	private Icon icon;

	private FileFilter fileFilter;

	/**
	 * Skip flag. See endElement for how it is cleared.
	 */
	private boolean unknownElement;

	/**
	 * Number of skipped elements that are currently open.
	 */
	private int unknownDepth;

	private String description;

	private boolean descriptionSet;

	private String xpath;

	private boolean xpathSet;

	private String label;

	private boolean labelSet;

	/**************************************************************************************
	 * 
	 * 
	 * overall code
	 * 
	 * 
	 **************************************************************************************/

	private Unmarshallable currentUNode;

	private Unmarshallable parentUNode;

	private boolean thisNodeHandled = false;

	private Map namespaceMappings;

	/**
	 * Template for newInstance. When null, plain construction is used.
	 */
	private static AutoXPathDef prototype = null;

	public static void setPrototype(AutoXPathDef prototype) {
		AutoXPathDef.prototype = prototype;
	}

	/**
	 * Returns null if cloning the prototype throws CloneNotSupportedException.
	 */
	public static AutoXPathDef newInstance() {
		try {
			return (AutoXPathDef) (prototype != null ? prototype.clone()
					: new AutoXPathDef());
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * Creates a new instance of AutoXPathDef
	 */
	public AutoXPathDef() {
		this.descriptionSet = false;
		this.xpathSet = false;
		this.labelSet = false;
		namespaceMappings = new HashMap();
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public FileFilter getFileFilter() {
		return fileFilter;
	}

	public void setFileFilter(FileFilter fileFilter) {
		this.fileFilter = fileFilter;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
		this.descriptionSet = true;
	}

	/**
	 * @return Returns the xpath.
	 */
	public String getXpath() {
		return xpath;
	}

	/**
	 * @param xpath
	 *            The xpath to set.
	 */
	public void setXpath(String xpath) {
		this.xpath = xpath;
		this.xpathSet = true;
	}

	/**
	 * @return Returns the label.
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label
	 *            The label to set.
	 */
	public void setLabel(String label) {
		this.label = label;
		this.labelSet = true;
	}

	protected void writeXMLRepresentation(Writer writer, String indent)
			throws IOException {
		writer.write(indent);
		writer.write("<autoXPath-def");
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
		// Attributes are written only if their setter ran. A setter called with null makes
		// escapeAttributeValue throw.
		if (xpathSet) {
			writer.write(" xpath=\"");
			writer.write(escapeAttributeValue(xpath));
			writer.write("\"");
		}
		if (labelSet) {
			writer.write(" label=\"");
			writer.write(escapeAttributeValue(label));
			writer.write("\"");
		}
		writer.write(">");
		writer.write("\n");

		// The description text is written with escapeTextValue applied.
		if (description != null) {
			writer.write(new StringBuffer(indent).append("  ").toString());
			writer.write("<description>");
			writer.write(escapeTextValue(description));
			writer.write("</description>\n");
		}
		writer.write(indent);
		writer.write("</autoXPath-def>\n");
	}

	/**
	 * Replaces each '"' with &quot;, '&' with &amp; and '<' with &lt;. Scanning resumes after the
	 * entity, so the result holds none of them raw. Example: x"y becomes x&quot;y.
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
			case '&': {
				v = new StringBuffer().append(v.substring(0, i))
						.append("&amp;").append(v.substring(i + 1)).toString();
				break;
			}
			case '<': {
				v = new StringBuffer().append(v.substring(0, i))
						.append("&lt;").append(v.substring(i + 1)).toString();
				break;
			}
			}
		}
		return v;
	}

	/**
	 * Escapes only '&', '<' and '>'. Unlike View's version, there is no null guard here.
	 */
	private String escapeTextValue(String value) {
		String v = value;

		for (int i = 0; i < v.length(); i++) {
			switch (v.charAt(i)) {
			case '&': {
				v = new StringBuffer().append(v.substring(0, i)).append("&amp;")
						.append(v.substring(i + 1)).toString();
				break;
			}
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
		if (unknownElement) {
			unknownDepth++;
			return;
		}
		Unmarshallable currentUNode = getCurrentUNode();
		if (currentUNode != this) {
			currentUNode.startElement(namespaceUri, localName, qName,
					attributes);
		} else if (localName.equals("autoXPath-def") && thisNodeHandled == false) {
			/*
			 * retrieve attribute values and store them at this.*/
			int len = attributes.getLength();
			for (int i = 0; i < len; i++) {
				String attLocalName = attributes.getLocalName(i);
				String attValue = attributes.getValue(i);
				if (attLocalName.equals("xpath")) {
					this.setXpath(attValue);
				}
				if (attLocalName.equals("label")) {
					this.setLabel(attValue);
				}
			}
			thisNodeHandled = true;
		}
		else if (localName.equals("description")) {
			inDescription = true;
		}
		else {
			unknownElement = true;
			unknownDepth = 1;
		}
	}

	public void endElement(String namespaceUri, String localName, String qName)
			throws SAXException {
		// A skipped element's end tag is consumed first and leaves the current node unchanged.
		if (unknownElement) {
			if (--unknownDepth == 0) {
				unknownElement = false;
			}
			return;
		}
		Unmarshallable currentUNode = getCurrentUNode();
		if (currentUNode != this) {
			currentUNode.endElement(namespaceUri, localName, qName);
		}
		else if (localName.equals("description")) {
			inDescription = false;
			if (description != null) {
				description = description.trim();
			}
		} else {
			Unmarshallable p = getCurrentUNode().getParentUNode();
			if (p != null) {
				p.setCurrentUNode(p);
			}
		}
	}

	private boolean inDescription = false;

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
		Unmarshallable currentUNode = getCurrentUNode();
		if (currentUNode != this) {
			currentUNode.characters(ch, start, length);
		} else {
			// Chunks are concatenated as delivered; the result is trimmed when the description
			// ends. Text outside description is dropped.
			String data = new String(ch, start, length);
			if (inDescription) {
				if (description == null) {
					description = data;
				} else {
					description = new StringBuffer(description).append(data)
							.toString();
				}
			}
		}

	}

	/**
	 * Called when a comment is reached; comments are ignored.
	 */
	public void comment(char[] ch, int start, int length) throws SAXException {
	}

}
