package renrozo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Classe pour exécuter la fonction verifie à l'activation d'un bouton acion
 *
 */
class VerifieChronoListener implements ActionListener {

    private final Interface owner;

    VerifieChronoListener(Interface owner) {
        this.owner = owner;
    }

    /**
     * Each action event triggers Interface.verifieChrono; no state is kept here between calls.
     */
    public void actionPerformed(ActionEvent e) {
        owner.verifieChrono(e);
    }
}
