package chronometre;

public class Main {
  //Construct the application
  public Main() {
    Chronometre fenetre = new Chronometre();
    // Le chrono est realise dans un thread separe, les clicks de l'utilisateur n'influe donc
		// pas sur le comptage du temps de course
		new Thread(fenetre).start();
  }
  //Main method
  public static void main(String[] argv) {
    try {
      new Main();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
}
