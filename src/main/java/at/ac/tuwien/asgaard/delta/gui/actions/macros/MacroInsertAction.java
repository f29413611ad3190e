/*
 * Inserts the macro or element selected in the macros view into the XML tree of one document side,
 * and for link macros ties the new node to the opposite side through a link. The method first
 * checks link preconditions on HTML sides. It then picks the target side and insert index and
 * opens a compound undo edit. Next it removes the replaced node if needed and performs the
 * insertion. Finally it adds the new link on the opposite side and handles dead links left by a
 * replaced node. Once the wrapper edit is fired, every exit must end it and then refresh the undo
 * actions.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.macros.MacrosListItem;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.MacroInsertUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.SideCompoundEdit;
import at.ac.tuwien.asgaard.util.xml.dtd.DTDHelper;

import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

public class MacroInsertAction extends SimpleAction {
	
	public MacroInsertAction() {
		super("Insert Macro", MainImages.MACRO_INSERT_ICON, 'M',
				"Insert Macro",
				"Insert the selected Macro into the current XML Element.",
				"Inserting macro ...", false);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK));
	}

	public void simpleActionPerformed() {
		int deltaSideIndex = MainController.getActiveSideIndex();
		MacrosListItem.Element currMItem = (MacrosListItem.Element) mainFrame.macrosView.getCurrentItem();
		// A link macro needs an accepted selection on every HTML side. Each view is told whether
		// it is the active side, and the action stops with a hint before any edit is fired, so
		// nothing has to be undone.
		if (currMItem.isMacro() && ((MacrosListItem.Macro) currMItem).hasLink()) {
			if (MainController.deltaSideController[0].isTypeHTML()) {
				if (!MainController.deltaSides[0].deltaView.acceptsNewDELTALink(
							deltaSideIndex == 0, true)) {
					JOptionPane.showMessageDialog(MainController.mainFrame,
							"To insert a link-macro, first select\n"
							+ "text to be linked in the left side!",
							"No text selected",
							JOptionPane.INFORMATION_MESSAGE);
					return;
				}
			}
			if (MainController.deltaSideController[1].isTypeHTML()) {
				if (!MainController.deltaSides[1].deltaView.acceptsNewDELTALink(
							deltaSideIndex == 1, true)) {
					JOptionPane.showMessageDialog(MainController.mainFrame,
							"To insert a link-macro, first select\n"
							+ "text to be linked in the right side!",
							"No text selected",
							JOptionPane.INFORMATION_MESSAGE);
					return;
				}
			}
		}
		
		DeltaSideController thisSideController,
							otherSideController = null;
		int insertIndex;
		thisSideController = MainController.deltaSideController[deltaSideIndex];
		// A controller whose type is 1 is swapped for its partner, so the insertion goes to the
		// other side.
		if (thisSideController.getType() == 1) {
			thisSideController = thisSideController.otherSideController;
		}
		// For an HTML target with the insert action enabled, the target becomes the inactive side
		// and the DTD helper computes the index for the item's XML element. Otherwise the list
		// item supplies its own insertable position.
		if (thisSideController.isTypeHTML() && MainController.aMacroInsert.isEnabled()) {
			thisSideController = MainController.getInactiveSideController();
			insertIndex = thisSideController.dtdHelper.getInsertIndexForMacro(
					currMItem.getXMLElement());
		}
		else {
			insertIndex = currMItem.getInsertablePosition();
		}
		otherSideController = thisSideController.otherSideController;
		MainFrame.DeltaSide thisSide = thisSideController.thisSide,
		   		   otherSide = otherSideController.thisSide;
		thisSideController.aSwitchToViewer.setSelected(true);
		thisSide.deltaView.removeHighlights();
		// The text and link ID come from the opposite side and are handed to insertMacro. A link
		// ID below 1 is treated further down as meaning there is no current link.
		String insertedText = otherSide.deltaView.getSelectedText();
		int linkID = otherSide.deltaView.getCurrentDELTALinkID(true);
		CompoundEdit ce;
		// The wrapper is fired before any change, so the MacroInsertUndoableEdits produced by the
		// insertion can be absorbed into it. It stays open until end() is called.
		thisSideController.fireDirectUndoableEditHappened(ce =
				new MacroInsertWrapperUndoableEdit(currMItem.getName()));
		//remove replaced node from DOM prior to Macro insertion
		Set removedLinkIDs = null;
		// The replace mode replaces the selected node, so it is removed first and the link IDs it
		// held are kept for cleanup.
		if (thisSideController.dtdHelper.getInsertMode() == DTDHelper.INSERT_MODE_REPLACE) {
			// The parent path must be read before removeCurrentTreeNode, because the selection
			// path is gone once the node is removed. The returned set holds the link IDs the
			// removed node carried.
			TreePath parentPath = thisSide.xmlView.getSelectionPath().getParentPath();
			removedLinkIDs = thisSide.xmlView.removeCurrentTreeNode();
			// the macro goes into the parent, at the index of the removed node
			thisSide.xmlView.setSelectionPath(parentPath);
		}
		// Stays 0 for a plain element insertion, so the new-link branch below is skipped.
		int newLinkID = 0;
		if (currMItem.isMacro()) {
			newLinkID = thisSideController.thisSide.xmlView.insertMacro(
					(MacrosListItem.Macro) currMItem, insertIndex, linkID, insertedText,
					otherSide.deltaView.getSelectedNode());
		}
		else {
			thisSideController.thisSide.xmlView.insertNode(currMItem.getName(),
					insertIndex);
		}
		// Marks the text and source views as stale so they are rebuilt from the changed document.
		thisSideController.textViewNeedsUpdateXHTMLSource = true;
		thisSideController.sourceViewNeedsUpdateXHTMLSource = true;
		// Runs only when the macro created a link and the opposite side had none. For example,
		// newLinkID 4 with linkID 0 enters this branch, while linkID 7 skips it. The active side
		// index read at the start is restored afterwards.
		if (newLinkID >= 1 && linkID < 1) {
			otherSideController.aSwitchToViewer.setSelected(true);
			otherSideController.thisSide.deltaView.removeHighlights();
			otherSideController.thisSide.deltaView.insertNewDELTALink(newLinkID);
			MainController.setActiveSideIndex(deltaSideIndex);
			otherSideController.textViewNeedsUpdateXHTMLSource = true;
			otherSideController.sourceViewNeedsUpdateXHTMLSource = true;
		}
		// Cleanup runs only after a replace and only if the opposite view is loaded. Both views
		// first drop the IDs from their link collections.
		if (removedLinkIDs != null && otherSide.deltaView.isLoaded()) {
			thisSide.deltaView.removeDELTALinksFromCollection(
					removedLinkIDs, true);
			otherSide.deltaView.removeDELTALinksFromCollection(
					removedLinkIDs, false);
			if (!removedLinkIDs.isEmpty()) {
				// A setting of 0 removes dead links without asking, 1 asks first, and any other
				// value keeps them. Every early return still ends the compound edit.
				switch (MainController.removeDeadLinks) {
					case 0:
						//nothing to do
						break;
					case 1:
						// The ID list appears in the prompt only for at most 10 IDs. Only an
						// explicit No keeps the links; closing the dialog continues to the
						// removal.
						if (JOptionPane.showConfirmDialog(mainFrame,
								"Do you want to remove " + removedLinkIDs.size()
								+ " corresponding dead link(s) "
								+ (removedLinkIDs.size() > 10? "" :
									"(IDs=" + removedLinkIDs.toString() + ") ")
								+ "in the opposite file?",
								"Remove dead links",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE)
								== JOptionPane.NO_OPTION) {
							//don't remove dead links
							ce.end();
							MainController.updateUndoActions();
							return;
						}
						break;
					default:
						//user has withheld permission for deletion
						ce.end();
						MainController.updateUndoActions();
						return;
				}
				// The opposite side's actions and view are disabled while its links are removed,
				// then re-enabled.
				otherSideController.disableActions(true);
				otherSide.deltaView.setEnabled(false);
				otherSide.deltaView.removeDELTALinks(removedLinkIDs);
				otherSide.deltaView.setEnabled(true);
				otherSideController.enableActions();
			}
		}
		ce.end();
		MainController.updateUndoActions();
	}
	
	/**
	 * Accepts only MacroInsertUndoableEdits. Any other edit is refused with false and so is not
	 * absorbed into the macro insertion step.
	 */
	private final class MacroInsertWrapperUndoableEdit extends SideCompoundEdit {
		
		public MacroInsertWrapperUndoableEdit(String macroName) {
			super(false);
			// A macro named "Table", for example, gives the menu text Undo - Macro "Table"
			// insertion.
			undoPresentationName = "Undo - Macro \"" + macroName
									+ "\" insertion";
			redoPresentationName = "Redo - Macro \"" + macroName
									+ "\" insertion";
		}
		
		public boolean addEdit(UndoableEdit ue) {
			if (ue instanceof MacroInsertUndoableEdit) {
				return super.addEdit(ue);
			}
			else {
				return false;
			}
		}
		
	}

}
