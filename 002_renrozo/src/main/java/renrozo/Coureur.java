/*
 * Holds one runner's identity, birth date, category, bib number, m_masculin flag and time. Each
 * runner is stored as a text file under the Course folder named NOM_PRENOM.cou, with spaces turned
 * into underscores. sauvegarde writes the fields one per line in a fixed order that litFichier
 * reads back, and m_nomFichier remembers which file belongs to the object so that a changed name
 * removes the stale file at the next save. detruitFichier copies the record into Course/Detruit
 * and then deletes the live file. The time lives only in memory: no method here writes, reads or
 * copies it.
 */
package renrozo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;

public class Coureur {

    String m_nom = "";
    String m_prenom = "";
    String m_adresse = "";
    String m_ville = "";
    String m_club = "";
    int    m_jourDeNaissance = 1;
    int    m_moisDeNaissance = 1;
    int    m_anneeDeNaissance = 2000;
    String m_categorie = "";
    /**
     * Set by sauvegarde and litFichier. sauvegarde compares it with the freshly built name to find
     * a file left over from an earlier name, and detruitFichier deletes the file it names.
     */
    String m_nomFichier = null; // nom du fichier dans lequel le Coureur est sauvegardé
    int m_dossard = 0; // numero du Coureur
    boolean m_masculin = true;
    long m_temps = -1; // Temps du coureur. Initialisé à <0

    public String get_adresse() {
        return m_adresse;
    }

    public void set_adresse(String iAdresse) {
        m_adresse = new String(iAdresse);
    }

    public void set_anneeDeNaissance(int iAnneeDeNaissance) {
        m_anneeDeNaissance = iAnneeDeNaissance;
    }

    public int get_anneeDeNaissance() {
        return m_anneeDeNaissance;
    }

    public String get_categorie() {
        return m_categorie;
    }

    public String get_club() {
        return m_club;
    }

    public int get_jourDeNaissance() {
        return m_jourDeNaissance;
    }

    public int get_moisDeNaissance() {
        return m_moisDeNaissance;
    }

    public String get_nom() {
        return m_nom;
    }

    public String get_prenom() {
        return m_prenom;
    }

    public String get_ville() {
        return m_ville;
    }

    public int get_dossard() {
        return m_dossard;
    }

    public boolean get_masculin() {
        return m_masculin;
    }

    public long get_temps() {
        return m_temps;
    }

    public void set_categorie(String iCategorie) {
        m_categorie = new String(iCategorie);
    }

    public void set_club(String iClub) {
        // Club, name, first name and town are upper-cased while address and category are stored as
        // given; for example, "de la Tour" becomes "DE LA TOUR".
        m_club = new String(iClub.toUpperCase());
    }

    public void set_jourDeNaissance(int iJourDeNaissance) {
        m_jourDeNaissance = iJourDeNaissance;
    }

    public void set_moisDeNaissance(int iMoisDeNaissance) {
        m_moisDeNaissance = iMoisDeNaissance;
    }

    public void set_nom(String iNom) {
        // The upper-cased name also forms the file name built by sauvegarde and detruitFichier.
        m_nom = new String(iNom.toUpperCase());
    }

    public void set_prenom(String iPrenom) {
        m_prenom = new String(iPrenom.toUpperCase());
    }

    public void set_ville(String iVille) {
        m_ville = new String(iVille.toUpperCase());
    }

    public void set_dossard(int iDossard) {
        m_dossard = iDossard;
    }

    public void set_masculin(boolean iMasculin) {
        m_masculin = iMasculin;
    }

    public void set_temps(long iTemps) {
        m_temps = iTemps;
    }

    public String toString()
    {
        return m_nom + " " + m_prenom;
    }

    /**
     * Example: name LE GALL and first name JEAN PAUL give Course/LE_GALL_JEAN_PAUL.cou, with the
     * platform separator. Returns true only when the file opened and the PrintStream reports no
     * write error.
     */
    public boolean sauvegarde()
    {
        File repertoire = new File("Course");
        if (!repertoire.exists())
        {
            // The result of mkdir is not checked; if the folder is still missing, the
            // FileOutputStream below throws and the method returns false.
            repertoire.mkdir();
        }
        String nomFichier = "Course" +
                            System.getProperty("file.separator") +
                            m_nom + "_" + m_prenom + ".cou";
        // The replace runs over the whole relative path; its Course prefix has no space, so only
        // the runner part changes.
        nomFichier = nomFichier.replace(' ', '_');

        // The first save or read just records the name. A later save under a different name, for
        // example after set_nom, deletes the file saved under the old name before writing the new
        // one.
        if (m_nomFichier == null)
        {
            m_nomFichier = new String(nomFichier);
        }
        // On efface l'ancien fichier
        else if (!m_nomFichier.equals(nomFichier))
        {
            try
            {
                File ancienFichier = new File(m_nomFichier);
                if (ancienFichier.exists())
                {
                    // The result of delete is ignored, so a file that cannot be removed stays
                    // beside the new one.
                    ancienFichier.delete();
                }
            }
            catch (Exception e)
            {
                System.out.println(e);
            }
        }
        m_nomFichier = new String(nomFichier);
        try
        {
            OutputStream fichier =
                new BufferedOutputStream(new FileOutputStream(nomFichier));
            PrintStream fichierInter = new PrintStream(fichier);
            // Eleven lines in this order: name, first name, address, town, club, day, month, year,
            // category, bib, then true or false for m_masculin; litFichier depends on this order.
            fichierInter.println(m_nom);
            fichierInter.println(m_prenom);
            fichierInter.println(m_adresse);
            fichierInter.println(m_ville);
            fichierInter.println(m_club);
            fichierInter.println(m_jourDeNaissance);
            fichierInter.println(m_moisDeNaissance);
            fichierInter.println(m_anneeDeNaissance);
            fichierInter.println(m_categorie);
            fichierInter.println(m_dossard);
            fichierInter.println(m_masculin);
            fichierInter.flush();
            fichierInter.close();
            // PrintStream keeps its write errors to itself until asked.
            return !fichierInter.checkError();
        }
        catch(IOException e)
        {
            System.out.println(e);
            return false;
        }
    }

    /**
     * iNomFichier is a bare file name inside Course, and spaces in it become underscores. Returns
     * false without touching any field when the Course folder is absent.
     */
    public boolean litFichier(String iNomFichier)
    {
        File repertoire = new File("Course");
        if (!repertoire.exists())
        {
            return false;
        }
        String nomFichier = "Course" +
                            System.getProperty("file.separator") +
                            iNomFichier;
        nomFichier = nomFichier.replace(' ', '_');
        // Recorded before reading, so even a failed read leaves the object tied to this file, and
        // a following sauvegarde or detruitFichier acts on it.
        m_nomFichier = new String(nomFichier);

        // Fields are overwritten as they are read, so a failure midway keeps the lines already
        // read and leaves the rest unchanged. A string line missing at the end of the file becomes
        // null.
        try (InputStream fichier =
                new BufferedInputStream(new FileInputStream(nomFichier)))
        {
            BufferedReader fichierInter = new BufferedReader(new InputStreamReader(fichier));
            m_nom = fichierInter.readLine();
            m_prenom = fichierInter.readLine();
            m_adresse = fichierInter.readLine();
            m_ville = fichierInter.readLine();
            m_club = fichierInter.readLine();
            String donnee;
            donnee = fichierInter.readLine();
            // Missing numeric lines fall back to day 1, month 1, year 1900, bib 0 and male. A
            // non-numeric line refuses the file, as a read error does.
            if (donnee == null)
                m_jourDeNaissance = 1;
            else
                m_jourDeNaissance = Integer.parseInt(donnee);

            donnee = fichierInter.readLine();
            if (donnee == null)
                m_moisDeNaissance = 1;
            else
                m_moisDeNaissance = Integer.parseInt(donnee);

            donnee = fichierInter.readLine();
            if (donnee == null)
                m_anneeDeNaissance = 1900;
            else
                m_anneeDeNaissance = Integer.parseInt(donnee);

            m_categorie = fichierInter.readLine();

            donnee = fichierInter.readLine();
            if (donnee == null)
                m_dossard = 0;
            else
                m_dossard = Integer.parseInt(donnee);

            donnee = fichierInter.readLine();
            if (donnee == null)
                m_masculin = true;
            else
                m_masculin = donnee.equals("true");

            return true;
        }
        catch(IOException | NumberFormatException e)
        {
            System.out.println(e);
            return false;
        }
    }

    /**
     * Copies every field except m_nomFichier and m_temps, so this object keeps its own file.
     * Saving it afterwards deletes that previous file if the copied name differs.
     */
    public void copie(Coureur iCoureur)
    {
        m_nom = new String(iCoureur.get_nom());
        m_prenom = new String(iCoureur.get_prenom());
        m_adresse = new String(iCoureur.get_adresse());
        m_ville = new String(iCoureur.get_ville());
        m_club = new String(iCoureur.get_club());
        m_jourDeNaissance = iCoureur.get_jourDeNaissance();
        m_moisDeNaissance = iCoureur.get_moisDeNaissance();
        m_anneeDeNaissance = iCoureur.get_anneeDeNaissance();
        m_categorie = new String(iCoureur.get_categorie());
        m_dossard = iCoureur.get_dossard();
        m_masculin = iCoureur.get_masculin();
    }

    // Supprime le fichier et le deplace dans le sous-repertoire Detruit
    public void detruitFichier()
    {
        // The archive under Course/Detruit holds only the first nine lines, without the bib and
        // m_masculin; read with the layout of litFichier, it would give bib 0 and m_masculin true.
        String nomFichier = "Course";
        File repertoire = new File(nomFichier);
        if (!repertoire.exists())
        {
            repertoire.mkdir();
        }

        nomFichier += System.getProperty("file.separator") + "Detruit";
        repertoire = new File(nomFichier);
        if (!repertoire.exists())
        {
            repertoire.mkdir();
        }

        nomFichier = nomFichier +
                     System.getProperty("file.separator") +
                     m_nom + "_" + m_prenom + ".cou";
        nomFichier = nomFichier.replace(' ', '_');

        try
        {
            OutputStream fichier =
                new BufferedOutputStream(new FileOutputStream(nomFichier));
            PrintStream fichierInter = new PrintStream(fichier);
            fichierInter.println(m_nom);
            fichierInter.println(m_prenom);
            fichierInter.println(m_adresse);
            fichierInter.println(m_ville);
            fichierInter.println(m_club);
            fichierInter.println(m_jourDeNaissance);
            fichierInter.println(m_moisDeNaissance);
            fichierInter.println(m_anneeDeNaissance);
            fichierInter.println(m_categorie);
            fichierInter.flush();
            fichierInter.close();
            // The runner's own file is deleted only once its archive is written.
            if (fichierInter.checkError())
                return;
        }
        catch(IOException e)
        {
            System.out.println(e);
            return;
        }

        // On efface l'ancien fichier
        if (m_nomFichier != null)
        {
            // The file deleted is the one last saved or read, which may differ from the archive
            // name if the name changed since then. m_nomFichier stays set, so a later sauvegarde
            // under the same name recreates the file without deleting anything.
            try
            {
                File ancienFichier = new File(m_nomFichier);
                if (ancienFichier.exists())
                {
                    ancienFichier.delete();
                }
            }
            catch (Exception e)
            {
                System.out.println(e);
            }
        }
    }

    public String get_nomFichier()
    {
        // Returns an empty string rather than null until sauvegarde or litFichier has set the
        // name.
        if (m_nomFichier == null)
            return "";
        else
            return m_nomFichier;
    }
}
