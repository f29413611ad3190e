/*
 * Reads a DTD through the NekoDTD DOM parser into a map from element name to ElementDeclaration
 * and answers questions about it. load walks the parsed declarations in document order, builds one
 * declaration per elementDecl, with a content model tree from CMHelper for models other than the
 * three fixed ones, and attaches each attlist's attributes to the already stored declaration of
 * their element. getAllPossibleChildren then scans a declaration's model text for names, and it
 * uses guessRootElement to drop the probable root for ANY models.
 */
package at.ac.tuwien.asgaard.xmlgrammar.dtd;

import at.ac.tuwien.asgaard.xmlgrammar.AttributeDeclaration;
import at.ac.tuwien.asgaard.xmlgrammar.ElementDeclaration;
import at.ac.tuwien.asgaard.xmlgrammar.ElementInfo;
import at.ac.tuwien.asgaard.xmlgrammar.XMLGrammar;
import at.ac.tuwien.asgaard.xmlgrammar.contentmodel.CMHelper;
import at.ac.tuwien.asgaard.xmlgrammar.wrapper.ElementWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.xerces.util.XMLChar;
import org.cyberneko.dtd.parsers.DOMParser;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DTDGrammar implements XMLGrammar {
	/**
	 * Set only by the filename constructors; load does not update it.
	 */
	String filename;
	HashMap<String, ElementDeclaration> elements;
	
	public DTDGrammar(){
		elements = new HashMap<String, ElementDeclaration>();
	}
	
	/**
	 * Parses the file at once, so the grammar is already populated when the constructor returns.
	 */
	public DTDGrammar(String filename){
		this.filename = filename;
		elements = new HashMap<String, ElementDeclaration>();
		load(filename);
	}
	
	/**
	 * The given map is used directly, not copied, so later changes through either reference are
	 * shared.
	 */
	public DTDGrammar(String filename, HashMap<String, ElementDeclaration> elements){
		this.filename = filename;
		this.elements = elements;
	}
	
	public void load(String filename) {
		DOMParser parser = new DOMParser();
		CMHelper cmh = new CMHelper();
		try {
			// A parse exception is only printed; processing then continues with whatever document
			// the parser returns.
			parser.parse(filename);			
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		Node rootNode = parser.getDocument();

		// Declarations are expected as the children of the first child of the document's last
		// child.
		NodeList nList = rootNode.getLastChild().getFirstChild()
				.getChildNodes();
		
		for (int i = 0; i < nList.getLength(); i++) {
			Node temp = nList.item(i);
			if (temp.getNodeName() == "elementDecl"
					|| temp.getNodeName() == "attlist") {

				if (temp.getNodeName() == "attlist") {

					Node attr = null;
					NodeList attlist = temp.getChildNodes();
					// Each attributeDecl child declares one attribute and is added in turn; a later child
					// of another kind adds the last one again, which changes nothing.
					for (int h = 0; h < attlist.getLength(); h++) {
						if (attlist.item(h).getNodeName() == "attributeDecl") {
							attr = attlist.item(h);
						}
						if (attr == null) {
							System.out
									.println("NO attributedeclaration in ATTLIST");
						} else {
							NamedNodeMap attrnnm = attr.getAttributes();
							String aname = "";
							String enumerationModel = "";
							String defaultValue = "";
							String aename = "";
							// An unrecognised type such as NMTOKENS matches no branch below and
							// keeps atype at 0.
							short atype = 0;
							// mode begins at 11 and becomes 12 when a fixed attribute appears and
							// 10 when required is "true"; when both appear, the one later in the
							// attribute map wins.
							short mode = 11;
							for (int j = 0; j < attrnnm.getLength(); j++) {
								String attrname = attrnnm.item(j).getNodeName();
								String attrvalue = attrnnm.item(j).getNodeValue();

								if (attrname == "aname") {
									aname = attrvalue;
								}
								if (attrname == "atype") {

									if ("CDATA".equals(attrvalue)) {
										atype = 13;
									} else if ("PCDATA".equals(attrvalue)) {
										atype = 14;
									} else if ("ID".equals(attrvalue)) {
										atype = 15;
									} else if ("IDREF".equals(attrvalue)) {
										atype = 16;
									} else if ("NMTOKEN".equals(attrvalue)) {
										atype = 17;
									} else if (attrvalue.startsWith("(")) {
										atype = 18;
										enumerationModel = attrvalue;
									}

								}

								if (attrname == "default") {
									defaultValue = attrvalue;
								}
								if (attrname == "fixed") {
									mode = 12;
								}
								if (attrname == "required" && "true".equals(attrvalue)) {
									mode = 10;
								}
								if (attrname == "required" && attrvalue == "false") {
									mode = 11;
								}
								if (attrname == "ename") {
									aename = attrnnm.item(j).getNodeValue();
								}

							}

							AttributeDeclaration ad;

							if (defaultValue != "") {
								ad = new AttributeDeclaration(aname, atype,
										defaultValue, mode);
							} else {
								ad = new AttributeDeclaration(aname, atype, mode);
							}
							if (!enumerationModel.equals("")) {
								ad.setEnumerationModel(enumerationModel);
							}

							// The owning element must already be in the map, so its elementDecl
							// has to come before the attlist; otherwise get returns null and the
							// call throws NullPointerException.
							elements.get(aename).addAttrToList(ad);

						}
					}
				}
				// An attlist node also reaches this point, but the elementDecl check below skips
				// it.
				NamedNodeMap nnm = temp.getAttributes();
				String ename = "";
				String model = "";
				if (nnm != null) {
					if (temp.getNodeName() == "elementDecl") {
						for (int j = 0; j < nnm.getLength(); j++) {
							if (nnm.item(j).getNodeName() == "ename") {
								ename = nnm.item(j).getNodeValue();
							}
							if (nnm.item(j).getNodeName() == "model") {
								model = nnm.item(j).getNodeValue();
							}

						}

						ElementDeclaration ed;

						// The three fixed models keep only their text, with no tree; every other
						// model is parsed into a tree, and one that mentions PCDATA, for example
						// "(#PCDATA|em)*", is also marked with the boolean flag.
						if (model.equals("(#PCDATA)")) {
							ed = new ElementDeclaration(ename, model);
						} else if (model.equals("EMPTY")) {
							ed = new ElementDeclaration(ename, model);
						} else if (model.equals("ANY")) {
							ed = new ElementDeclaration(ename, model);
						}
						// only if (#PCDATA|
						else if (model.lastIndexOf("PCDATA") > -1) {
							ed = new ElementDeclaration(ename, model);
							ed = new ElementDeclaration(ename, model, cmh
									.initbuildTree(model), true);
						} else {
							ed = new ElementDeclaration(ename, model, cmh
									.initbuildTree(model));
						}

						// Keyed by the declared name, so a repeated elementDecl replaces the
						// earlier entry.
						elements.put(ed.getName(), ed);

					}

				}

			}

		}
	}

	public ElementInfo getElementInfo(ElementWrapper element) {
		return new ElementInfo(element, this);
	}

	public HashMap<String, ElementDeclaration> getElementDeclarations() {
		return this.elements;
	}
	
	public ElementDeclaration getElementDeclaration(String name) {
		return this.elements.get(name);
	}

	/**
	 * Throws NullPointerException for an undeclared elementName. For a model like
	 * "(#PCDATA|a|b)*", PCDATA is found at index 2, the text after it is "|a|b)*", and the result
	 * is [#PCDATA, a, b]; names are collected in model order and repeats are kept.
	 */
	public List<String> getAllPossibleChildren(String elementName) {
		List<String> possChildren = new ArrayList<String>();
		String cm = ((ElementDeclaration) this.elements.get(elementName))
				.getContentModel();
		boolean isValidChar = false;
		int beginIndex = -1;

		if (cm.equals("(#PCDATA)")) {
			possChildren.add("#PCDATA");
			return possChildren;
		} else if (cm.equals("EMPTY")) {
			return possChildren;
		} else if (cm.equals("ANY")) {
			Set<String> elementsofXMLGrammar = getElementDeclarations()
					.keySet();
			possChildren = new ArrayList<String>(elementsofXMLGrammar);

			// For ANY, every declared element except the guessed root may appear; if no root is
			// guessed, removing null leaves the list as it is.
			possChildren.remove(this.guessRootElement());

			return possChildren;
		}
		
		int pcdata;
		if ((pcdata = cm.indexOf("PCDATA")) > -1) {
			possChildren.add("#PCDATA");
			// Drops everything up to the end of PCDATA so the keyword itself is not collected as a
			// name.
			cm = cm.substring(pcdata + 6);
		}
		
		// Each maximal run of XML name characters becomes one name, ended by the first non-name
		// character such as '|', ',', ')' or an occurrence sign.
		for (int i = 0; i < cm.length(); ++i) {
			int currentChar = cm.charAt(i);
			if (XMLChar.isName(currentChar)) {
				if (beginIndex < 0) {
					beginIndex = i;
				}
				isValidChar = true;
			} else {
				if (isValidChar) {
					isValidChar = false;
					possChildren.add(cm.substring(beginIndex, i));
					beginIndex = -1;
				}
			}
		}
		//add last element. The last if doesnt work because its already the end of the loop
		if (isValidChar) {
			possChildren.add(cm.substring(beginIndex));
		}
		return possChildren;
	}

	/**
	 * Debug dump of a DOM subtree: one line per node with name, type, value and attributes, with
	 * each child indented one space more than its parent.
	 */
	public void print(Node node, String indent) {
		System.out.print(indent + node.getNodeName() + " "
				+ node.getNodeType() + " " + node.getNodeValue() + " ");
		NamedNodeMap nnm = node.getAttributes();
		if (nnm != null) {
			for (int i = 0; i < nnm.getLength(); i++) {
				System.out.print(nnm.item(i).getNodeName() + "="
						+ nnm.item(i).getNodeValue() + " ");
			}
		}
		System.out.print("\n");
		Node child = node.getFirstChild();
		while (child != null) {
			print(child, indent + " ");
			child = child.getNextSibling();
		}
	}

	/**
	 * The candidates are tried in HashMap iteration order, so with several unreferenced elements
	 * the result is not fixed. The test is a plain substring search over all models joined by
	 * spaces, so a name inside a longer one, such as "b" in "(book)", counts as referenced. With
	 * doc="(sec)*" and sec="(#PCDATA)", only doc is absent from the joined text and is returned;
	 * null comes back when every name appears.
	 */
	private String guessRootElement() {
		List<String> elementNames = new ArrayList<String>(
				getElementDeclarations().keySet());
		List<String> contentModels = new ArrayList<String>();

		String contentModelsString = "";

		Iterator cmiti = getElementDeclarations().keySet().iterator();
		HashMap allElements = getElementDeclarations();
		while (cmiti.hasNext()) {
			ElementDeclaration elemdecl = (ElementDeclaration) allElements.get(cmiti.next());
			contentModels.add(elemdecl.getContentModel());
			contentModelsString = contentModelsString
					+ elemdecl.getContentModel() + " ";
		}

		// the first element that appears in no content model is taken as root
		Iterator elemiti = elementNames.iterator();
		while (elemiti.hasNext()) {
			String currentElementName = (String) elemiti.next();
			if (contentModelsString.lastIndexOf(currentElementName) < 0) {
				return currentElementName;
			}
		}
		return null;
	}
}
