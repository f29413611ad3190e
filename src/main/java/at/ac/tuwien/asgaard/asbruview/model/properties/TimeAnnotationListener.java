/*
 * Callback given the changed TimeAnnotation and an int code named which.
 */
package at.ac.tuwien.asgaard.asbruview.model.properties;

public interface TimeAnnotationListener {
	public void timeAnnotationChanged (TimeAnnotation source,int which);
}
