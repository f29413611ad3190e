/*
 * Parses XML into a DOM while recording, for each element node, the source line where it starts,
 * and mapping start, end and empty-tag lines back to nodes. It also keeps warnings and errors
 * keyed by the node being built when each was reported. The parser builds its configuration, takes
 * the validator that configuration created, links the validator back to itself and makes it the
 * error handler. The validator then reads the parser's current node on each element event, so the
 * two share the node under construction.
 */
package at.ac.tuwien.asgaard.util.xml.xerces;

import at.ac.tuwien.asgaard.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.apache.xerces.impl.dtd.XMLDTDValidator;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.parsers.DTDConfiguration;
import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XNIException;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** An extension of {@link DOMParser} that provides ability to collect converted
         *  error messages.
         *  It aggregates an {@link ErrorReportingXMLDTDValidator}.
         */

        public final class ErrorReportingDOMParser extends DOMParser {

            private ErrorReportingXMLDTDValidator xmlDTDValidator;

            public ErrorReportingDOMParser() {
                super(new ErrorReportingDTDConfiguration());
                // The validator already exists here, because the configuration created it while
                // the superclass was being built; only the cast configuration can hand it back.
                this.xmlDTDValidator = ((ErrorReportingDTDConfiguration) fConfiguration).getXMLDTDValidator();
                // This link must be set before any parse, since every element callback and error
                // report in the validator dereferences it.
                xmlDTDValidator.setDomParser(this);
                // Routing SAX warnings and errors to the validator is what fills the node-to-error
                // map.
                setErrorHandler(xmlDTDValidator);
            }

            /**
             * Written by emptyElement below and read by the validator right after it delegates,
             * since by then fCurrentNode has moved back to the parent.
             */
            Node currentEmptyElement;

            // handled as start and end so the node created for the empty element can be recorded
            @Override
            public void emptyElement(QName element, XMLAttributes attrs, Augmentations augs) throws XNIException {
                startElement(element, attrs, augs);
                currentEmptyElement = fCurrentNode;
                endElement(element, augs);
            }

            Node getCurrentNode() {
                return this.fCurrentNode;
            }

            public Map<Integer, Node> getLineNumberToNodeMap() {
                return xmlDTDValidator.getLineNumberToNodeMap();
            }

            public Map<Node, Integer> getNodeToLineNumberMap() {
                return xmlDTDValidator.getNodeToLineNumberMap();
            }


            public Map<Node, ErrorWrapper> getElement2ErrorMap() {
                return xmlDTDValidator.getElement2ErrorMap();
            }

            // reinitializes the error report
            public void reinitialize() {
                // The maps otherwise build up across parses, so nodes from an earlier document
                // would stay in the results.
                xmlDTDValidator.getElement2ErrorMap().clear();
                xmlDTDValidator.getLineNumberToNodeMap().clear();
                xmlDTDValidator.getNodeToLineNumberMap().clear();
            }

            /**
             * Sits in the validation pipeline ahead of the DOM parser, so the node it reads after
             * passing an event on is the one the parser just built.
             */
            private final static class ErrorReportingXMLDTDValidator extends XMLDTDValidator implements ErrorHandler {
                ErrorReportingXMLDTDValidator() {
                }

                private ErrorReportingDOMParser domParser;

                void setDomParser(ErrorReportingDOMParser domParser) {
                    this.domParser = domParser;
                }

                private final Map<Node, ErrorWrapper> element2ErrorMap = new HashMap<>();

                public Map<Node, ErrorWrapper> getElement2ErrorMap() {
                    return element2ErrorMap;
                }

                private final Map<Node, Integer> nodeToLineNumberMap = new HashMap<>();

                public Map<Node, Integer> getNodeToLineNumberMap() {
                    return nodeToLineNumberMap;
                }

                private final Map<Integer, Node> lineNumberToNodeMap = new HashMap<>();

                public Map<Integer, Node> getLineNumberToNodeMap() {
                    return lineNumberToNodeMap;
                }

                @Override
                public void startElement(QName element, XMLAttributes attributes, Augmentations augs) throws XNIException {
                    // The superclass call comes first so the parser has already created the new
                    // node and made it current.
                    super.startElement(element, attributes, augs);
                    Node n = domParser.getCurrentNode();
                    int lineNumber = fDocLocation.getLineNumber();
                    lineNumberToNodeMap.put(new Integer(lineNumber), n);
                    nodeToLineNumberMap.put(n, new Integer(lineNumber));
                }

                protected void handleEndElement(QName element, Augmentations augs, boolean isEmptyElement) throws XNIException {
                    // Before the end tag is passed on, the current node is the element being
                    // closed, so its closing line maps to it rather than to its parent.
                    Node n = domParser.getCurrentNode();
                    super.handleEndElement(element, augs, isEmptyElement);
                    lineNumberToNodeMap.put(new Integer(fDocLocation.getLineNumber()), n);
                }

                public void emptyElement(QName element,
                                         XMLAttributes attributes,
                                         Augmentations augs) throws XNIException {
                    // The result of handleStartElement decides whether the end step below runs.
                    boolean handle = handleStartElement(element, attributes, augs);
                    fDocumentHandler.emptyElement(element, attributes, augs);
                    Node n = domParser.currentEmptyElement;
                    int lineNumber = fDocLocation.getLineNumber();
                    lineNumberToNodeMap.put(new Integer(lineNumber), n);
                    nodeToLineNumberMap.put(n, new Integer(lineNumber));
                    if (handle == false)
                        super.handleEndElement(element, augs, true);

                }

                public void warning(SAXParseException ex) {
                    Log.trace("XML-Parser - Warning in " + ex.getSystemId() +
                            "(line #" + ex.getLineNumber() + ", col #" + ex.getColumnNumber() + "): " + ex.getMessage());
                    // One entry per node, so a later warning or error on the same node replaces an
                    // earlier one.
                    element2ErrorMap.put(domParser.fCurrentNode, new ErrorWrapper(false, domParser.fCurrentNode, ex));
                }

                public void error(SAXParseException ex) {
                    Log.error("XML-Parser - Error in " + ex.getSystemId() +
                            "(line #" + ex.getLineNumber() + ", col #" + ex.getColumnNumber() + "): " + ex.getMessage());
                    element2ErrorMap.put(domParser.fCurrentNode, new ErrorWrapper(true, domParser.fCurrentNode, ex));
                }

                public void fatalError(SAXParseException ex) throws SAXException {
                    Log.error("XML-Parser - fatal Error in " + ex.getSystemId() +
                            "(line #" + ex.getLineNumber() + ", col #" + ex.getColumnNumber() + "): " + ex.getMessage());
                    // Rethrowing stops the parse, so nothing is recorded in the map for fatal
                    // errors.
                    throw (ex);
                }
            }


            /**
             * Exists only so the DTD validator created in the pipeline is the error-reporting one.
             */
            private static class ErrorReportingDTDConfiguration extends DTDConfiguration {
                /**
                 * Creates the error-reporting DTD validator used by this configuration.
                 */
                protected XMLDTDValidator createDTDValidator() {
                    return new ErrorReportingXMLDTDValidator();
                }

                ErrorReportingXMLDTDValidator getXMLDTDValidator() {
                    // The cast holds because createDTDValidator is overridden to return that
                    // class.
                    return (ErrorReportingXMLDTDValidator) fDTDValidator;
                }
            }

        }
