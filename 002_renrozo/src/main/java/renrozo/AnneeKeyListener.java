/*
 * Forwards each typed key to the owning Interface's saisieAnneeTouche, leaving any handling of the
 * character to that method.
 */
package renrozo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Classe pour les caractères interdits.
 *
 */
class AnneeKeyListener extends KeyAdapter {

    private final Interface owner;

    AnneeKeyListener(Interface owner) {
        this.owner = owner;
    }

    public void keyTyped(KeyEvent e) {
        owner.saisieAnneeTouche(e);
    }
}
