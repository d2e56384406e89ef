/*
 * Scroll pane that loads an HTML file from disk into an editor backed by an HTMLEditorKit and
 * keeps the file name and title for callers. Any failure while reading is printed and leaves the
 * pane without a viewport view.
 */
package renrozo;

import java.io.BufferedReader;
import java.io.FileReader;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Classe pour l'affichage des pages HTML des résultats générales et par tranche
 * d'âge.
 *
 */
public class Resultat extends JScrollPane {

    private String m_nomFichierHTML = null;
    private String m_titre = null;
    private JEditorPane m_editeur = new JEditorPane();

    public Resultat(String iNomFichier, String iTitre) {
        try {
            m_nomFichierHTML = new String(iNomFichier);
            m_titre = iTitre;

            HTMLEditorKit htmlKit = new HTMLEditorKit();
            m_editeur.setEditorKit(htmlKit);
            // try-with-resources closes the reader even if parsing throws; the content is inserted
            // at offset 0 of the editor's document.
            try (BufferedReader in
                    = new BufferedReader(new FileReader(m_nomFichierHTML))) {
                htmlKit.read(in,
                        m_editeur.getDocument(),
                        0);
            }

            setViewportView(m_editeur);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String titre() {
        return m_titre;
    }

    public String nomFichierHTML() {
        return m_nomFichierHTML;
    }
}
