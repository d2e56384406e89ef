/*
 * Forwards every keyTyped event to Interface.saisieCategorieTouche; the listener keeps no state
 * besides its final reference to the owner.
 */
package renrozo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Classe pour les caractères interdits.
 *
 */
class CategorieKeyListener extends KeyAdapter {

    private final Interface owner;

    CategorieKeyListener(Interface owner) {
        this.owner = owner;
    }

    public void keyTyped(KeyEvent e) {
        owner.saisieCategorieTouche(e);
    }
}
