/*
 * Lazily created singleton that keeps launch counters and a market-comment state in the private
 * "config" SharedPreferences, writing each change with a synchronous commit.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.cy.privatespace.PrivateSpaceApplication;

public class StatsManager {
    private static StatsManager instance = null;
    private SharedPreferences prefs = null;

    /**
     * PrivateSpaceApplication.appContext must be set before the first getInstance call.
     */
    private StatsManager() {
        if (prefs == null) {
            prefs = PrivateSpaceApplication.appContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }

    /**
     * Sets the new-run counter to 1 rather than its default of 0.
     */
    public void resetNewRunNumber() {
        Editor editor = prefs.edit();
        editor.putLong("app_new_run_number_key", 1l);
        editor.commit();
    }

    /**
     * Each increment reads the stored value (0 when the key is absent, so the first increment
     * stores 1) and writes it back; commit completes the write before returning, so the next read
     * sees it.
     */
    public void incrementRunNumber() {
        Editor editor = prefs.edit();
        editor.putLong("app_run_number_key", getRunNumber() + 1l);
        editor.commit();
    }

    public void incrementDefNumber() {
        Editor editor = prefs.edit();
        editor.putLong("app_def_number_key", getDefNumber() + 1l);
        editor.commit();
    }
    
    public void setMarketCommentState(int state)
    {
    	Editor editor = prefs.edit();
    	editor.putInt("marketcomment_state", state);
    	editor.commit();
    }

    public void incrementNewRunNumber() {
        Editor editor = prefs.edit();
        editor.putLong("app_new_run_number_key", getNewRunNumber() + 1l);
        editor.commit();
    }

    public long getRunNumber() {
        return prefs.getLong("app_run_number_key", 0l);
    }

    public long getDefNumber() {
        return prefs.getLong("app_def_number_key", 0l);
    }

    public int getMarketCommentState()
    {
    	return prefs.getInt("marketcomment_state", 0);
    }
    
    public long getNewRunNumber() {
        return prefs.getLong("app_new_run_number_key", 0l);
    }
}
