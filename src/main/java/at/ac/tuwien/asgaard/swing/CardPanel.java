package at.ac.tuwien.asgaard.swing;

import java.awt.CardLayout;

import javax.swing.JPanel;

/**
 * A panel to hold two or more panels that are switched by a card-layout.
 */
public final class CardPanel extends JPanel {

    /** The underlying CardLayout object. */
    private final CardLayout cards = (CardLayout) this.getLayout();


    /**
     * Creates an empty card panel.
     */
    public CardPanel() {
        // Field initializers run after this call, so the cast of getLayout() in cards sees this
        // CardLayout.
        super(new CardLayout());
    }


    /**
     * Switches to a different view/panel.
     * 
     * @param name The identifying name of the requested card.
     */
    public void switchToCard(final String name) {
        // Cards must have been added with their name as the constraint. An unknown name leaves the
        // current card showing.
        this.cards.show(this, name);
    }
}
