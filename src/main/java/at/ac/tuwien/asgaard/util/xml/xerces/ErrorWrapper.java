package at.ac.tuwien.asgaard.util.xml.xerces;

import at.ac.tuwien.asgaard.util.MiscUtils;

import org.w3c.dom.Node;
import org.xml.sax.SAXParseException;

/** This class wraps an error or warning reported by the XML parser and provides
         *  an end-user HTML-formatted message describing it.
         */
        public final class ErrorWrapper {
            /**
             * The node must not be null; its name goes into the message. The message is wrapped at
             * 100 characters with up to 5 in the call, each new line indented by three
             * non-breaking spaces.
             */
            ErrorWrapper(boolean isError, Node n, SAXParseException e) {
                this.error = isError;
                this.message = "<html>XML-Parser reports " + (isError ? "Error" : "Warning") +
                        " at Element \"<b>" + n.getNodeName() + "\"</b> (line " + e.getLineNumber() +
                        "/ col. " + e.getColumnNumber() + ")<br>&nbsp;&nbsp;&nbsp;<i>" +
                        MiscUtils.wrapString(e.getMessage(), "<br>&nbsp;&nbsp;&nbsp;", 100, 5);
            }

            /** set to true for errors and false for warnings */
            public final boolean error;
            /**
             * HTML text opened with html, bold and italic tags; the italic tag is left open.
             */
            public final String message;
        }
