/*
 * Supplies the themed Context. It resolves a base ContextThemeWrapper, a theme resource id and a
 * boolean flag, then lets AppModule.createThemedContext pick the wrapper class. The result is
 * checked for null.
 */
package app.di.providers;

import android.content.Context;
import android.view.ContextThemeWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ThemedContextFactory implements Factory<Context> {
  public final Provider<ContextThemeWrapper> themeWrapperProvider;

  public final Provider<Integer> themeResIdProvider;

  public final Provider<Boolean> darkModeProvider;

  public ThemedContextFactory(
      Provider<ContextThemeWrapper> themeWrapperProvider,
      Provider<Integer> themeResIdProvider,
      Provider<Boolean> darkModeProvider) {
    this.themeWrapperProvider = themeWrapperProvider;
    this.themeResIdProvider = themeResIdProvider;
    this.darkModeProvider = darkModeProvider;
  }

  @Override
  public Context get() {
    // The Integer and Boolean from the providers are unboxed for the primitive parameters, so a
    // null from either throws NullPointerException.
    return provideThemedContext(
        themeWrapperProvider.get(), themeResIdProvider.get(), darkModeProvider.get());
  }

  public static ThemedContextFactory create(
      Provider<ContextThemeWrapper> themeWrapperProvider,
      Provider<Integer> themeResIdProvider,
      Provider<Boolean> darkModeProvider) {
    return new ThemedContextFactory(themeWrapperProvider, themeResIdProvider, darkModeProvider);
  }

  public static Context provideThemedContext(
      ContextThemeWrapper wrapper, int themeResId, boolean follow) {
    // The provider called darkModeProvider supplies the follow argument, which selects
    // ThemedContextWrapper when true.
    return Preconditions.checkNotNullFromProvides(
        AppModule.createThemedContext(wrapper, themeResId, follow));
  }
}
