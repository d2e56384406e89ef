/*
 * Forwards each typed key to the owning Interface's saisieClubTouche, leaving any handling of the
 * character to that method.
 */
package renrozo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Classe pour le caractère interdit.
 *
 */
class ClubKeyListener extends KeyAdapter {

    private final Interface owner;

    ClubKeyListener(Interface owner) {
        this.owner = owner;
    }

    public void keyTyped(KeyEvent e) {
        owner.saisieClubTouche(e);
    }
}
