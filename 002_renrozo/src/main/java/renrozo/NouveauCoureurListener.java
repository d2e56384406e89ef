package renrozo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Appelle nouveauCoureur pour la saisie d'un nouveau coureur
 *
 */
class NouveauCoureurListener implements ActionListener {

    private final Interface owner;

    NouveauCoureurListener(Interface owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each action event starts a new runner entry through Interface.nouveauCoureur.
        owner.nouveauCoureur(e);
    }
}
