/*
 * Assembles the Repository binding: it resolves a Session, DataSource, AppConfig and
 * PreferenceStore from four providers and passes them to AppModule.createRepository. A null result
 * fails fast.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.AppConfig;
import data.DataSource;
import data.Repository;
import javax.inject.Provider;
import session.Session;
import storage.PreferenceStore;

public final class RepositoryFactory implements Factory<Repository> {
  public final Provider<Session> sessionProvider;

  public final Provider<DataSource> dataProvider;

  public final Provider<AppConfig> configProvider;

  public final Provider<PreferenceStore> preferencesProvider;

  public RepositoryFactory(
      Provider<Session> sessionProvider,
      Provider<DataSource> dataProvider,
      Provider<AppConfig> configProvider,
      Provider<PreferenceStore> preferencesProvider) {
    this.sessionProvider = sessionProvider;
    this.dataProvider = dataProvider;
    this.configProvider = configProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Repository get() {
    // The four providers are resolved in parameter order, so any construction they trigger happens
    // in that order.
    return provideRepository(
        sessionProvider.get(), dataProvider.get(), configProvider.get(), preferencesProvider.get());
  }

  public static RepositoryFactory create(
      Provider<Session> sessionProvider,
      Provider<DataSource> dataProvider,
      Provider<AppConfig> configProvider,
      Provider<PreferenceStore> preferencesProvider) {
    return new RepositoryFactory(sessionProvider, dataProvider, configProvider, preferencesProvider);
  }

  public static Repository provideRepository(
      Session session, DataSource data, AppConfig config, PreferenceStore prefs) {
    // Any null result becomes a NullPointerException here instead of later.
    return Preconditions.checkNotNullFromProvides(
        AppModule.createRepository(session, data, config, prefs));
  }
}
