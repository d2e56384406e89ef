package renrozo;

/**
 * Classe d'un couple temps-dossard Classe uniquement utilisée lorsque l'on doit
 * associer un temps à un dossard.
 *
 */
public class TempsDossard {

    long m_dossard = 0;
    long m_temps = 0;

    /**
     * Both values default to zero.
     */
    public TempsDossard() {
        m_dossard = 0;
        m_temps = 0;
    }

    /**
     * Arguments come time first, then bib, the reverse of field order.
     */
    public TempsDossard(long iTemps, long iDossard) {
        m_dossard = iDossard;
        m_temps = iTemps;
    }

    public void setDossard(long iDossard) {
        m_dossard = iDossard;
    }

    public void setTemps(long iTemps) {
        m_temps = iTemps;
    }

    public long getDossard() {
        return m_dossard;
    }

    public long getTemps() {
        return m_temps;
    }
}
