/*
 * Forwards each typed key to the owning Interface's saisieSexeTouche, leaving any handling of the
 * character to that method.
 */
package renrozo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Classe pour les caractères interdits.
 *
 */
class SexeKeyListener extends KeyAdapter {

    private final Interface owner;

    SexeKeyListener(Interface owner) {
        this.owner = owner;
    }

    public void keyTyped(KeyEvent e) {
        owner.saisieSexeTouche(e);
    }
}
