/*
 * A dialog whose main area is a scrollable label that shows one image, loaded from the file name
 * given to setImage.
 */
package at.ac.tuwien.asgaard.delta.gui.html.imageMap;

import at.ac.tuwien.asgaard.swing.AbstractInputDialog;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Editor for image maps.
 *
 */
public class ImageMapEditorDialog
      extends AbstractInputDialog {

   private JLabel imageView;

   public ImageMapEditorDialog(Component aParent) {
      super(aParent,
            "Imagemap Editor",
            true, true,
            300, 200,
            100, 100,
            0, 0);
   }

   protected Component createMainComponent() {
      imageView = new JLabel();
      return new JScrollPane(imageView);
   }

   /**
    * imageView is assigned only in createMainComponent, so this must run after that method has
    * built the view.
    */
   public void setImage(String anImageUrl) {
      imageView.setIcon(new ImageIcon(anImageUrl));
   }

}
