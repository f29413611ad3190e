/*
 * Keeps the library builder it is given; parse leaves the element untouched and
 * getTextRepresentation returns an empty string.
 */
package at.ac.tuwien.asgaard.asbruview.builders;

import org.w3c.dom.Element;

public class SimpleConditionBuilder {
    private PlanLibraryBuilder libraryBuilder;
    
    public SimpleConditionBuilder( PlanLibraryBuilder libraryBuilder ) {
        this.libraryBuilder = libraryBuilder;
    }
    
    public void parse( Element simpleConditionElement ) {
        
    }
    
    public String getTextRepresentation() {
        return "";
    }
}
