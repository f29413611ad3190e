/*
 * Base table model for attribute rows over SimpleTableModel's list; subclasses map each row to its
 * element name and DOM Attr.
 */
package at.ac.tuwien.asgaard.delta.gui.xml;

import at.ac.tuwien.asgaard.swing.models.SimpleTableModel;

import java.util.ArrayList;

import org.w3c.dom.Attr;

abstract class AbstractAttributesTableModel extends SimpleTableModel {

    protected AbstractAttributesTableModel(ArrayList list, String[] columnNames) {
        super(list, columnNames);
    }

    abstract String getElementName(int row);

    abstract Attr getAttribute(int row);

}
