/*
 * Relays each action event it receives to Interface.boutonDetruire, holding nothing but a final
 * reference to its owner.
 */
package renrozo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Classe d'écoute du bouton de suppression
 *
 */
class DetruireListener implements ActionListener {

    private final Interface owner;

    DetruireListener(Interface owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.boutonDetruire(e);
    }
}
