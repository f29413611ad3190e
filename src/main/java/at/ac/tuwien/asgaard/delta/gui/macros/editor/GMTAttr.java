package at.ac.tuwien.asgaard.delta.gui.macros.editor;

/**
 *  This class defines a GML&tex Macro Attribute that is a part of a GMTNode. It is defined by its name,
 *  its value, its type (cdata, id, etc.), and a tooltip. <br><br>
 */
class GMTAttr {

    /**
     * These constants are the known type strings; the constructors store any string given, so
     * nothing checks a type against this list.
     */
    static final String CDATA               = "cdata";
    static final String BOOLEAN             = "boolean";
    static final String ID                  = "id";
    static final String NMTOKEN             = "nmtoken";
    static final String IDREF               = "idref";
    /**
     * OPTIONAL and REQUIRED sit beside the type names but describe whether a value must be given
     * rather than its kind.
     */
    static final String OPTIONAL            = "optional";
    static final String REQUIRED            = "required";

    private String name;
    private String value;
    private String type;
    private String tooltip;
    /**
     * Defaults to false and is fixed at construction; no setter exists, so every field of an
     * attribute is read-only once built.
     */
    private boolean comboBoxRequired;



    /**
     * Constructor. It sets the attributes of the specified parameters; the attribute is not represented
     * as a combo box and has no tooltip.
     *
     * @param name the name of the attribute.
     * @param value the value of the attribute.
     * @param type the type of the attribute.
     */
    public GMTAttr(String name, String value, String type) {
        // The tooltip stays null here, so callers of getToolTipText must handle a missing tooltip.
        this.name = name;
        this.value = value;
        this.type = type;
        this.comboBoxRequired = false;
    }


    /**
     * Constructor. It sets the attributes of the specified parameters; the attribute has no tooltip.
     *
     * @param name the name of the attribute.
     * @param value the value of the attribute.
     * @param type the type of the attribute.
     * @param comboBox the value that indicates that this attribute must be represented like a combo box.
     */
    public GMTAttr(String name, String value, String type, boolean comboBox) {
        // As with the three-argument form, tooltip is left null.
        this.name = name;
        this.value = value;
        this.type = type;
        this.comboBoxRequired = comboBox;
    }


    /**
     * Constructor. It sets the attributes of the specified parameters.
     *
     * @param name the name of the attribute.
     * @param value the value of the attribute.
     * @param type the type of the attribute.
     * @param comboBox the value that indicates that this attribute must be represented like a combo box.
     * @param tooltip the tooltip text of the attribute.
     */
    public GMTAttr(String name, String value, String type, boolean comboBox, String tooltip) {
        this.name = name;
        this.value = value;
        this.type = type;
        this.comboBoxRequired = comboBox;
        this.tooltip = tooltip;
    }


    /**
     * Returns the name of the attribute.
     *
     * @return the name of the attribute.
     */
    public String getName() {
        return this.name;
    }


    /**
     * Returns the value of the attribute.
     *
     * @return the value of the attribute.
     */
    public String getValue() {
        return this.value;
    }


    /**
     * Returns the type of the attribute.
     *
     * @return the type of the attribute.
     */
    public String getType() {
        return this.type;
    }

    /**
     * Returns true if the attribute is shown as a combo box.
     *
     * @return true if the attribute is shown as a combo box.
     */
    public boolean isComboBoxRequired() {
        return this.comboBoxRequired;
    }


    /**
     * Returns the tooltip text of the attribute.
     *
     * @return the tooltip text of the attribute.
     */
    public String getToolTipText() {
        // May be null when either of the shorter constructors was used.
        return this.tooltip;
    }



}
