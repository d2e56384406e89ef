package renrozo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Classe d'écoute du bouton d'affichage de la liste
 *
 */
class AfficheListeListener implements ActionListener {

    private final Interface owner;

    AfficheListeListener(Interface owner) {
        this.owner = owner;
    }

    /**
     * Each action event from the source calls Interface.afficheListe once.
     */
    public void actionPerformed(ActionEvent e) {
        owner.afficheListe(e);
    }
}
