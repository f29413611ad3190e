/*
 * Runs checks by hand against fixed files and fixed text. main only tests a fixed sentence with
 * isValidPCDATA, printing each character and then the result. testOne parses a fixed XML file with
 * Xerces and wraps its root element. It then loads a DTDGrammar from a fixed DTD file and
 * validates the root's subtree through its ElementInfo. Finally it prints the error count and each
 * error element.
 */
package at.ac.tuwien.asgaard.xmlgrammar.testers;

import at.ac.tuwien.asgaard.xmlgrammar.ElementInfo;
import at.ac.tuwien.asgaard.xmlgrammar.XMLGrammar;
import at.ac.tuwien.asgaard.xmlgrammar.dtd.DTDGrammar;
import at.ac.tuwien.asgaard.xmlgrammar.wrapper.dom.XercesDOMElementWrapper;

import java.util.Iterator;
import java.util.List;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.util.XMLChar;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * takes the xml and the dtd , parses the xml and looks for errors
 */
public class TestAttributes {

    /**
     * Prints each character before checking it and returns false at the first one that
     * XMLChar.isContent rejects. An empty string returns true.
     */
    public boolean isValidPCDATA(String text) {
        boolean isOK=true;
        for(int i=0; i<text.length(); i++) {
            System.out.println(text.charAt(i));
            if (!(XMLChar.isContent((int)text.charAt(i)))) {
                isOK = false;
                return false;
            }
        }
        return isOK;
    }

    public void testOne() {
        String XMLfilename = "xml/Jaundice-7.3.xml";
        String DTDfilename = "xml/asbru_7.3.dtd";
        DOMParser myDOMParser = new DOMParser();
        try{
            // Parse errors are only printed, and the code goes on to read the document.
            myDOMParser.parse(XMLfilename);
        } catch(Exception e){
            System.out.println(e.toString());
        }
        Document doc = myDOMParser.getDocument();
        Element root = doc.getDocumentElement();
        XercesDOMElementWrapper elemw = new XercesDOMElementWrapper(root);
        System.out.println("RootElementName: " + elemw.getName());
        // The DTD is parsed inside this constructor.
        XMLGrammar grammar = new DTDGrammar(DTDfilename);
        ElementInfo eleminfo = grammar.getElementInfo(elemw);
        System.out.println("MINI_VALIDATE");
        // The size of the returned list is reported as the error count. The error elements are
        // then fetched separately from the same ElementInfo.
        List validErrors = eleminfo.validateSubTree(elemw);
        System.out.print("\n");
        System.out.print("There were " + validErrors.size() + " errors.");
        System.out.println("------------------------------");
        System.out.println();
        List validationErrors = eleminfo.getValidationErrorElements();
        Iterator viti = validationErrors.iterator();
        while (viti.hasNext()) {
            System.out.println(viti.next());
        }
    }

    public static void main(String args[]) {
        TestAttributes tp = new TestAttributes();
        String text = "Das ist text, blablablablab sogar mit newLine. ";
        System.out.println(tp.isValidPCDATA(text));
    }
}
