/*
 * Removes the selected XML tree node together with its subtree from one side, keeps the DELTA
 * links on both sides consistent, and records everything as one undoable step. After optional
 * confirmations, it opens a compound edit and removes the node. It then drops the removed link IDs
 * from both sides' link collections. Depending on MainController.removeDeadLinks, the matching
 * links in the opposite file are removed automatically, after asking, or not at all. The edit is
 * closed only at the end, so macro-insert edits fired in between can be grouped under it.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.SimpleBothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.MacroInsertUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.SideCompoundEdit;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLTreeNode;

import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.undo.UndoableEdit;

public class XMLRemoveNodeAction extends SimpleBothSidesAction
{
	public XMLRemoveNodeAction(final int thisSideIndex)
	{
		super(thisSideIndex, "Remove Node", MainImages.REMOVE_XML_NODE_ICON);
		
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
		putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		putValue(SHORT_DESCRIPTION, "Remove XML Node");
		putValue("DescriptionHover", "Remove selected XML Node.");
		putValue(LONG_DESCRIPTION, "Removing node ...");
		
		enabled = false;
	}
	
	public void simpleActionPerformed()
	{
		thisSideController.aSwitchToViewer.setSelected(true);
		
		final XMLTreeNode node = thisSide.xmlView.getSelectedTreeNode();
		
		// Link highlights on both sides are cleared before anything is changed.
		thisSide.deltaView.removeHighlights();
		otherSide.deltaView.removeHighlights();
		
		final boolean hasDELTALinkDescendant = node.hasDELTALinkDescendant();
		// With linked descendants and link confirmation on, only the link question is asked and
		// the node question is skipped. Only an explicit No cancels; closing the dialog proceeds.
		// Otherwise, with only askBeforeRemoveXMLSubtree on, a leaf is removed silently while an
		// inner node prompts with "together with its children".
		if (MainController.askBeforeRemoveXMLLinks && hasDELTALinkDescendant)
		{
			if (JOptionPane.showConfirmDialog(mainFrame,
											  "Do you really want to remove DELT/A-Link(s) in the active file?",
											  "Remove Node(s) / DELT/A-Link(s) ", JOptionPane.YES_NO_OPTION,
											  JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) return;
		}
		else if ((MainController.askBeforeRemoveXMLNodes
					|| (MainController.askBeforeRemoveXMLSubtree && !node.isLeaf())) &&
				JOptionPane.showConfirmDialog(mainFrame,
										  "Do you really want to remove the node '" +
											node + '\'' + (node.isLeaf() ? "" : " together with its children") + '?',
										  "Remove Node(s)", JOptionPane.YES_NO_OPTION,
										  JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION)
		{
			return;
		}
		
		// The compound edit is fired before the removal and ended only after all link cleanup, so
		// edits that arrive in between can join it.
		final RemoveNodeWrapperUndoableEdit edit = new RemoveNodeWrapperUndoableEdit(node, hasDELTALinkDescendant);
		thisSideController.fireDirectUndoableEditHappened(edit);
		
		// The returned set holds the IDs of the DELTA links that sat in the removed subtree; it is
		// applied to both sides' collections with different flags.
		final Set removedDELTALinkIDs = thisSide.xmlView.removeCurrentTreeNode();
		thisSide.deltaView.removeDELTALinksFromCollection(removedDELTALinkIDs, true);
		otherSide.deltaView.removeDELTALinksFromCollection(removedDELTALinkIDs, false);
		
		if (!removedDELTALinkIDs.isEmpty())
		{
			// 0 removes the dead links in the opposite file without asking and 1 asks first; any
			// other value leaves them in place.
			switch (MainController.removeDeadLinks)
			{
				case 0:
					otherSide.deltaView.removeDELTALinks(removedDELTALinkIDs);
					break;
				case 1:
					// Any answer but No removes the links. IDs are listed only for up to 10 links,
					// so 3 links show "(IDs=[...])" while 11 show only the count.
					if (JOptionPane.showConfirmDialog(mainFrame,
							"Do you want to remove " + removedDELTALinkIDs.size() + " corresponding dead link(s) " +
							(removedDELTALinkIDs.size() <= 10 ? "(IDs=" + removedDELTALinkIDs.toString() + ") " : "") + "in the opposite file?",
							"Remove dead links", JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE) != JOptionPane.NO_OPTION)
					{
						otherSide.deltaView.removeDELTALinks(removedDELTALinkIDs);
					}
					break;
			}
		}
		
		thisSide.deltaView.requestFocusInWindow();
		
		// The edit is closed after the dead-link removal, and the undo actions are refreshed so
		// they show its new presentation names.
		edit.end();
		MainController.updateUndoActions();
	}


	/**
	 * Compound edit named after the node, for example "Undo - \"x\" removal" for a node whose
	 * short description is x.
	 */
	private static final class RemoveNodeWrapperUndoableEdit extends SideCompoundEdit
	{
		public RemoveNodeWrapperUndoableEdit(final XMLTreeNode node, final boolean hasDELTALinkDescendant)
		{
			super(hasDELTALinkDescendant);
			
			final String shortDescription = node.getShortDescription();
			undoPresentationName = "Undo - \"" + shortDescription + "\" removal";
			redoPresentationName = "Redo - \"" + shortDescription + "\" removal";
		}


		/**
		 * Absorbs only MacroInsertUndoableEdit instances; returning false for any other edit keeps
		 * it outside this compound edit.
		 */
		@Override
		public boolean addEdit(final UndoableEdit edit)
		{
			if (edit instanceof MacroInsertUndoableEdit)
			{
				return super.addEdit(edit);
			}
			else
			{
				return false;
			}
		}
	}
}
