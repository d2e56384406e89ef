package renrozo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Classe d'écoute des clics sur la liste des noms pour la sélection d'un coureur
 *
 */
class ListeNomsMouseListener extends MouseAdapter {

    private final Interface owner;

    ListeNomsMouseListener(Interface owner) {
        this.owner = owner;
    }

    /**
     * Receives every click, including clicks that do not change the selection.
     */
    public void mouseClicked(MouseEvent e) {
        owner.listeNomsClicked(e);
    }
}
