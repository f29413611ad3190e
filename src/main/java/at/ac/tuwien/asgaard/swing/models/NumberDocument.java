/*
 * Keeps only digit characters from each insertion, using the same one-branch, one-leaf element
 * structure as a plain single-paragraph document. insertString filters the incoming text and
 * passes just the digits to AbstractDocument; if none remain it beeps and leaves the document
 * unchanged.
 */
package at.ac.tuwien.asgaard.swing.models;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.GapContent;
import javax.swing.text.StyleContext;

/**
 * Document that accepts input of digits only.
 */
public class NumberDocument extends AbstractDocument{

    /** Root document. */
    private final BranchElement defaultRoot;

    public NumberDocument() {
        super(new GapContent(), StyleContext.getDefaultStyleContext());
        defaultRoot = (BranchElement)createBranchElement(null, null);
        defaultRoot.replace(0, 0, new Element[]{new LeafElement(defaultRoot, null, 0, 1)});
    }

    public Element getDefaultRootElement() {
        return defaultRoot;
    }

    public Element getParagraphElement(int pos) {
        Element root = getDefaultRootElement();
        return root.getElement(root.getElementIndex(pos));
    }

    public void insertString(int offset, String text, AttributeSet attr) throws BadLocationException {
        if (text == null || text.length() == 0) {
            return;
        }
        char[] chars = text.toCharArray();
        char[] all = new char[chars.length];

        // Digits are packed to the front of all, and counter ends as their count; for example
        // "a1b2" becomes "12" with counter 2.
        int counter = 0;
        for (int i = 0; i < all.length; i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (Character.isDigit(chars[i])) {
                all[counter++] = chars[i];
            }
        }
        if (counter == 0) {
            //all are non numbers
            Toolkit.getDefaultToolkit().beep();
        } else {
            super.insertString(offset, new String(all, 0, counter), attr);
        }
    }
}
