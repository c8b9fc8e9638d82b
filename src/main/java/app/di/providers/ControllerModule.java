/*
 * Chooses one of two controller implementations with a boolean flag.
 */
package app.di.providers;

import control.Controller;
import control.FallbackController;
import control.PrimaryController;

import javax.inject.Provider;

public final class ControllerModule {

    /**
     * When enabled is true the result is primary.get(), otherwise fallback.get().
     */
    public static Controller select(
            boolean enabled, Provider<PrimaryController> primary, Provider<FallbackController> fallback
    ) {
        // Only the chosen controller is obtained.
        return enabled ? primary.get() : fallback.get();
    }

}
