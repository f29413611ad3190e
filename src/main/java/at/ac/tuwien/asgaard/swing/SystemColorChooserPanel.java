/*
 * Adds a color-chooser tab listing named AWT color constants and system colors, each with a
 * swatch, below a leading "<Custom>" entry. Labels and colors are parallel arrays, so one list
 * index picks both the text and the color. When the chooser's model changes, updateChooser finds
 * the color by RGB and selects the matching row, or row 0 if none matches. When the user picks a
 * row, valueChanged writes that color back into the model. currentColor holds the last color this
 * panel pushed, so the model's echo arriving through updateChooser is dropped instead of
 * reselecting.
 */
package at.ac.tuwien.asgaard.swing;

import at.ac.tuwien.asgaard.swing.models.SingleListSelectionModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Provides a Swing color chooser panel which allows for choosing system
 * colors and color constants.
 */
public final class SystemColorChooserPanel extends AbstractColorChooserPanel implements ListSelectionListener {

    private Color currentColor;
    private JList list;
    /**
     * Entry i must stay aligned with colors[i], because the renderer and valueChanged index colors
     * by list position.
     */
    private static final String[] labels = {   // todo: these have to be dynamically calculated via reflection loop
            "<Custom>",
            "black", "blue", "cyan", "darkGray", "gray", "green", "lightGray", "magenta",
            "orange", "pink", "red", "white", "yellow",
            "activeCaption", "activeCaptionBorder", "activeCaptionText",
            "control", "controlDkShadow", "controlHighlight", "controlLtHighlight", "controlShadow", "controlText",
            "desktop", "inactiveCaption",
            "inactiveCaptionBorder", "inactiveCaptionText", "info", "infoText", "menu", "menuText",
            "scrollbar", "text", "textHighlight", "textHighlightText", "textInactiveText", "textText",
            "window", "windowBorder", "windowText"
    };

    /**
     * Index 0 is null and stands for "<Custom>": findColorPosition never matches it and the
     * renderer gives it no swatch.
     */
    private static final Color[] colors = { // todo: these have to be dynamically calculated via reflection loop
            null, // representing, that the model's color is selected
            Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta,
            Color.orange, Color.pink, Color.red, Color.white, Color.yellow,
            SystemColor.activeCaption, SystemColor.activeCaptionBorder, SystemColor.activeCaptionText,
            SystemColor.control, SystemColor.controlDkShadow, SystemColor.controlHighlight, SystemColor.controlLtHighlight, SystemColor.controlShadow, SystemColor.controlText,
            SystemColor.desktop, SystemColor.inactiveCaption, SystemColor.inactiveCaptionBorder, SystemColor.inactiveCaptionText,
            SystemColor.info, SystemColor.infoText, SystemColor.menu, SystemColor.menuText,
            SystemColor.scrollbar, SystemColor.text, SystemColor.textHighlight, SystemColor.textHighlightText,
            SystemColor.textInactiveText, SystemColor.textText, SystemColor.window, SystemColor.windowBorder, SystemColor.windowText
    };

    /** Selects the list entry matching the given color, or "&lt;Custom&gt;" if none matches */
    private void setColor(Color c) {
        // Expects a non-null color. The early return ends the round trip in which valueChanged
        // sets the model, the model notifies, and updateChooser calls back here with the same
        // color.
        if (c.equals(currentColor)) return;
        int pos = findColorPosition(c);
        list.setSelectedIndex(pos);
    }

    private static int findColorPosition(Color c) {
        int q = 0;
        // Compares packed ARGB ints, so alpha counts: a translucent red does not match Color.red.
        // The first match wins, so if two entries share a value the earlier row is chosen, and no
        // match leaves 0, the "<Custom>" row. For example, Color.red (0xFFFF0000) stops the scan
        // at 11, the "red" row.
        int rgb = c.getRGB();
        int n = colors.length;
        for (int i = 0; i < n; ++i) {
            if (colors[i] != null && rgb == colors[i].getRGB()) {
                q = i;
                break;
            }
        }
        return q;
    }

    @Override
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
        // Skips events for which the selection model reports no actual change.
        if (!((SingleListSelectionModel)list.getSelectionModel()).selectionChanged()) {
            return;
        }
        int i = list.getSelectedIndex();
        // -1 means nothing is selected, and the model is then left as it is.
        if (i != -1) {
            currentColor = colors[i];
            getColorSelectionModel().setSelectedColor(currentColor);
        }
    }

    @Override
    public String getDisplayName() {
        return "System Colors";
    }

    @Override
    public Icon getSmallDisplayIcon() {
        return null;
    }

    @Override
    public Icon getLargeDisplayIcon() {
        return null;
    }

    @Override
    protected void buildChooser() {
        list = new JList(labels);
        // valueChanged casts the selection model to this class to call selectionChanged, so
        // replacing it here breaks that handler.
        list.setSelectionModel(new SingleListSelectionModel());
        list.addListSelectionListener(this);
        list.setBackground(Color.lightGray);
        list.setCellRenderer(new ColorRenderer());
        JScrollPane sp = new JScrollPane(list);
        add(sp);
    }

    @Override
    public void updateChooser() {
        // Gets the current color value from the color chooser and updates
        // the list selection accordingly
        Color color = getColorFromModel();
        setColor(color);
    }

    private static final class ColorRenderer extends DefaultListCellRenderer {

        /**
         * One icon is shared by every row and recolored on each call, since the list paints a cell
         * right after fetching the renderer component.
         */
        private final ColorFillIcon icon = new ColorFillIcon();

        public Component getListCellRendererComponent(JList jList, Object o,
                                                      int index, boolean isSelected, boolean cellHasFocus) {
            // The super call clears the icon because the values are strings, so the "<Custom>"
            // row, whose color is null, is left without a swatch.
            super.getListCellRendererComponent(jList, o, index, isSelected, cellHasFocus);
            Color c = colors[index];
            if (c != null) {
                icon.setFillColor(c);
                setIcon(icon);
            }
            return this;
        }
    }

    private static final class ColorFillIcon implements Icon {

        Color fillColor;
        Color shadow;
        final int width;
        final int height;
        final int borderSize;
        final int fillHeight;
        final int fillWidth;
        private static final int BORDER_SIZE = 1;
        private static final int DEFAULT_SIZE = 16;

        ColorFillIcon(Color fillColor, int width, int height) {
            this.fillColor = fillColor;
            this.borderSize = BORDER_SIZE;
            this.width = width;
            this.height = height;
            this.shadow = Color.black;

            // The fill is the area inside the border on both sides: with the defaults, 16 - 2*1 =
            // 14 pixels each way.
            fillWidth = width - (2*borderSize);
            fillHeight = height - (2*borderSize);
        }

        ColorFillIcon(Color fillColor, int size) {
            this(fillColor, size, size);
        }

        ColorFillIcon(Color fillColor) {
            this(fillColor, DEFAULT_SIZE, DEFAULT_SIZE);
        }

        ColorFillIcon() {
            this(Color.white, DEFAULT_SIZE, DEFAULT_SIZE);
        }

        public void setShadow(Color c) {
            shadow = c;
        }

        public void setFillColor(Color c) {
            fillColor = c;
        }

        public int getIconWidth() { return width; }
        public int getIconHeight() { return height; }

        public void paintIcon(Component component, Graphics g, int x, int y) {
            Color oldColor = g.getColor();
            if (borderSize > 0) {
                g.setColor(shadow);
                // Draws borderSize nested outlines in the shadow color, each one pixel further in.
                // For a 16-pixel icon at (0,0), the single outline spans pixels 0 to 15 and the
                // fill then covers 1 to 14.
                for (int i = 0; i < borderSize; i++) {
                    g.drawRect(x+i, y+i, width - (i*2) -1, height - (i*2) -1);
                }
            }
            g.setColor(fillColor);
            g.fillRect(x+borderSize, y+borderSize, fillWidth, fillHeight);
            // Restores the caller's color so later painting with the same Graphics is unaffected.
            g.setColor(oldColor);
        }
    }
}
