/*
 * Forwards each typed key to the owning Interface's saisieVilleTouche, leaving any handling of the
 * character to that method.
 */
package renrozo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Classe pour le caractère interdit.
 *
 */
class VilleKeyListener extends KeyAdapter {

    private final Interface owner;

    VilleKeyListener(Interface owner) {
        this.owner = owner;
    }

    public void keyTyped(KeyEvent e) {
        owner.saisieVilleTouche(e);
    }
}
