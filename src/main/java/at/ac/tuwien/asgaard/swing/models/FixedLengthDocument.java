/*
 * Limits a text component's document to a fixed number of characters, using its own element
 * structure of one root branch holding one leaf, which getParagraphElement looks up by offset.
 * Each insertion is checked whole, so text that would overflow is refused entirely with a beep,
 * never cut to fit.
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
 * Document that prevents entering more
 * than given number of characters.
 */
public class FixedLengthDocument extends AbstractDocument {

    /** Max length (in characters). */
    private final int maxLength;
    /** Default root of document. */
    private final BranchElement defaultRoot;

    public FixedLengthDocument(int maxLength) {
        super(new GapContent(), StyleContext.getDefaultStyleContext());
        defaultRoot = (BranchElement)createBranchElement(null, null);
        defaultRoot.replace(0, 0, new Element[]{new LeafElement(defaultRoot, null, 0, 1)});
        this.maxLength = maxLength;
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
        // With maxLength 5 and 3 characters present, inserting "ab" gives 5 and is accepted, while
        // "abc" gives 6 and nothing is inserted.
        if (text.length() + getLength() <= maxLength) {
            super.insertString(offset, text, attr);
        } else {
            Toolkit.getDefaultToolkit().beep();
        }
    }
}
