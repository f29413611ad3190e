package at.ac.tuwien.asgaard.asbruview.avframe;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads the icons of the viewer from the images folder next to this class, once each.
 */
public class AVIconFactory {

	/**
	 * The map is only touched inside the synchronized getIcon, so concurrent callers never see a
	 * half-filled cache.
	 */
	private static final Map<String, Icon> icons = new HashMap<String, Icon>();

	/**
	 * @return the icon, or null if there is no image of that name
	 */
	public static synchronized Icon getIcon(String name) {
		Icon icon = icons.get(name);
		if (icon == null) {
			// The path is relative to this class's package, so images must sit in an images folder
			// beside it.
			URL url = AVIconFactory.class.getResource("images/" + name);
			if (url == null) {
				return null;
			}
			// Only images that were found are cached; an absent name repeats the resource lookup
			// on every call.
			icon = new ImageIcon(url);
			icons.put(name, icon);
		}
		return icon;
	}
}
