package renrozo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Classe permettant d'exécuter une fonction à l'apparition d'un caractère dans
 * un champ
 *
 */
class NomRechercherKeyListener extends KeyAdapter {

    private final Interface owner;

    NomRechercherKeyListener(Interface owner) {
        this.owner = owner;
    }

    /**
     * Fires on every typed character, so the search runs at each keystroke.
     */
    public void keyTyped(KeyEvent e) {
        owner.nomArechercher(e);
    }
};
