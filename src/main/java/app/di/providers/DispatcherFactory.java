/*
 * Turns the EventSource from its provider into a Dispatcher through AppModule.createDispatcher,
 * throwing if the result is null.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dispatch.Dispatcher;
import events.EventSource;
import javax.inject.Provider;

public final class DispatcherFactory implements Factory<Dispatcher> {
  public final Provider<EventSource> sourceProvider;

  public DispatcherFactory(Provider<EventSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Dispatcher get() {
    return provideDispatcher(sourceProvider.get());
  }

  public static DispatcherFactory create(Provider<EventSource> sourceProvider) {
    return new DispatcherFactory(sourceProvider);
  }

  public static Dispatcher provideDispatcher(EventSource source) {
    return Preconditions.checkNotNullFromProvides(
        AppModule.createDispatcher(source));
  }
}
