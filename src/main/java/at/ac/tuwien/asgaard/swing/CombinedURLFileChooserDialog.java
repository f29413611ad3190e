/*
 * Shows a two-tab dialog with a file chooser on tab 0 and a URL text field on tab 1, and keeps the
 * result the user confirmed. createMainComponent builds both tabs. The chooser's approve and
 * cancel events and the Enter key in the URL field all go through the inherited okAction and
 * cancelAction, and onOK and onCancel decide the outcome. onOK checks the selected tab, validates
 * only that input and sets the other result to null, so at most one of resultFile and resultURL is
 * non-null; onCancel clears both. Callers read the outcome through the getters and the
 * has...Result methods.
 */
package at.ac.tuwien.asgaard.swing;

import at.ac.tuwien.asgaard.delta.gui.misc.DeltaFileChooser;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.util.FileUtils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

/**
 * A tabbed dialog, allowing the user to choose a local file or enter an URL.
 *
 * @see AbstractInputDialog
 * @see javax.swing.JFileChooser  @see java.net.URL
 *
 */
public final class CombinedURLFileChooserDialog extends AbstractInputDialog
{
   /**
    * Its selected index tells onOK which input to validate: 0 is the file tab and 1 is the URL
    * tab, matching the insertTab positions in createMainComponent.
    */
   private JTabbedPane tabbedPane;
   private JFileChooser fileChooser;
   private JTextField jTextFieldURL;
   /**
    * Set only by onOK while the file tab is selected; null after a cancel or after a URL was
    * accepted.
    */
   private File resultFile;
   private URL resultURL;

   public CombinedURLFileChooserDialog(Component pParent)
   {
      // A null initial URL is passed on unchanged to the superclass constructor.
      this(pParent, (String) null);
   }

   public CombinedURLFileChooserDialog(Component pParent, String pInitialURL)
   {
      // fileChooser is only assigned in createMainComponent, so the superclass constructor must
      // already have called it before the listener below is attached.
      super(pParent, "Enter URL or choose local File ...", false, true, false, 477, 346, 350, 300, 0, 0, pInitialURL);
      // The chooser's own buttons are hidden. This lets an approve action fired by the chooser
      // itself, such as double-clicking a file, go through the same OK handling, and a cancel
      // fired by it, such as Escape, through the Cancel handling.
      this.fileChooser.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()))
            {
               okAction.actionPerformed(e);
            }
            else if (JFileChooser.CANCEL_SELECTION.equals(e.getActionCommand()))
            {
               cancelAction.actionPerformed(e);
            }
         }
      });
   }

   public CombinedURLFileChooserDialog(Component pParent, FileFilter pFileFilter)
   {
      this(pParent, (String) null);
      // With the accept-all entry turned off, the user cannot switch to showing every file; the
      // given filter then becomes the selected one.
      this.fileChooser.setAcceptAllFileFilterUsed(false);
      this.fileChooser.setFileFilter(pFileFilter);
   }

   public CombinedURLFileChooserDialog(Component pParent, String pInitialURL, FileFilter pFileFilter)
   {
      this(pParent, pInitialURL);
      this.fileChooser.setAcceptAllFileFilterUsed(false);
      this.fileChooser.setFileFilter(pFileFilter);
   }

   protected Component createMainComponent()
   {
      this.tabbedPane = new JTabbedPane();

      JPanel tmpPanel = new JPanel(new TableLayout(new double[][]{{40d, TableLayout.FILL}, {TableLayout.PREFERRED}}));
      tmpPanel.setBorder(GlobalObjects.EMPTY_BORDER_5);

      JLabel tmpLabel = new JLabel("URL: ");
      this.jTextFieldURL = new JTextField();
      // Enter in the URL field triggers the same okAction as the OK button, so onOK runs while the
      // URL tab is selected.
      this.jTextFieldURL.getKeymap().addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), this.okAction);
      tmpLabel.setDisplayedMnemonic(KeyEvent.VK_U);
      tmpLabel.setLabelFor(this.jTextFieldURL);
      tmpPanel.add(tmpLabel, new TableLayoutConstraints());
      tmpPanel.add(this.jTextFieldURL, new TableLayoutConstraints(1, 0));
      // Each time the URL tab becomes visible, focus moves into the text field so the user can
      // type without clicking first.
      tmpPanel.addComponentListener(new ComponentAdapter()
      {
         public void componentShown(ComponentEvent e)
         {
            jTextFieldURL.requestFocusInWindow();
         }
      });

      this.fileChooser = new DeltaFileChooser(FileUtils.currentDirFile);
      this.fileChooser.setFileHidingEnabled(true);
      // Directories are selectable so that confirming one can navigate into it in onOK rather than
      // doing nothing.
      this.fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      // With the chooser's own buttons hidden, the dialog's OK and Cancel are the visible
      // controls.
      this.fileChooser.setControlButtonsAreShown(false);

      this.tabbedPane.insertTab("Local File", null, this.fileChooser, "Choose local File ...", 0);

      this.tabbedPane.insertTab("URL", null, tmpPanel, "Enter URL ...", 1);

      return this.tabbedPane;
   }

   protected boolean onOK()
   {
      if (this.tabbedPane.getSelectedIndex() == 0)
      {
         this.resultFile = this.fileChooser.getSelectedFile();
         this.resultURL = null;
         // Nothing selected: the input is rejected without a message.
         if (this.resultFile == null)
         {
            return false;
         }
         else if (this.resultFile.isFile())
         {
            return true;
         }
         else
         {
            // Anything that is not an existing regular file, such as a directory, becomes the
            // chooser's current directory and is not accepted, so OK on a folder acts as
            // navigation.
            this.fileChooser.setCurrentDirectory(this.resultFile);
            return false;
         }
      }
      else
      {
         try
         {
            this.resultFile = null;
            // The URL must parse and yield at least one byte. For example, a reachable resource of
            // length zero is reported as empty and rejected.
            this.resultURL = new URL(this.jTextFieldURL.getText());
            InputStream tmpInputStream = this.resultURL.openStream();
            // Reading a single byte is enough to tell an empty resource from a non-empty one,
            // because read returns -1 only at end of stream.
            if (tmpInputStream.read() == -1)
            {
               tmpInputStream.close();
               JOptionPane.showMessageDialog(this, "\"" + this.resultURL.toString() + "\" denotes an empty file!\nTry again ...", "I/O Error", JOptionPane.ERROR_MESSAGE);
               return false;
            }
            tmpInputStream.close();
            return true;
         }
         catch (MalformedURLException e)
         {
            // A parse error is shown in a modal error box together with its message, and the input
            // is rejected.
            JOptionPane.showMessageDialog(this, "\"" + e.getMessage() + "\"\nTry again ...", "Malformed URL", JOptionPane.ERROR_MESSAGE);
            return false;
         }
         catch (IOException e)
         {
            // Connection and read failures end up here and are reported the same way.
            JOptionPane.showMessageDialog(this, "\"" + e.getMessage() + "\"\nTry again ...", "I/O Error", JOptionPane.ERROR_MESSAGE);
            return false;
         }
      }
   }

   protected boolean onCancel()
   {
      this.resultFile = null;
      this.resultURL = null;
      // Both results are cleared before the superclass runs, so hasFileResult and hasURLResult
      // report false after a cancel.
      return super.onCancel();
   }

   public void setFileFilter(FileFilter pFileFilter)
   {
      this.fileChooser.setFileFilter(pFileFilter);
   }

   public void setFileView(FileView pFileView)
   {
      this.fileChooser.setFileView(pFileView);
   }

   public void setCurrentDirectory(File pDir)
   {
      this.fileChooser.setCurrentDirectory(pDir);
   }

   /**
    * @param pText text for OK button. <tt>null</tt> or an empty string is interpreted as "OK".
    */
   public void setOKButtonText(String pText)
   {
      // Null and the empty string both restore the default caption.
      if (pText == null || pText.equals(""))
      {
         this.okAction.putValue(Action.NAME, "OK");
      }
      else
      {
         this.okAction.putValue(Action.NAME, pText);
      }
   }

   /**
    * Returns the absolute path if a file was accepted. Otherwise it returns the URL field's
    * current text, which may be empty or may not have passed onOK.
    */
   public String getFileURLString()
   {
      if (this.resultFile != null)
      {
         return this.resultFile.getAbsolutePath();
      }
      else
      {
         return this.jTextFieldURL.getText();
      }
   }

   /**
    * Returns a File, a URL, or null if neither was accepted, so callers have to check the type.
    */
   public Object getFileURL()
   {
      if (this.resultFile != null)
      {
         return this.resultFile;
      }
      else
      {
         return this.resultURL;
      }
   }

   public File getFile()
   {
      return this.resultFile;
   }

   public URL getURL()
   {
      return this.resultURL;
   }

   /**
    * Checks whether the user has selected a file
    */
   public boolean hasFileResult()
   {
      return this.resultFile != null;
   }

   /**
    * Checks whether the user has selected an URL
    */
   public boolean hasURLResult()
   {
      return this.resultURL != null;
   }
}
