/*
 * Forwards each typed key to the owning Interface's saisieMoisTouche, leaving any handling of the
 * character to that method.
 */
package renrozo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Classe pour les caractères interdits.
 *
 */
class MoisKeyListener extends KeyAdapter {

    private final Interface owner;

    MoisKeyListener(Interface owner) {
        this.owner = owner;
    }

    public void keyTyped(KeyEvent e) {
        owner.saisieMoisTouche(e);
    }
}
