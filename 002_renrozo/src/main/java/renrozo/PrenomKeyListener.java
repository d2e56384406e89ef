/*
 * Forwards each typed key to the owning Interface's saisiePrenomTouche, leaving any handling of
 * the character to that method.
 */
package renrozo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Classe pour les caractères interdits.
 *
 */
class PrenomKeyListener extends KeyAdapter {

    private final Interface owner;

    PrenomKeyListener(Interface owner) {
        this.owner = owner;
    }

    public void keyTyped(KeyEvent e) {
        owner.saisiePrenomTouche(e);
    }
}
