/*
 * Implements AppComponent by wiring all providers once in the constructor, then serving injections
 * and getters from them. The Builder must receive a non-null App; it supplies a default AppModule,
 * and the constructor runs initialize, which builds each provider after the ones it depends on.
 * Gson, TextMatcher, AppDatabase, the ViewModel factory and the credential are wrapped in
 * DoubleCheck, so each is created on first use and then shared for the life of the component. The
 * interactors, the view models and the objects made by newMailModule and newNetworkModule are not
 * memoized here.
 */
package sk.fenlevel.toolsforgmail.component;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.gson.Gson;

import java.util.Map;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.AppInjector;
import sk.fenlevel.toolsforgmail.account.GetAccountsInteractor;
import sk.fenlevel.toolsforgmail.account.GetAccountsInteractor_Factory;
import sk.fenlevel.toolsforgmail.account.SyncAccountsInteractor;
import sk.fenlevel.toolsforgmail.account.UpdateAccountInteractor;
import sk.fenlevel.toolsforgmail.account.UpdateAccountInteractor_Factory;
import sk.fenlevel.toolsforgmail.app.base.ActivityFactoryInjector;
import sk.fenlevel.toolsforgmail.app.base.ViewModelFactory;
import sk.fenlevel.toolsforgmail.app.base.ViewModelFactoryProvider;
import sk.fenlevel.toolsforgmail.app.main.CreateAccountActivity;
import sk.fenlevel.toolsforgmail.app.main.CreateAccountActivityInjector;
import sk.fenlevel.toolsforgmail.app.main.CreateAccountViewModel;
import sk.fenlevel.toolsforgmail.app.main.CreateAccountViewModelFactory;
import sk.fenlevel.toolsforgmail.app.main.MainActivity;
import sk.fenlevel.toolsforgmail.app.main.MainViewModel;
import sk.fenlevel.toolsforgmail.app.main.MainViewModelFactory;
import sk.fenlevel.toolsforgmail.app.util.notification.NotificationDismissReceiver;
import sk.fenlevel.toolsforgmail.app.util.notification.NotificationDismissReceiverInjector;
import sk.fenlevel.toolsforgmail.notification.DeleteNotification;
import sk.fenlevel.toolsforgmail.rules.TextMatcher;
import sk.fenlevel.toolsforgmail.rules.TextMatcherFactory;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  private App app;

  private Provider<Gson> gsonProvider;

  private Provider<TextMatcher> repositoryProvider;

  private Provider<App> appProvider;

  private Provider<AppDatabase> databaseProvider;

  private Provider<GetAccountsInteractor> mailModuleProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<UpdateAccountInteractor> mailViewModelProvider;

  private Provider<CreateAccountViewModel> createAccountViewModelProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsMap;

  private Provider<ViewModelFactory> viewModelFactory;

  private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private Provider<GoogleAccountCredential> credentialProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Order matters here: appProvider must exist before databaseProvider reads it, the database
  // before the two interactor providers, those before the view-model providers, and the map before
  // the ViewModel factory. A provider read before its assignment would be captured as null.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.app = builder.app;
    this.gsonProvider = DoubleCheck.provider(AppModuleGsonFactory.create(builder.appModule));
    this.repositoryProvider = DoubleCheck.provider(TextMatcherFactory.getInstance());
    // Wraps the already-built App as a provider that returns that same instance on every get().
    this.appProvider = InstanceFactory.create(builder.app);
    this.databaseProvider =
        DoubleCheck.provider(
            AppModuleDatabaseFactory.create(builder.appModule, this.appProvider));
    this.mailModuleProvider = GetAccountsInteractor_Factory.create(this.databaseProvider);
    this.mainViewModelProvider = MainViewModelFactory.create(this.mailModuleProvider);
    this.mailViewModelProvider = UpdateAccountInteractor_Factory.create(this.databaseProvider);
    this.createAccountViewModelProvider =
        CreateAccountViewModelFactory.create(this.mailViewModelProvider);
    // The raw Provider casts are needed because a Provider<MainViewModel> is not a
    // Provider<ViewModel> in Java generics; the 2 matches the number of entries put into the map.
    this.viewModelsMap =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2)
            .put(MainViewModel.class, (Provider) mainViewModelProvider)
            .put(CreateAccountViewModel.class, (Provider) createAccountViewModelProvider)
            .build();
    this.viewModelFactory = ViewModelFactoryProvider.create(viewModelsMap);
    // The raw cast exposes the single ViewModelFactory as a ViewModelProvider.Factory, and
    // DoubleCheck makes every activity injected by this component receive that same factory.
    this.viewModelFactoryProvider = DoubleCheck.provider((Provider) viewModelFactory);
    this.credentialProvider =
        DoubleCheck.provider(AppModuleCredentialFactory.create(builder.appModule, appProvider));
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public void inject(CreateAccountActivity activity) {
    injectCreateAccountActivity(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(NotificationDismissReceiver receiver) {
    injectNotificationDismissReceiver(receiver);
  }

  // Hands the App a new SyncAccountsInteractor each time this runs, built over the shared
  // database.
  private App injectApp(App instance) {
    AppInjector.inject(instance, newMailModule());
    return instance;
  }

  // Both values come from memoized providers, so every injected CreateAccountActivity gets the
  // same ViewModel factory and the same credential.
  private CreateAccountActivity injectCreateAccountActivity(CreateAccountActivity instance) {
    ActivityFactoryInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    CreateAccountActivityInjector.injectActivity(instance, credentialProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    ActivityFactoryInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  // The receiver gets a new DeleteNotification on each injection, backed by the shared database.
  private NotificationDismissReceiver injectNotificationDismissReceiver(
      NotificationDismissReceiver instance) {
    NotificationDismissReceiverInjector.inject(instance, newNetworkModule());
    return instance;
  }

  // Returns the App stored from the builder directly rather than through appProvider; both refer
  // to the same instance.
  @Override
  public App getApp() {
    return app;
  }

  @Override
  public Gson getGson() {
    return gsonProvider.get();
  }

  @Override
  public TextMatcher getRepository() {
    return repositoryProvider.get();
  }

  @Override
  public AppDatabase getDatabase() {
    return databaseProvider.get();
  }

  private SyncAccountsInteractor newMailModule() {
    return new SyncAccountsInteractor(databaseProvider.get(), app);
  }

  private DeleteNotification newNetworkModule() {
    return new DeleteNotification(databaseProvider.get());
  }

  // setApp rejects null at once with a NullPointerException, and build throws
  // IllegalStateException if setApp was never called, so setApp must come first. appModule falls
  // back to a new AppModule when it is unset.
  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private App app;

    private Builder() {
    }

    @Override
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (app == null) {
        throw new IllegalStateException(App.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder setApp(App app) {
      this.app = Preconditions.checkNotNull(app);
      return this;
    }
  }
}
