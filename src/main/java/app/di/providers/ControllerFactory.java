/*
 * Chooses the Controller binding by resolving the enabled flag and passing it to
 * ControllerModule.select together with the primary and fallback controller providers. The result
 * must be non-null.
 */
package app.di.providers;

import control.Controller;
import control.FallbackController;
import control.PrimaryController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ControllerFactory implements Factory<Controller> {
  public final Provider<Boolean> enabledProvider;

  public final Provider<PrimaryController> primaryProvider;

  public final Provider<FallbackController> fallbackProvider;

  public ControllerFactory(
      Provider<Boolean> enabledProvider,
      Provider<PrimaryController> primaryProvider,
      Provider<FallbackController> fallbackProvider) {
    this.enabledProvider = enabledProvider;
    this.primaryProvider = primaryProvider;
    this.fallbackProvider = fallbackProvider;
  }

  @Override
  public Controller get() {
    // Only the flag is resolved here. The two controller providers go through unresolved, so
    // select controls whether and which one gets built.
    return provideController(enabledProvider.get(), primaryProvider, fallbackProvider);
  }

  public static ControllerFactory create(
      Provider<Boolean> enabledProvider,
      Provider<PrimaryController> primaryProvider,
      Provider<FallbackController> fallbackProvider) {
    return new ControllerFactory(enabledProvider, primaryProvider, fallbackProvider);
  }

  public static Controller provideController(
      boolean enabled, Provider<PrimaryController> primary, Provider<FallbackController> fallback) {
    return Preconditions.checkNotNullFromProvides(
        ControllerModule.select(enabled, primary, fallback));
  }
}
