package at.ac.tuwien.asgaard.delta.gui.html;

import java.util.Enumeration;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * A subclass of javax.swing.text.html.HTMLDocument that provides additional
 * methods.
 */
final class ExtendedHTMLDocument extends HTMLDocument {

	/**
	 * The associated EditorKit.
	 */
	private ExtendedHTMLEditorKit kit;

	/**
	 * Constructor for ExtendedHTMLDocument.
	 */
	public ExtendedHTMLDocument (
			StyleSheet style, ExtendedHTMLEditorKit kit) {
		super (style);
		this.kit = kit;
	}

	/**
	 * Returns the HTML title for the HTML document.
	 *
	 * @return The HTML title for the HTML document.
	 */
	public String getTitle () {
		return (String) getProperty ("title");
	}

	/**
	 * Sets <code>attributes</code> to the links elements between
	 * offset and offset + length. Attributes are set separately for
	 * each link element.
	 *
	 * @param offset int
	 * @param length int
	 * @param attributes javax.swing.text.AttributeSet
	 */
	void setLinkElementAttributes (
			int offset, int length, AttributeSet attributes,
			int linkIndex, boolean separateLink) {
		try {
			writeLock ();

			AbstractDocument.DefaultDocumentEvent changes =
					new AbstractDocument.DefaultDocumentEvent (offset, length,
					DocumentEvent.EventType.CHANGE);

			// The buffer change is done first so that character elements are split at offset and
			// offset + length.
			buffer.change (offset, length, changes);
			int endOffset = offset + length;

			MutableAttributeSet mattr;
			int pos = offset;

			// Iterates over all existing character elements within
			// range start-end, in order to apply attrs.
			while (pos < endOffset) {

				Element e = getCharacterElement (pos);
				int end = e.getEndOffset ();

				// Stops the loop when an element ends at pos, since pos would never advance.
				if (pos == end) {
					// Not making progress; must have gotten a bogus location
					break;
				}

				// ok, process one at a time.
				MutableAttributeSet charAttrs = (MutableAttributeSet) e.getAttributes ();

				// copy the given attributes for this element
				mattr = (MutableAttributeSet) attributes.copyAttributes ();

				if (separateLink) {
					// Example: with separateLink set, a link made of three elements gets "sep1" on
					// the first, nothing on the middle and "sep2" on the last; a single element
					// gets "sep".
					if ((pos == offset) && (end == endOffset)) {
						mattr.addAttribute (HTML.Attribute.CLASS, "sep");
					} else if (pos == offset) {
						mattr.addAttribute (HTML.Attribute.CLASS, "sep1");
					} else if (end == endOffset) {
						mattr.addAttribute (HTML.Attribute.CLASS, "sep2");
					}
				}

				MutableAttributeSet sCopy = new SimpleAttributeSet ();
				// Link attributes are nested under the A tag key, as HTMLDocument stores anchors.
				sCopy.addAttribute (HTML.Tag.A, mattr);
				changes.addEdit (
						new DefaultStyledDocument.AttributeUndoableEdit (
						e, sCopy, false));
				charAttrs.addAttributes (sCopy);

				// Every element of the link is registered under linkIndex, so one index can map to
				// several elements.
				kit.deltaLinkMap.add (
						new Integer (linkIndex), e);

				pos = end;
			}
			// Inform listeners that link attributes changed
			changes.end ();
			fireChangedUpdate (changes);

		} finally {
			writeUnlock ();
		}
	}

	/**
	 * <code>changes</code> are applied to the Document between
	 * offset and endOffset. If changes is null, a new event is
	 * created by this method.
	 *
	 * @param offset int
	 * @param endOffset int
	 * @param changes javax.swing.text.AbstractDocument.DefaultDocumentEvent
	 */
	void applyCharacterChanges (
			final int offset, final int endOffset, AbstractDocument.DefaultDocumentEvent changes) {

		final int length = endOffset - offset;

		// A passed-in event may already hold edits, which are then ended and fired together with
		// this change.
		if (changes == null) {
			// Create a DocumentEvent for the change
			changes = new AbstractDocument.DefaultDocumentEvent (
					offset, length, DocumentEvent.EventType.CHANGE);
		}

		// Call the change method to modify the content buffer
		buffer.change (offset, length, changes);

		changes.end ();
		fireChangedUpdate (changes);

	}

	/**
	 * Removes <code>attributes</code> from character elements between
	 * offset and offset + length.
	 *
	 * @param offset
	 * @param length
	 * @param attributes
	 */
	void removeCharacterAttributes (int offset, int length, AttributeSet attributes) {

		try {

			writeLock ();

			AbstractDocument.DefaultDocumentEvent changes =
					new AbstractDocument.DefaultDocumentEvent (offset, length,
					DocumentEvent.EventType.CHANGE);

			int endOffset = offset + length;

			buffer.change (offset, length, changes);

			int index = offset;

			while (index < endOffset) {
				// Get the element, update the changes and mutable attrs
				Element e = getCharacterElement (index);

				MutableAttributeSet charAttrs =
						(MutableAttributeSet) e.getAttributes ();

				// The undo edit is built before the attributes are removed, so it stores their old
				// values.
				changes.addEdit (new AttributeRemoveEdit (e, attributes));

				Enumeration names = attributes.getAttributeNames ();

				while (names.hasMoreElements ()) {
					Object name = names.nextElement ();
					charAttrs.removeAttribute (name);
				}

				// Moving at least one position keeps the loop going even if an element ends at or
				// before index.
				index = Math.max (index + 1, endOffset (e));
			}

			// Notify listeners of the changes
			changes.end ();
			fireChangedUpdate (changes);

		} finally {
			writeUnlock ();
		}
	}

	/**
	 * Internal class to make undo/redo easier.
	 */
	final static class AttributeRemoveEdit
			extends AbstractUndoableEdit {

		private final MutableAttributeSet old;
		private final Element element;

		AttributeRemoveEdit (Element element, AttributeSet attributes) {
			this.element = element;
			// Copy the current attributes
			this.old = new SimpleAttributeSet ();

			AttributeSet rattrs =
					element.getAttributes ();

			// and keep only those that are defined in "attributes"
			Enumeration names = attributes.getAttributeNames ();

			while (names.hasMoreElements ()) {
				Object name = names.nextElement ();
				Object attr = rattrs.getAttribute (name);

				// Only attributes defined on the element itself are stored, so undo adds back no
				// inherited values.
				if (rattrs.isDefined (name)) {
					old.addAttribute (name, attr);
				}
			}
		}

		public void redo () throws CannotRedoException {
			super.redo ();

			MutableAttributeSet mattr =
					(MutableAttributeSet) element.getAttributes ();

			Enumeration names = old.getAttributeNames ();

			while (names.hasMoreElements ()) {
				mattr.removeAttribute (names.nextElement ());
			}
		}

		public void undo () throws CannotUndoException {
			super.undo ();

			MutableAttributeSet mattr =
					(MutableAttributeSet) element.getAttributes ();
			mattr.addAttributes (old);
		}
	}

	/**
	 * Helper method that returns the end offset of the given element,
	 * limited to the document length.
	 */
	protected int endOffset (Element e) {
		// Limits the end to getLength, since the last element ends one past the document length.
		return Math.min (getLength (), e.getEndOffset ());
	}

}
