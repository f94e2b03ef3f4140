/*
 * Tests check that the high score and configuration persist in MicroEmulator record stores. setUp
 * builds a Common emulator and installs an in-memory record store manager before each test, so
 * every HighScore made in that test shares one store. The manager's listener hook keeps only the
 * type of the latest store event, which tests compare with the close event to see that close
 * reached the store. New HighScore instances read back what was saved.
 */
package galdara;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.microemu.app.Common;
import org.microemu.util.ExtendedRecordListener;
import org.microemu.util.MemoryRecordStoreManager;

/*
 * HighScore on MicroEmulator's own record stores, a fresh empty one for each test.
 */
public class HighScoreTest {
    private Common iEmulator;
    private int iLastStoreEvent;

    @Before
    public void setUp() {
        iEmulator = new Common(null);
        MemoryRecordStoreManager manager = new MemoryRecordStoreManager() {
            public void fireRecordStoreListener(int aType, String aName) {
                // The store name is dropped and each event overwrites the last, so a close check
                // must come right after the close.
                iLastStoreEvent = aType;
            }
        };
        manager.init(iEmulator);
        iEmulator.setRecordStoreManager(manager);
    }

    @Test
    public void savesAndLoadsScoreAndConfiguration() {
        HighScore first = new HighScore();
        assertEquals(0, first.getHighScore());
        assertEquals("", first.getConfiguration());
        first.setHighScore(120);
        first.setConfiguration("sound=on");

        HighScore second = new HighScore();
        assertEquals(120, second.getHighScore());
        assertEquals("sound=on", second.getConfiguration());
        second.close();
        assertEquals(ExtendedRecordListener.RECORDSTORE_CLOSE, iLastStoreEvent);
    }

    @Test
    public void keepsOnlyAHigherScore() {
        HighScore highScore = new HighScore();
        highScore.setHighScore(120);
        // 50 is below the saved 120, so it is expected to be ignored both here and by a new
        // reader.
        highScore.setHighScore(50);
        assertEquals(120, highScore.getHighScore());
        assertEquals(120, new HighScore().getHighScore());
        highScore.setHighScore(120);
        assertEquals(120, highScore.getHighScore());
        assertEquals(120, new HighScore().getHighScore());
    }

    @Test
    public void keepsDataInMemoryWhenTheStoreCannotBeOpened() {
        // With no manager, values are expected to stay in memory only, so a new instance reads 0.
        iEmulator.setRecordStoreManager(null);
        HighScore highScore = new HighScore();
        highScore.setHighScore(120);
        highScore.setConfiguration("sound=on");
        assertEquals(120, highScore.getHighScore());
        assertEquals("sound=on", highScore.getConfiguration());
        assertEquals(0, new HighScore().getHighScore());
    }

    @Test
    public void midletHandsOnTheGivenScoreAndConfiguration() {
        System.setProperty("score", "120");
        System.setProperty("configuration", "sound=on");
        // startApp closes its store itself, so the event is checked before a new HighScore reads
        // what it saved.
        new HighScoreMIDlet().startApp();
        assertEquals(ExtendedRecordListener.RECORDSTORE_CLOSE, iLastStoreEvent);
        HighScore highScore = new HighScore();
        assertEquals(120, highScore.getHighScore());
        assertEquals("sound=on", highScore.getConfiguration());
    }
}
