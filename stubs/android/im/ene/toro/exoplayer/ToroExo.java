// Stand-in for Toro (im.ene.toro, not served): ToroExo, the per-process owner of the ExoCreators.
package im.ene.toro.exoplayer;

import android.content.Context;

import java.util.IdentityHashMap;
import java.util.Map;

/** Hands out one ExoCreator per Config and frees the players they keep idle. */
public final class ToroExo {

    private static ToroExo instance;

    private final Context context;
    private final Map<Config, ExoCreator> creators = new IdentityHashMap<>();

    private ToroExo(Context context) {
        this.context = context;
    }

    public static synchronized ToroExo with(Context context) {
        if (instance == null) {
            instance = new ToroExo(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized ExoCreator getCreator(Config config) {
        ExoCreator creator = creators.get(config);
        if (creator == null) {
            creator = new ExoCreator(context, config);
            creators.put(config, creator);
        }
        return creator;
    }

    /** Releases every idle player; players still attached to a helper are left alone. */
    public synchronized void cleanUp() {
        for (ExoCreator creator : creators.values()) {
            creator.cleanUp();
        }
    }
}
