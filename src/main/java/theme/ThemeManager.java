package theme;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseIntArray;

import common.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current theme, a resource-name prefix ("theme02_", "theme03_", or none for the
 * default look). A themed resource is the base resource's name with the prefix in front; where no
 * such resource exists, the base resource is used.
 */
public class ThemeManager {
    public static ThemeManager instance;

    public String prefix;
    public final SparseIntArray resolved = new SparseIntArray();
    public final List<Runnable> listeners = new ArrayList<>();

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /**
     * Sets the theme prefix; null or empty means the default look. The listeners run only when
     * the theme really changes.
     */
    public void setTheme(String theme) {
        String next = TextUtils.isEmpty(theme) ? null : theme;
        if (TextUtils.equals(prefix, next)) {
            return;
        }
        synchronized (resolved) {
            prefix = next;
            resolved.clear();
        }
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }

    public void addListener(Runnable listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    /**
     * The id of the current theme's variant of baseResId, or baseResId itself.
     */
    public int getResId(int baseResId) {
        if (prefix == null || AppContext.context == null) {
            return baseResId;
        }
        return getResId(AppContext.context.getResources(), baseResId);
    }

    int getResId(Resources res, int baseResId) {
        synchronized (resolved) {
            if (prefix == null || res == null || baseResId == 0 || baseResId == -1) {
                return baseResId;
            }
            int id = resolved.get(baseResId, 0);
            if (id != 0) {
                return id;
            }
            id = baseResId;
            try {
                String name = res.getResourceEntryName(baseResId);
                if (!name.startsWith(prefix)) {
                    int themed = res.getIdentifier(prefix + name, res.getResourceTypeName(baseResId),
                            res.getResourcePackageName(baseResId));
                    if (themed != 0) {
                        id = themed;
                    }
                }
            } catch (Resources.NotFoundException e) {
                id = baseResId;
            }
            resolved.put(baseResId, id);
            return id;
        }
    }
}
