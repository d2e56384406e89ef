package chronometre;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/*
	Cette classe permet d'associer à des temps un numero de dossard
	Des informations supplémentaires sont associées a ces classes
	comme le fait qu'elles marquent le depart de la course.
	On notera aussi un indicateur de validite permettant de rendre invalide
	un temps dans le classement de la course.
*/

public class Temps
{
	/*
		Temps relevé pour un concurrent donné.
	*/
	private long 		m_temps = 0;

	/*
		Les trois informations suivantes ne sont cependant pas enregistrées 
		directement dans le fichier lors de l'enregistrement sur le disque dur,
		Les diverses information sont cependant codées pour être enregistré, la méthode
		de décodage est simple et rapide.
	*/

	/*
		Temps,true:depart ou
		Temps,false,rang,dossard
	*/
	private boolean 	m_demarrage = false;
	/**
	 * -1 means no bib. The display shows a bib only when it is above -1.
	 */
	private long 		m_dossard = -1;
	private long 		m_rang = -1;

	/* 
		 Cette variable permet de rendre un temps invalide.
	   Si ce temps ne permettait pas à un arrive de terminer la course
	   ou bien si le rang de ce temps ne permet pas de le prendre en 
	   compte dans le classement.
	*/
	private boolean 	m_valide = true;
	
	public Temps( long iTemps, boolean iDemarrage, long iRang )
	{
		m_temps = iTemps;
		m_demarrage = iDemarrage;
		m_rang = iRang;
	}

	// Methode d'affichage de ce temps
	// Pour cela on affiche le rang dans la liste composee des temps de depart et d'arrivee
	// le temps. Viens ensuite, si necessaire le dossard.
	public String toString()
	{
  	Date heure = new Date();

  	// On cree un objet formateur de date pour afficher l'heure
  	SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm:ss SSS");

		// Si le temps a été enregistré au depart, il n'y a pas à recaler
		// l'heure au meridien de grenwitch (l'heure courante n'est pas
		// affiche, c'est le temps ecoule depuis le lancer du chrono
		if( !m_demarrage )
			formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

		// Comme le formatter travaille sur des heures absolues, on se met
		// en conformite avec lui pour pouvoir l'utiliser.
		// Le numero de dossard est ajoute si necessaire.
		heure.setTime(m_temps);
		String affichage = formatter.format(heure);

		// An arrival shows as rank, time, then bib, for example "3 - 00:01:05 250 dossard: 42".
		// The start entry has rank -1 and shows only its time.
		if( m_dossard > -1 )
			affichage = new StringBuffer().append(m_rang).append(" - ").append(affichage)
																		.append(" dossard: ").append(m_dossard).toString();
		else if( m_rang != -1 )
			affichage = new StringBuffer().append(m_rang).append(" - ").append(affichage).toString();

		if( m_valide != true )
			affichage += " Invalide";

		return affichage;
	}

	/*
		-1 signifie qu'aucun concurrent n'a été associe à ce temps.
	*/
	public void setDossard(long iDossard)
	{
		m_dossard = iDossard;
	}

	/*
		Renvoie le temps relevé (pour un depart ou une arrivee).
	*/
	public long getTemps()
	{
		return m_temps;
	}

	/*
		Renvoie le dossard de ce concurrent.
		Une fonction renvoyant une valeur negative signifie que ce temps n'est quen fait
		qu'un depart (si on ne neglige pas ce cas) ou qu'il n'a pas ete associe à un concurrent.
		Une valeur negative signifie que le concurrent n'a pas pris part à la course.

		Si un tel dossard est demande la valeur renvoie sera invalide (- 1000000).
	*/
	public long getDossard()
	{
		// Invalid times are encoded as -1000000 minus the bib, so they stay below -1 and
		// litFichier can tell them apart and decode them. Bib 42 gives -1000042.
		if( m_valide )
			return m_dossard;
		else
			return -1000000-m_dossard;
	}

	/*
		Permet de valider ou d'invalider un temps.
	*/
	public void setValide( boolean iValeur )
	{
		// Validity changes only the display suffix and the saved encoding of the bib.
		m_valide = iValeur;
	}
}
