package renrozo;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Classe d'écoute de la sélection dans la liste des noms
 *
 */
class ListeNomsSelectionListener implements ListSelectionListener {

    private final Interface owner;

    ListeNomsSelectionListener(Interface owner) {
        this.owner = owner;
    }

    /**
     * May fire several times for one user change, including while adjusting.
     */
    public void valueChanged(ListSelectionEvent e) {
        owner.selectionlisteNomsChange(e);
    }
}
