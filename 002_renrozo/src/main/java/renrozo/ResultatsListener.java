/*
 * Relays each action event it receives to Interface.boutonResultats, keeping only a final
 * reference to the owning Interface.
 */
package renrozo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Classe pour appeler la fonction résultats.
 *
 */
class ResultatsListener implements ActionListener {

    private final Interface owner;

    ResultatsListener(Interface owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.boutonResultats(e);
    }
}
