/*
 * Passes every ChangeEvent it receives straight to Interface.saisieSexe; the listener keeps no
 * state besides its owner.
 */
package renrozo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Classe pour récupérer le sexe du coureur.
 *
 */
class SexeChangeListener implements ChangeListener {

    private final Interface owner;

    SexeChangeListener(Interface owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e) {
        owner.saisieSexe(e);
    }
}
