/*
 * Relays each action event it receives to Interface.boutonQuitter; whatever quitting involves
 * happens there, not in this listener.
 */
package renrozo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Classe pour quitter le programme.
 *
 */
class QuitterListener implements ActionListener {

    private final Interface owner;

    QuitterListener(Interface owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.boutonQuitter(e);
    }
}
