/*
 * Builds the login kit's object graph from a CoreComponent. The Builder takes the core component,
 * and the constructor stores it and wires five providers, each a SwitchingProvider tagged with an
 * id and wrapped by CachedProvider.of. Asking a provider for its value goes through the id switch
 * to a static create method. That method pulls shared services from the core component and
 * dependent objects from the other providers. So getLoginManager, the entry point, pulls in the
 * user-data client, which in turn pulls in the Canvas API client.
 */
package com.belrorix.loginkit.internal;

import com.belrorix.corekit.CoreComponent;
import com.belrorix.corekit.SnapKitAppLifecycleObserver;
import com.belrorix.loginkit.LoginManager2;
import com.belrorix.loginkit.internal.networking.CanvasApiClient;
import com.belrorix.loginkit.internal.networking.UserDataClient;
import com.belrorix.loginkit.internal.networking.UserDataClientFactory;
import com.belrorix.loginkit.internal.ui.LoginUiController;
import com.belrorix.loginkit.internal.ui.LoginUiFactory;

import di.CachedProvider;
import di.Checks;

import java.util.WeakHashMap;

import javax.inject.Provider;

public final class DaggerLoginComponent implements LoginComponent {
  private final CoreComponent appComponent;

  /**
   * Same object as this; it is handed to each SwitchingProvider so the static create methods can
   * reach this component's fields.
   */
  private final DaggerLoginComponent self;

  private Provider canvasApiClientProvider;

  private Provider userDataClientProvider;

  private Provider loginUiProvider;

  private Provider listenersProvider;

  private Provider loginManagerProvider;

  private DaggerLoginComponent(CoreComponent appComponent) {
    this.self = this;

    this.appComponent = appComponent;
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the core component's API client factory for an implementation of the CanvasApiClient
   * interface, whose annotated methods describe the HTTP calls.
   */
  static CanvasApiClient createCanvasApiClient(DaggerLoginComponent component) {
    return Checks.nonNullFromProvides(
        Checks.nonNullFromComponent(component.appComponent.apiClientFactory()).create(CanvasApiClient.class));
  }

  /**
   * Takes the Canvas client from its provider rather than building one, so it shares whatever that
   * provider returns; a new MetricsLogger wraps the core metric queue.
   */
  static UserDataClient createUserDataClient(DaggerLoginComponent component) {
    return UserDataClientFactory.create((CanvasApiClient) component.canvasApiClientProvider.get(), new MetricsLogger(
        Checks.nonNullFromComponent(component.appComponent.metricQueue())));
  }

  static LoginUiController createLoginUiController(DaggerLoginComponent component) {
    return LoginUiFactory.create(
        Checks.nonNullFromComponent(component.appComponent.authTokenManager()),
        Checks.nonNullFromComponent(component.appComponent.loginStateController()),
        new MetricsLogger(Checks.nonNullFromComponent(component.appComponent.metricQueue())));
  }

  /**
   * Gathers core services plus the user-data client, UI controller and listener map from their
   * providers; the FirebaseTokenCallback is built new on each call rather than taken from a
   * provider.
   */
  static LoginManager2 createLoginManager(DaggerLoginComponent component) {
    return Checks.nonNullFromProvides(
        new LoginManagerImpl(
            Checks.nonNullFromComponent(component.appComponent.context()),
            (UserDataClient) component.userDataClientProvider.get(),
            Checks.nonNullFromComponent(component.appComponent.authTokenManager()),
            Checks.nonNullFromComponent(component.appComponent.loginStateController()),
            (LoginUiController) component.loginUiProvider.get(),
            (WeakHashMap) component.listenersProvider.get(),
            new FirebaseTokenCallback(
                Checks.nonNullFromComponent(component.appComponent.networkClient()),
                Checks.nonNullFromComponent(component.appComponent.firebaseTokenController()))));
  }

  /**
   * The ids here must match the cases in SwitchingProvider.get. No provider is read during this
   * method, because the create methods read these fields only when get is called later, and by
   * then all five are set.
   */
  private void initialize() {
    this.canvasApiClientProvider = CachedProvider.of(new SwitchingProvider<CanvasApiClient>(self, 2));
    this.userDataClientProvider = CachedProvider.of(new SwitchingProvider<UserDataClient>(self, 1));
    this.loginUiProvider = CachedProvider.of(new SwitchingProvider<LoginUiController>(self, 3));
    this.listenersProvider = CachedProvider.of(new SwitchingProvider<WeakHashMap>(self, 4));
    this.loginManagerProvider = CachedProvider.of(new SwitchingProvider<LoginManager2>(self, 0));
  }

  @Override
  public final LoginManager2 getLoginManager() {
    return (LoginManager2) loginManagerProvider.get();
  }

  @Override
  public final SnapKitAppLifecycleObserver getAppLifecycleObserver() {
    return Checks.nonNullFromComponent(appComponent.appLifecycleObserver());
  }

  public static final class Builder {
    private CoreComponent appComponent;

    private Builder() {}

    /**
     * Returns the builder so the call can be chained with build.
     */
    public Builder appComponent(CoreComponent appComponent) {
      this.appComponent = Checks.requireNonNull(appComponent);
      return this;
    }

    /**
     * Checks that appComponent was set before constructing the component.
     */
    public LoginComponent build() {
      Checks.requireSet(appComponent, CoreComponent.class);
      return new DaggerLoginComponent(appComponent);
    }
  }

  /**
   * One Provider class serves every binding: the id chosen in initialize decides which create
   * method get calls.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerLoginComponent component;

    private final int id;

    SwitchingProvider(DaggerLoginComponent component, int id) {
      this.component = component;
      this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
      switch (id) {
        case 0: // com.belrorix.loginkit.LoginManager2
        return (T) createLoginManager(component);

        case 1: // com.belrorix.loginkit.internal.networking.UserDataClient
        return (T) createUserDataClient(component);

        case 2: // com.belrorix.loginkit.internal.networking.CanvasApiClient
        return (T) createCanvasApiClient(component);

        case 3: // com.belrorix.loginkit.internal.ui.LoginUiController
        return (T) createLoginUiController(component);

        case 4: // java.util.WeakHashMap
        return (T) Checks.nonNullFromProvides(new WeakHashMap<>());

        // An id with no case here means initialize and this switch disagree.
        default: throw new AssertionError(id);
      }
    }
  }
}
