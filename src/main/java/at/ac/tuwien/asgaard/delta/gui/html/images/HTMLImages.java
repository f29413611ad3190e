/*
 * Holds one shared cursor image, requested from the default toolkit when the class is first
 * initialized.
 */
package at.ac.tuwien.asgaard.delta.gui.html.images;

import java.awt.Image;
import java.awt.Toolkit;

public final class HTMLImages {

   public static final java.awt.Image LINK_ERROR_CURSOR = Toolkit.getDefaultToolkit().getImage(HTMLImages.class.getResource("cursorLinkError.gif"));

   private HTMLImages() {
      // empty
   }



}
