package app.di.providers;

import control.Controller;
import control.FallbackController;
import control.PrimaryController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ControllerFactory implements Factory<Controller> {
  public final Provider<Boolean> enabledProvider;

  public final Provider<PrimaryController> firstProvider;

  public final Provider<FallbackController> secondProvider;

  public ControllerFactory(
      Provider<Boolean> enabledProvider,
      Provider<PrimaryController> firstProvider,
      Provider<FallbackController> secondProvider) {
    this.enabledProvider = enabledProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public Controller get() {
    // Only the flag is resolved here. Both controller providers are passed unresolved, so neither
    // controller is constructed by this factory; ControllerModule.select decides which to obtain.
    return provideController(enabledProvider.get(), firstProvider, secondProvider);
  }

  public static ControllerFactory create(
      Provider<Boolean> enabledProvider,
      Provider<PrimaryController> firstProvider,
      Provider<FallbackController> secondProvider) {
    return new ControllerFactory(enabledProvider, firstProvider, secondProvider);
  }

  public static Controller provideController(
      boolean enabled, Provider<PrimaryController> first, Provider<FallbackController> second) {
    // A null from select throws NullPointerException at injection.
    return Preconditions.checkNotNullFromProvides(
        ControllerModule.select(enabled, first, second));
  }
}
