/*
 * A linked list of integer points mirrored to GameSettings under KEY_SAVED_POINTS as a JSON array.
 * persist writes the current contents, restore reloads them, and clear empties both the list and
 * the stored key. add and remove are not overridden, so the stored copy changes only when persist
 * is called.
 */
package game;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;

import app.prefs.GameSettings;

public class SavedPointList extends LinkedList<Integer> {
    @Override
    public void clear() {
        super.clear();
        this.clearStored();
    }

    /**
     * Removes only the stored key; the list in memory keeps its elements.
     */
    public void clearStored() {
        GameSettings.getInstance().removeKey("KEY_SAVED_POINTS");
    }

    public void restore() {
        try {
            String stored = GameSettings.getInstance().getString("KEY_SAVED_POINTS", null);
            // An absent or empty stored string leaves the list exactly as it was.
            if (!TextUtils.isEmpty(stored)) {
                // The list alone is cleared: the stored key stays until persist() writes it anew.
                // If parsing fails, the list stays empty.
                super.clear();

                try {
                    JSONArray array = new JSONArray(stored);

                    for(int i = 0; i < array.length(); ++i) {
                        // A bad element stops the loop but keeps the earlier elements, so
                        // [1,2,"x"] leaves 1 and 2.
                        this.add(array.getInt(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void persist() {
        try {
            JSONArray array = new JSONArray();
            Iterator iterator = this.iterator();

            while(iterator.hasNext()) {
                int point = (Integer)iterator.next();
                // Each point is stored as a JSON number, e.g. [3,7,12]. A null element fails the
                // unboxing, which is caught below, and the write is skipped.
                array.put(point);
            }

            GameSettings.getInstance().setString("KEY_SAVED_POINTS", array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
