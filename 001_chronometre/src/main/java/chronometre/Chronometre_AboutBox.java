/*
 * Builds a non-resizable "A propos" dialog owned by the given frame, with a bordered line of text
 * in the center and an OK button below it. The dialog listens to its own button, and the click
 * disposes the dialog. The constructor lays the dialog out but does not show it.
 */
package chronometre;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Boite de dialogue Aide | A propos
public class Chronometre_AboutBox extends JDialog implements ActionListener
{
  private JButton m_boutonOk = new JButton("OK");

  public Chronometre_AboutBox(Frame parent)
  {
    super(parent, "A propos");
    JLabel texte = new JLabel("Chronometre : prise des temps d'arrivee d'une course");
    texte.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    JPanel boutons = new JPanel();
    boutons.add(m_boutonOk);
    m_boutonOk.addActionListener(this);
    getContentPane().add(texte, BorderLayout.CENTER);
    getContentPane().add(boutons, BorderLayout.SOUTH);
    setResizable(false);
  }

  // Le bouton OK ferme la boite
  public void actionPerformed(ActionEvent e)
  {
    dispose();
  }
}
