/*
 * Relays each action event it receives to Interface.boutonAjouterCoureur, holding nothing but a
 * final reference to the owning Interface.
 */
package renrozo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Appeler la fonction ajouterCoureur
 *
 */
class AjouterCoureurListener implements ActionListener {

    private final Interface owner;

    AjouterCoureurListener(Interface owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.boutonAjouterCoureur(e);
    }
}
