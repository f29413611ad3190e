package at.ac.tuwien.asgaard.delta.gui.images;

import java.awt.Image;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Utility class that loads images and icons only on demand.
 * Unnecessary loading of icons, images and others during class loading
 * is avoided. In this class all necessary information for icons is defined in
 * a centralized place.
 *
 */
public class LazyResourceLoader {

	// frequently used constants for images and icons

	public static final String APP_ICON = "deltaIcon.gif";

	public static final String PROJECT_FILE_ICON = "deltaIcon.gif";

	public static final String APP_LOGO = "at/ac/tuwien/asgaard/delta/gui/misc/images/SplashWindow.gif";


	/**
	 * The map that stores all resources that have been received so far.
	 */
	private static final Map<String, ImageIcon> RESOURCES = new HashMap<String, ImageIcon>();

	/**
	 * Returns an icon that is located at the given path in the classpath.
	 * A leading slash is ignored. The icon is created the first
	 * time the method is called with this path. Succeeding calls will return
	 * the same icon object.
	 */
	public static Icon getIcon(String aPath) {
		// An empty path throws here. The slash is stripped because ClassLoader.getResource does
		// not accept a leading slash, unlike Class.getResource.
		if (aPath.charAt(0) == '/') {
			aPath = aPath.substring(1);
		}
		return getIconRelativeToClass(aPath, null);
	}

	/**
	 * Returns an icon that is located relative to this class.
	 * The icon is created the first
	 * time the method is called with this path. Succeeding calls will return
	 * the same icon object.
	 */
	public static Icon getIconRelativeToClass(String aPath) {
		return getIconRelativeToClass(aPath, LazyResourceLoader.class);
	}

	/**
	 * Returns an icon that is located relative to this class, or in the
	 * classpath if no class is given. The icon is created the first
	 * time the method is called with this path. Succeeding calls will return
	 * the same icon object.
	 */
	public static Icon getIconRelativeToClass(String aPath, Class<?> aClass) {
		// Icons and images share one cache keyed on the path alone, so the same path given with
		// and without a class returns whichever entry was stored first.
		ImageIcon result = RESOURCES.get(aPath);
		if (result == null) {
			URL fileUrl;
			if (aClass == null) {
				fileUrl = LazyResourceLoader.class.getClassLoader().getResource(aPath);
			}
			else {
				// Any non-null class resolves relative to LazyResourceLoader itself, not relative
				// to aClass.
				fileUrl = LazyResourceLoader.class.getResource(aPath);
			}
			// A path that cannot be found gives a null URL here, and the ImageIcon constructor
			// rejects that. Because this happens before the put, a failed load is never cached.
			result = new ImageIcon(fileUrl);
			RESOURCES.put(aPath, result);
		}
		return result;
	}

	/**
	 * Returns an image that is located at the given path in the classpath.
	 * A leading slash is ignored. The image is created the first
	 * time the method is called with this path. Succeeding calls will return
	 * the same image object.
	 */
	public static Image getImage(String aPath) {
		if (aPath.charAt(0) == '/') {
			aPath = aPath.substring(1);
		}
		return getImageRelativeToClass(aPath, null);
	}

	/**
	 * Returns an image that is located relative to this class.
	 * The image is created the first
	 * time the method is called with this path. Succeeding calls will return
	 * the same image object.
	 */
	public static Image getImageRelativeToClass(String aPath) {
		return getImageRelativeToClass(aPath, LazyResourceLoader.class);
	}

	/**
	 * Returns an image that is located relative to this class, or in the
	 * classpath if no class is given. The image is created the first
	 * time the method is called with this path. Succeeding calls will return
	 * the same image object.
	 */
	public static Image getImageRelativeToClass(String aPath, Class<?> aClass) {
		ImageIcon result = RESOURCES.get(aPath);
		if (result == null) {
			URL fileUrl;
			if (aClass == null) {
				fileUrl = LazyResourceLoader.class.getClassLoader().getResource(aPath);
			}
			else {
				fileUrl = LazyResourceLoader.class.getResource(aPath);
			}
			result = new ImageIcon(fileUrl);
			RESOURCES.put(aPath, result);
		}
		// Returns the image held by the cached icon, so every caller shares the same Image
		// instance.
		return result.getImage();
	}

	/**
	 * Returns an icon that is located at the given path in the classpath.
	 * A leading slash is ignored. The icon is created the first
	 * time the method is called with this path. Succeeding calls will return
	 * the same icon object.
	 */
	public static ImageIcon getImageIcon(String aPath) {
		if (aPath.charAt(0) == '/') {
			aPath = aPath.substring(1);
		}
		return getImageIconRelativeToClass(aPath,null);
	}

	/**
	 * Returns an icon that is located relative to this class.
	 * The icon is created the first
	 * time the method is called with this path. Succeeding calls will return
	 * the same icon object.
	 */
	public Icon getImageIconRelativeToClass(String aPath) {
		// Even though this method is non-static, getClass() still resolves against this class,
		// because the called overload ignores which class it is given.
		return getImageIconRelativeToClass(aPath, getClass());
	}

	/**
	 * Returns an icon that is located relative to this class, or in the
	 * classpath if no class is given. The icon is created the first
	 * time the method is called with this path. Succeeding calls will return
	 * the same icon object.
	 */
	public static ImageIcon getImageIconRelativeToClass(String aPath, Class<?> aClass) {
		ImageIcon result = RESOURCES.get(aPath);
		if (result == null) {
			URL fileUrl;
			if (aClass == null) {
				fileUrl = LazyResourceLoader.class.getClassLoader().getResource(aPath);
			}
			else {
				fileUrl = LazyResourceLoader.class.getResource(aPath);
			}
			result = new ImageIcon(fileUrl);
			RESOURCES.put(aPath, result);
		}
		return result;
	}

}
