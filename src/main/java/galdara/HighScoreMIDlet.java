package galdara;

import javax.microedition.midlet.MIDlet;

/*
 * The MIDlet that the phone starts: it loads the high score, hands on the
 * score and configuration given as the properties "score" and
 * "configuration", shows what the store then holds and closes it.
 */
public class HighScoreMIDlet extends MIDlet {
    protected void startApp(){
        HighScore highScore = new HighScore();
        System.out.println("Stored high score: "+highScore.getHighScore()+", configuration: \""+highScore.getConfiguration()+"\"");
        String score = System.getProperty("score");
        if(score != null){
            highScore.setHighScore(Long.parseLong(score));
        }
        String configuration = System.getProperty("configuration");
        if(configuration != null){
            highScore.setConfiguration(configuration);
        }
        System.out.println("High score now: "+highScore.getHighScore()+", configuration: \""+highScore.getConfiguration()+"\"");
        highScore.close();
        notifyDestroyed();
    }
    protected void pauseApp(){}
    protected void destroyApp(boolean aUnconditional){}
}
