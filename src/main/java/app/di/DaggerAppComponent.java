/*
 * Builds the app-wide dependency graph from one Application and injects App, MainActivity, the
 * messaging service and 59 screen classes through class-keyed dispatchers.
 * builder().application(app).build() creates AppComponentImpl, whose initialize() wires
 * DoubleCheck-cached providers in dependency order, most of them derived from a single cached
 * DataRepository. App.inject installs a two-entry dispatcher. Injecting MainActivity creates a
 * MainActivityComponentImpl, whose buildFragmentInjector() makes a 61-entry dispatcher for the
 * activity and a fresh one for every fragment it injects. For each class the chain runs provider
 * get(), then injector factory create(), then injector inject(), which sets androidInjector and,
 * for most screens, a newly constructed presenter. Values from cached providers are shared by
 * every consumer of one component, while the static AppComponentImpl helpers build a new
 * repository on every call.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import com.gartebex.App;
import com.gartebex.data.database.InfoDatabase;
import com.gartebex.data.network.GarteBexApi;
import com.gartebex.services.GarteBexFirebaseMessagingService;
import com.gartebex.ui.common.map.mapImplementation.MapImplementationFragment;
import com.gartebex.ui.common.map.mapImplementation.MapImplementationPresenter;
import com.gartebex.ui.common.serviceNotSupported.ServiceNotSupportedPresenter;
import com.gartebex.ui.common.widgetListAddress.WidgetListAddressFragment;
import com.gartebex.ui.common.widgetListAddress.WidgetListAddressPresenter;
import com.gartebex.ui.common.widgetOrderCheck.WidgetOrderCheckFragment;
import com.gartebex.ui.common.widgetOrderCheck.WidgetOrderCheckPresenter;
import com.gartebex.ui.main.MainActivity;
import com.gartebex.ui.main.MainPresenter;
import com.gartebex.ui.main.aboutApp.AboutAppFragment;
import com.gartebex.ui.main.aboutApp.AboutAppPresenter;
import com.gartebex.ui.main.addressDetails.AddressDetailsEditFragment;
import com.gartebex.ui.main.addressDetails.AddressDetailsEditPresenter;
import com.gartebex.ui.main.agreement.AgreementFragment;
import com.gartebex.ui.main.agreement.AgreementPresenter;
import com.gartebex.ui.main.bonuses.qrCodeGenerate.QrCodeGenerateFragment;
import com.gartebex.ui.main.bonuses.qrCodeGenerate.QrCodeGeneratePresenter;
import com.gartebex.ui.main.bonuses.registration.BonusesRegistrationFragment;
import com.gartebex.ui.main.bonuses.registration.BonusesRegistrationPresenter;
import com.gartebex.ui.main.bonuses.typeBasic.BonusesTypeBasicFragment;
import com.gartebex.ui.main.bonuses.typeBasic.BonusesTypeBasicPresenter;
import com.gartebex.ui.main.bonuses.typeVip.BonusesTypeVipFragment;
import com.gartebex.ui.main.bonuses.typeVip.BonusesTypeVipPresenter;
import com.gartebex.ui.main.bonuses.typeVip.bonusHistory.BonusHistoryFragment;
import com.gartebex.ui.main.bonuses.typeVip.bonusHistory.BonusHistoryPresenter;
import com.gartebex.ui.main.bonuses.typeVip.bonusInfo.BonusInfoFragment;
import com.gartebex.ui.main.bonuses.typeVip.bonusInfo.BonusInfoPresenter;
import com.gartebex.ui.main.chat.ChatFragment;
import com.gartebex.ui.main.chat.ChatPresenter;
import com.gartebex.ui.main.confirmRegistration.ConfirmRegistrationFragment;
import com.gartebex.ui.main.confirmRegistration.ConfirmRegistrationPresenter;
import com.gartebex.ui.main.departureAddressMapScreen.DepartureMapFragment;
import com.gartebex.ui.main.departureAddressMapScreen.DepartureMapPresenter;
import com.gartebex.ui.main.failScreen.FailScreenFragment;
import com.gartebex.ui.main.failScreen.FailScreenPresenter;
import com.gartebex.ui.main.geocodingScreen.GeocodingFragment;
import com.gartebex.ui.main.geocodingScreen.GeocodingPresenter;
import com.gartebex.ui.main.geocodingScreen.tabGeocoding.TabGeocodingFragment;
import com.gartebex.ui.main.geocodingScreen.tabGeocoding.TabGeocodingPresenter;
import com.gartebex.ui.main.history.HistoryFragment;
import com.gartebex.ui.main.history.HistoryPresenter;
import com.gartebex.ui.main.history.historyDetails.HistoryDetailsFragment;
import com.gartebex.ui.main.history.historyDetails.HistoryDetailsPresenter;
import com.gartebex.ui.main.hitchhiking.createTicket.HitchhikingCreateTicketFragment;
import com.gartebex.ui.main.hitchhiking.createTicket.HitchhikingCreateTicketPresenter;
import com.gartebex.ui.main.hitchhiking.editTicket.HitchhikingEditTicketFragment;
import com.gartebex.ui.main.hitchhiking.editTicket.HitchhikingEditTicketPresenter;
import com.gartebex.ui.main.hitchhiking.filterScreen.HitchhikingFilterFragment;
import com.gartebex.ui.main.hitchhiking.filterScreen.HitchhikingFilterPresenter;
import com.gartebex.ui.main.hitchhiking.myOrders.MyOrdersFragment;
import com.gartebex.ui.main.hitchhiking.myOrders.MyOrdersPresenter;
import com.gartebex.ui.main.login.LoginFragment;
import com.gartebex.ui.main.login.LoginPresenter;
import com.gartebex.ui.main.myAddresses.MyAddressFragment;
import com.gartebex.ui.main.myAddresses.MyAddressPresenter;
import com.gartebex.ui.main.myAddresses.details.MyAddressDetailsFragment;
import com.gartebex.ui.main.myAddresses.details.MyAddressDetailsPresenter;
import com.gartebex.ui.main.oneScreenOrderCreation.OneScreenOrderCreationFragment;
import com.gartebex.ui.main.oneScreenOrderCreation.OneScreenOrderCreationPresenter;
import com.gartebex.ui.main.orderCompletion.OrderCompletionFragment;
import com.gartebex.ui.main.orderCompletion.OrderCompletionPresenter;
import com.gartebex.ui.main.orderCreation.OrderCreationMapFragment;
import com.gartebex.ui.main.orderCreation.OrderCreationMapPresenter;
import com.gartebex.ui.main.orderCreation.destinationAddresses.DestinationAddressesFragment;
import com.gartebex.ui.main.orderCreation.destinationAddresses.DestinationAddressesPresenter;
import com.gartebex.ui.main.orderOptions.RangeOptionsFragment;
import com.gartebex.ui.main.orderOptions.RangeOptionsPresenter;
import com.gartebex.ui.main.orderOptions.editOrderComment.EditOrderCommentFragment;
import com.gartebex.ui.main.orderOptions.editOrderComment.EditOrderCommentPresenter;
import com.gartebex.ui.main.orderOptions.editOrderOptions.EditOrderOptionsFragment;
import com.gartebex.ui.main.orderOptions.editOrderOptions.EditOrderOptionsPresenter;
import com.gartebex.ui.main.orderProcessing.OrderProcessingFragment;
import com.gartebex.ui.main.orderProcessing.OrderProcessingPresenter;
import com.gartebex.ui.main.orderProcessing.destinationAddresses.ProcessingDestinationAddressFragment;
import com.gartebex.ui.main.orderProcessing.destinationAddresses.ProcessingDestinationAddressPresenter;
import com.gartebex.ui.main.orderProlongation.OrderProlongationFragment;
import com.gartebex.ui.main.orderProlongation.OrderProlongationPresenter;
import com.gartebex.ui.main.orderWaitingScreen.OrderWaitingFragment;
import com.gartebex.ui.main.orderWaitingScreen.OrderWaitingPresenter;
import com.gartebex.ui.main.ordersList.OrdersListFragment;
import com.gartebex.ui.main.ordersList.OrdersListPresenter;
import com.gartebex.ui.main.paymentMethods.additionCard.AdditionCardFragment;
import com.gartebex.ui.main.paymentMethods.additionCard.AdditionCardPresenter;
import com.gartebex.ui.main.paymentMethods.replenishment.ReplenishmentFragment;
import com.gartebex.ui.main.paymentMethods.replenishment.ReplenishmentPresenter;
import com.gartebex.ui.main.paymentMethods.replenishment.selection.ReplenishmentSelectionFragment;
import com.gartebex.ui.main.paymentMethods.replenishment.selection.ReplenishmentSelectionPresenter;
import com.gartebex.ui.main.paymentMethods.selection.PaymentSelectionFragment;
import com.gartebex.ui.main.paymentMethods.selection.PaymentSelectionPresenter;
import com.gartebex.ui.main.profileScreen.ProfileFragment;
import com.gartebex.ui.main.profileScreen.ProfilePresenter;
import com.gartebex.ui.main.profileScreen.editProfileEmail.EditProfileEmailFragment;
import com.gartebex.ui.main.profileScreen.editProfileEmail.EditProfileEmailPresenter;
import com.gartebex.ui.main.profileScreen.editProfileName.EditProfileNameFragment;
import com.gartebex.ui.main.profileScreen.editProfileName.EditProfileNamePresenter;
import com.gartebex.ui.main.promoCode.PromoCodeFragment;
import com.gartebex.ui.main.promoCode.PromoCodePresenter;
import com.gartebex.ui.main.rating.RatingFragment;
import com.gartebex.ui.main.rating.RatingPresenter;
import com.gartebex.ui.main.searchOnMapScreen.SearchOnMapFragment;
import com.gartebex.ui.main.searchOnMapScreen.SearchOnMapPresenter;
import com.gartebex.ui.main.settings.SettingsFragment;
import com.gartebex.ui.main.settings.SettingsPresenter;
import com.gartebex.ui.main.slidingMenu.SlidingMenuFragment;
import com.gartebex.ui.main.slidingMenu.SlidingMenuPresenter;
import com.gartebex.ui.main.splash.SplashFragment;
import com.gartebex.ui.main.splash.SplashPresenter;
import com.gartebex.ui.main.testMap.TestMapFragment;
import com.gartebex.ui.main.testMap.TestMapPresenter;
import com.gartebex.ui.main.timePicker.TimePickerFragment;
import com.gartebex.ui.main.timePicker.TimePickerPresenter;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import javax.inject.Provider;

import app.bonus.BonusPaymentPresenter;
import app.bonus.InfoBottomSheet;

import b9.Injection;

import utils.RxUtils;

import sources.NetworkModule;

import database.DatabaseModule;

import application.AppModule;

import app.map2.GoogleMapFragment;
import app.map2.MapFragment;

import app.ui.listeners.NoServiceZoneFragment;
import app.ui.listeners.ServiceNotSupportedFragment;

import location.LocationSource;
import app.data.MediaSource;

import app.data.AddressRepository;
import app.data.AppPreferences;
import app.data.ChatUserState;
import app.data.DataRepository;
import app.data.DataRepositoryFactory;
import app.data.DefaultValues;
import app.data.GarteBexRepository;

import app.tariffs.TariffsPresenter;

import bus.RxBusCommon;

import app.data.remote.ShopApi;
import app.data.remote.CountryApi;
import app.data.remote.AvailabilityApi;
import app.data.remote.HitchhikeApi;
import app.data.remote.OrderHistoryApi;
import app.data.remote.PreferencesStore;
import app.data.remote.ProfilePrefs;
import app.data.remote.PromoCodeApi;
import app.data.remote.RideApi;
import app.data.remote.SessionRepository;

import app.repository.AddressSearchRepository;
import app.repository.ApiSourceFactory;
import app.repository.BonusRepository;
import app.repository.DataSourceFactory;
import app.repository.FlagsRepository;
import app.repository.LocationAddressRepository;
import app.repository.NearestDriversRepository;
import app.repository.OrderDetailsRepository;
import app.repository.PaymentCardRepository;
import app.repository.ProfileRepository;
import app.repository.RatingRepository;
import app.repository.RepositoryFactory;
import app.repository.RouteEstimateRepository;
import app.repository.ServiceRepository;
import app.repository.ServiceSourceFactory;
import app.repository.SettingsRepository;
import app.repository.SourceFactory;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

import java.util.Collections;
import java.util.Objects;

import app.di2.AppStateFactory;
import app.di2.BonusPaymentPresenterFactory;
import app.di2.ByteMatcher;
import app.di2.ContextAndAddressRepositoryFactory;
import app.di2.DatabaseAndAddressDaoFactory;
import app.di2.DefaultValuesFactory;
import app.di2.GarteBexApiFactory;
import app.di2.GarteBexRepositoryFactory;
import app.di2.NavigatorHolderFactory;
import app.di2.NotificationsDaoAndTariffsFactory;
import app.di2.PreferencesFactory;
import app.di2.RouterFactory;
import app.di2.RouterHolder;
import app.di2.RxBusFactory;

/**
 * The suppression covers the raw Provider and AndroidInjector types used throughout, such as the
 * (Provider) casts in initialize() and the untyped inject(Object) and create(Object) overrides.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent {

  // Entry point of the graph: call application(...) on the returned builder, then build(). Each
  // builder holds one Application reference, and each build() call yields an independent component
  // with its own cached singletons.
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  // build() may be called more than once; every call creates a separate AppComponentImpl with
  // separate caches over the same Application.
  private static final class AppComponentBuilder implements AppComponent.Builder {
    /**
     * Stays null until application(...) is called; build() checks it before wiring anything.
     */
    private Application application;

    @Override
    public AppComponent.Builder application(Application application) {
      // requireNonNull rejects a null Application here with NullPointerException, so build()'s own
      // check only catches the case where application(...) was never called at all.
      this.application = Objects.requireNonNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Guards a builder that was never given an Application; the message names
      // android.app.Application as the missing value.
      if (application == null) {
	throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
        // Arguments are positional, and two parameters share the type ByteMatcher. The first
        // ByteMatcher becomes garteBexApiModuleParam, which feeds RxBusFactory. The second becomes
        // datasourceModuleParam, which feeds the tariffs and bonus payment bindings. Swapping them
        // still compiles but wires each instance into the other's place. All module objects are
        // created fresh on every build().
        return new AppComponentImpl(new AppModule(), new ByteMatcher(1), new RouterHolder(), new RxUtils(), new NetworkModule(), new DatabaseModule(), new ByteMatcher(0), application);
    }
  }

  // Per-activity subcomponent created once for each MainActivity injection. It owns one provider
  // per screen class, builds the dispatcher those classes are resolved through, and injects
  // MainActivity itself. It caches nothing, so every value it hands out either comes from the app
  // component's cached providers or is built fresh on the spot.
  static final class MainActivityComponentImpl implements AndroidInjector {
    final AppComponentImpl appComponent;

    /**
     * Field initializers run before the constructor body, so this self-reference is already set
     * when initialize() passes it to every provider.
     */
    final MainActivityComponentImpl mainActivityComponentImpl = this;

    MainActivityComponentImpl(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
      // Must run before any call to buildFragmentInjector(), which reads the provider fields
      // assigned here; calling it from the constructor guarantees that order.
      initialize();
    }
    /**
     * Each of the following fields holds a provider whose get() returns a new injector factory for
     * one screen class. buildFragmentInjector() maps each class to its field, so a field left null
     * here would put a null provider into the map.
     */
    private Provider<Object> chatFragmentInjectorFactoryProvider;
    private Provider<Object> agreementFragmentInjectorFactoryProvider;
    private Provider<Object> loginFragmentInjectorFactoryProvider;
    private Provider<Object> confirmRegistrationFragmentInjectorFactoryProvider;
    private Provider<Object> profileFragmentInjectorFactoryProvider;
    private Provider<Object> editProfileEmailFragmentInjectorFactoryProvider;
    private Provider<Object> editProfileNameFragmentInjectorFactoryProvider;
    private Provider<Object> myAddressFragmentInjectorFactoryProvider;
    private Provider<Object> myAddressDetailsFragmentInjectorFactoryProvider;
    private Provider<Object> bonusesRegistrationFragmentInjectorFactoryProvider;
    private Provider<Object> bonusesTypeBasicFragmentInjectorFactoryProvider;
    private Provider<Object> bonusesTypeVipFragmentInjectorFactoryProvider;
    private Provider<Object> bonusInfoFragmentInjectorFactoryProvider;
    private Provider<Object> serviceNotSupportedFragmentInjectorFactoryProvider;
    private Provider<Object> noServiceZoneFragmentInjectorFactoryProvider;
    private Provider<Object> searchOnMapFragmentInjectorFactoryProvider;
    private Provider<Object> rangeOptionsFragmentInjectorFactoryProvider;
    private Provider<Object> widgetListAddressFragmentInjectorFactoryProvider;
    private Provider<Object> widgetOrderCheckFragmentInjectorFactoryProvider;
    private Provider<Object> destinationAddressesFragmentInjectorFactoryProvider;
    private Provider<Object> orderCreationMapFragmentInjectorFactoryProvider;
    private Provider<Object> orderCompletionFragmentInjectorFactoryProvider;
    private Provider<Object> orderProcessingFragmentInjectorFactoryProvider;
    private Provider<Object> ordersListFragmentInjectorFactoryProvider;
    private Provider<Object> addressDetailsEditFragmentInjectorFactoryProvider;
    /**
     * Filled with a CardInjectorFactoryProvider, whose get() returns an
     * InfoBottomSheetInjectorFactory.
     */
    private Provider<Object> infoBottomSheetInjectorFactoryProvider;
    private Provider<Object> paymentSelectionFragmentInjectorFactoryProvider;
    private Provider<Object> replenishmentSelectionFragmentInjectorFactoryProvider;
    private Provider<Object> replenishmentFragmentInjectorFactoryProvider;
    private Provider<Object> additionCardFragmentInjectorFactoryProvider;
    private Provider<Object> orderWaitingFragmentInjectorFactoryProvider;
    private Provider<Object> historyFragmentInjectorFactoryProvider;
    private Provider<Object> historyDetailsFragmentInjectorFactoryProvider;
    private Provider<Object> orderProlongationFragmentInjectorFactoryProvider;
    private Provider<Object> timePickerFragmentInjectorFactoryProvider;
    private Provider<Object> failScreenFragmentInjectorFactoryProvider;
    private Provider<Object> slidingMenuFragmentInjectorFactoryProvider;
    private Provider<Object> settingsFragmentInjectorFactoryProvider;
    private Provider<Object> geocodingFragmentInjectorFactoryProvider;
    private Provider<Object> tabGeocodingFragmentInjectorFactoryProvider;
    private Provider<Object> editOrderOptionsFragmentInjectorFactoryProvider;
    private Provider<Object> editOrderCommentFragmentInjectorFactoryProvider;
    private Provider<Object> aboutAppFragmentInjectorFactoryProvider;
    private Provider<Object> mapFragmentInjectorFactoryProvider;
    private Provider<Object> googleMapFragmentInjectorFactoryProvider;
    private Provider<Object> bonusHistoryFragmentInjectorFactoryProvider;
    private Provider<Object> qrCodeGenerateFragmentInjectorFactoryProvider;
    private Provider<Object> departureMapFragmentInjectorFactoryProvider;
    private Provider<Object> mapImplementationFragmentInjectorFactoryProvider;
    private Provider<Object> oneScreenOrderCreationFragmentInjectorFactoryProvider;
    private Provider<Object> promoCodeFragmentInjectorFactoryProvider;
    private Provider<Object> testMapFragmentInjectorFactoryProvider;
    private Provider<Object> hitchhikingFilterFragmentInjectorFactoryProvider;
    private Provider<Object> myOrdersFragmentInjectorFactoryProvider;
    private Provider<Object> hitchhikingCreateTicketFragmentInjectorFactoryProvider;
    private Provider<Object> hitchhikingEditTicketFragmentInjectorFactoryProvider;
    private Provider<Object> ratingFragmentInjectorFactoryProvider;
    private Provider<Object> splashFragmentInjectorFactoryProvider;
    private Provider<Object> processingDestinationAddressFragmentInjectorFactoryProvider;

    /**
     * Creates one provider per screen class, each holding only this activity component. No factory
     * or injector exists until a dispatcher calls get() on one of these providers during an
     * injection.
     */
    private void initialize() {
      this.chatFragmentInjectorFactoryProvider = new ChatFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.agreementFragmentInjectorFactoryProvider =
          new AgreementFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.loginFragmentInjectorFactoryProvider = new LoginFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.confirmRegistrationFragmentInjectorFactoryProvider =
          new ConfirmRegistrationFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.profileFragmentInjectorFactoryProvider =
          new ProfileFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.editProfileEmailFragmentInjectorFactoryProvider =
          new EditProfileEmailFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.editProfileNameFragmentInjectorFactoryProvider =
          new EditProfileNameFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.myAddressFragmentInjectorFactoryProvider =
          new MyAddressFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.myAddressDetailsFragmentInjectorFactoryProvider =
          new MyAddressDetailsFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.bonusesRegistrationFragmentInjectorFactoryProvider =
          new BonusesRegistrationFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.bonusesTypeBasicFragmentInjectorFactoryProvider =
          new BonusesTypeBasicFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.bonusesTypeVipFragmentInjectorFactoryProvider =
          new BonusesTypeVipFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.bonusInfoFragmentInjectorFactoryProvider =
          new BonusInfoFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.serviceNotSupportedFragmentInjectorFactoryProvider =
          new ServiceNotSupportedFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.noServiceZoneFragmentInjectorFactoryProvider =
          new NoServiceZoneFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.searchOnMapFragmentInjectorFactoryProvider =
          new SearchOnMapFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.rangeOptionsFragmentInjectorFactoryProvider =
          new RangeOptionsFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.widgetListAddressFragmentInjectorFactoryProvider =
          new WidgetListAddressFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.widgetOrderCheckFragmentInjectorFactoryProvider =
          new WidgetOrderCheckFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.destinationAddressesFragmentInjectorFactoryProvider =
          new DestinationAddressesFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.orderCreationMapFragmentInjectorFactoryProvider =
          new OrderCreationMapFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.orderCompletionFragmentInjectorFactoryProvider =
          new OrderCompletionFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.orderProcessingFragmentInjectorFactoryProvider =
          new OrderProcessingFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.ordersListFragmentInjectorFactoryProvider =
          new OrdersListFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.addressDetailsEditFragmentInjectorFactoryProvider =
          new AddressDetailsEditFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      // The sheet's provider class is CardInjectorFactoryProvider; buildFragmentInjector()
      // registers it under InfoBottomSheet.class.
      this.infoBottomSheetInjectorFactoryProvider =
          new CardInjectorFactoryProvider(mainActivityComponentImpl);
      this.paymentSelectionFragmentInjectorFactoryProvider =
          new PaymentSelectionFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.replenishmentSelectionFragmentInjectorFactoryProvider =
          new ReplenishmentSelectionFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.replenishmentFragmentInjectorFactoryProvider =
          new ReplenishmentFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.additionCardFragmentInjectorFactoryProvider =
          new AdditionCardFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.orderWaitingFragmentInjectorFactoryProvider =
          new OrderWaitingFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.historyFragmentInjectorFactoryProvider =
          new HistoryFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.historyDetailsFragmentInjectorFactoryProvider =
          new HistoryDetailsFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.orderProlongationFragmentInjectorFactoryProvider =
          new OrderProlongationFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.timePickerFragmentInjectorFactoryProvider =
          new TimePickerFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.failScreenFragmentInjectorFactoryProvider =
          new FailScreenFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.slidingMenuFragmentInjectorFactoryProvider =
          new SlidingMenuFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.settingsFragmentInjectorFactoryProvider =
          new SettingsFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.geocodingFragmentInjectorFactoryProvider =
          new GeocodingFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.tabGeocodingFragmentInjectorFactoryProvider =
          new TabGeocodingFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.editOrderOptionsFragmentInjectorFactoryProvider =
          new EditOrderOptionsFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.editOrderCommentFragmentInjectorFactoryProvider =
          new EditOrderCommentFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.aboutAppFragmentInjectorFactoryProvider =
          new AboutAppFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.mapFragmentInjectorFactoryProvider =
          new MapFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.googleMapFragmentInjectorFactoryProvider =
          new GoogleMapFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.bonusHistoryFragmentInjectorFactoryProvider =
          new BonusHistoryFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.qrCodeGenerateFragmentInjectorFactoryProvider =
          new QrCodeGenerateFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.departureMapFragmentInjectorFactoryProvider =
          new DepartureMapFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.mapImplementationFragmentInjectorFactoryProvider =
          new MapImplementationFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.oneScreenOrderCreationFragmentInjectorFactoryProvider =
          new OneScreenOrderCreationFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.promoCodeFragmentInjectorFactoryProvider =
          new PromoCodeFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.testMapFragmentInjectorFactoryProvider =
          new TestMapFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.hitchhikingFilterFragmentInjectorFactoryProvider =
          new HitchhikingFilterFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.myOrdersFragmentInjectorFactoryProvider =
          new MyOrdersFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.hitchhikingCreateTicketFragmentInjectorFactoryProvider =
          new HitchhikingCreateTicketFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.hitchhikingEditTicketFragmentInjectorFactoryProvider =
          new HitchhikingEditTicketFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.ratingFragmentInjectorFactoryProvider =
          new RatingFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.splashFragmentInjectorFactoryProvider =
          new SplashFragmentInjectorFactoryProvider(mainActivityComponentImpl);
      this.processingDestinationAddressFragmentInjectorFactoryProvider =
          new ProcessingDestinationAddressFragmentInjectorFactoryProvider(mainActivityComponentImpl);
    }

    /**
     * Called once for the activity and again by every fragment injector, so each call allocates a
     * new map and a new DispatchingAndroidInjector; nothing is cached between calls. The map holds
     * provider objects, so building it is cheap and constructs no factory.
     */
    private DispatchingAndroidInjector<Object> buildFragmentInjector() {
      // The size hint of 61 equals the puts that follow: two app-level keys plus the 59 per-screen
      // provider fields.
      MapBuilder mapBuilder = MapBuilder.newMapBuilder(61);
      // The first two keys reuse the app-level entries. As a result, the dispatcher given to the
      // activity and to every fragment also resolves MainActivity and
      // GarteBexFirebaseMessagingService, not only fragments.
      mapBuilder.put(MainActivity.class, appComponent.mainActivityInjectorFactoryProvider);
      mapBuilder.put(GarteBexFirebaseMessagingService.class, appComponent.garteBexMessagingInjectorProvider);
      // Keys are the concrete classes being injected. DispatchingAndroidInjector looks instances
      // up by their exact runtime class, so a subclass of any of these screens would need its own
      // entry.
      mapBuilder.put(ChatFragment.class, chatFragmentInjectorFactoryProvider);
      mapBuilder.put(AgreementFragment.class, agreementFragmentInjectorFactoryProvider);
      mapBuilder.put(LoginFragment.class, loginFragmentInjectorFactoryProvider);
      mapBuilder.put(ConfirmRegistrationFragment.class, confirmRegistrationFragmentInjectorFactoryProvider);
      mapBuilder.put(ProfileFragment.class, profileFragmentInjectorFactoryProvider);
      mapBuilder.put(EditProfileEmailFragment.class, editProfileEmailFragmentInjectorFactoryProvider);
      mapBuilder.put(EditProfileNameFragment.class, editProfileNameFragmentInjectorFactoryProvider);
      mapBuilder.put(MyAddressFragment.class, myAddressFragmentInjectorFactoryProvider);
      mapBuilder.put(MyAddressDetailsFragment.class, myAddressDetailsFragmentInjectorFactoryProvider);
      mapBuilder.put(BonusesRegistrationFragment.class, bonusesRegistrationFragmentInjectorFactoryProvider);
      mapBuilder.put(BonusesTypeBasicFragment.class, bonusesTypeBasicFragmentInjectorFactoryProvider);
      mapBuilder.put(BonusesTypeVipFragment.class, bonusesTypeVipFragmentInjectorFactoryProvider);
      mapBuilder.put(BonusInfoFragment.class, bonusInfoFragmentInjectorFactoryProvider);
      mapBuilder.put(ServiceNotSupportedFragment.class, serviceNotSupportedFragmentInjectorFactoryProvider);
      mapBuilder.put(NoServiceZoneFragment.class, noServiceZoneFragmentInjectorFactoryProvider);
      mapBuilder.put(SearchOnMapFragment.class, searchOnMapFragmentInjectorFactoryProvider);
      mapBuilder.put(RangeOptionsFragment.class, rangeOptionsFragmentInjectorFactoryProvider);
      mapBuilder.put(WidgetListAddressFragment.class, widgetListAddressFragmentInjectorFactoryProvider);
      mapBuilder.put(WidgetOrderCheckFragment.class, widgetOrderCheckFragmentInjectorFactoryProvider);
      mapBuilder.put(DestinationAddressesFragment.class, destinationAddressesFragmentInjectorFactoryProvider);
      mapBuilder.put(OrderCreationMapFragment.class, orderCreationMapFragmentInjectorFactoryProvider);
      mapBuilder.put(OrderCompletionFragment.class, orderCompletionFragmentInjectorFactoryProvider);
      mapBuilder.put(OrderProcessingFragment.class, orderProcessingFragmentInjectorFactoryProvider);
      mapBuilder.put(OrdersListFragment.class, ordersListFragmentInjectorFactoryProvider);
      mapBuilder.put(AddressDetailsEditFragment.class, addressDetailsEditFragmentInjectorFactoryProvider);
      // Registering InfoBottomSheet here is what routes every sheet opened under this activity to
      // the single cached BonusPaymentPresenter.
      mapBuilder.put(InfoBottomSheet.class, infoBottomSheetInjectorFactoryProvider);
      mapBuilder.put(PaymentSelectionFragment.class, paymentSelectionFragmentInjectorFactoryProvider);
      mapBuilder.put(ReplenishmentSelectionFragment.class, replenishmentSelectionFragmentInjectorFactoryProvider);
      mapBuilder.put(ReplenishmentFragment.class, replenishmentFragmentInjectorFactoryProvider);
      mapBuilder.put(AdditionCardFragment.class, additionCardFragmentInjectorFactoryProvider);
      mapBuilder.put(OrderWaitingFragment.class, orderWaitingFragmentInjectorFactoryProvider);
      mapBuilder.put(HistoryFragment.class, historyFragmentInjectorFactoryProvider);
      mapBuilder.put(HistoryDetailsFragment.class, historyDetailsFragmentInjectorFactoryProvider);
      mapBuilder.put(OrderProlongationFragment.class, orderProlongationFragmentInjectorFactoryProvider);
      mapBuilder.put(TimePickerFragment.class, timePickerFragmentInjectorFactoryProvider);
      mapBuilder.put(FailScreenFragment.class, failScreenFragmentInjectorFactoryProvider);
      mapBuilder.put(SlidingMenuFragment.class, slidingMenuFragmentInjectorFactoryProvider);
      mapBuilder.put(SettingsFragment.class, settingsFragmentInjectorFactoryProvider);
      mapBuilder.put(GeocodingFragment.class, geocodingFragmentInjectorFactoryProvider);
      mapBuilder.put(TabGeocodingFragment.class, tabGeocodingFragmentInjectorFactoryProvider);
      mapBuilder.put(EditOrderOptionsFragment.class, editOrderOptionsFragmentInjectorFactoryProvider);
      mapBuilder.put(EditOrderCommentFragment.class, editOrderCommentFragmentInjectorFactoryProvider);
      mapBuilder.put(AboutAppFragment.class, aboutAppFragmentInjectorFactoryProvider);
      mapBuilder.put(MapFragment.class, mapFragmentInjectorFactoryProvider);
      mapBuilder.put(GoogleMapFragment.class, googleMapFragmentInjectorFactoryProvider);
      mapBuilder.put(BonusHistoryFragment.class, bonusHistoryFragmentInjectorFactoryProvider);
      mapBuilder.put(QrCodeGenerateFragment.class, qrCodeGenerateFragmentInjectorFactoryProvider);
      mapBuilder.put(DepartureMapFragment.class, departureMapFragmentInjectorFactoryProvider);
      mapBuilder.put(MapImplementationFragment.class, mapImplementationFragmentInjectorFactoryProvider);
      mapBuilder.put(OneScreenOrderCreationFragment.class, oneScreenOrderCreationFragmentInjectorFactoryProvider);
      mapBuilder.put(PromoCodeFragment.class, promoCodeFragmentInjectorFactoryProvider);
      mapBuilder.put(TestMapFragment.class, testMapFragmentInjectorFactoryProvider);
      mapBuilder.put(HitchhikingFilterFragment.class, hitchhikingFilterFragmentInjectorFactoryProvider);
      mapBuilder.put(MyOrdersFragment.class, myOrdersFragmentInjectorFactoryProvider);
      mapBuilder.put(HitchhikingCreateTicketFragment.class, hitchhikingCreateTicketFragmentInjectorFactoryProvider);
      mapBuilder.put(HitchhikingEditTicketFragment.class, hitchhikingEditTicketFragmentInjectorFactoryProvider);
      mapBuilder.put(RatingFragment.class, ratingFragmentInjectorFactoryProvider);
      mapBuilder.put(SplashFragment.class, splashFragmentInjectorFactoryProvider);
      mapBuilder.put(ProcessingDestinationAddressFragment.class, processingDestinationAddressFragmentInjectorFactoryProvider);
      // An empty string-keyed map is passed, so every binding comes from the class-keyed map built
      // above. The dispatcher calls a provider's get() only when an instance of that provider's
      // class is injected.
      return DispatchingAndroidInjector_Factory.newInstance(mapBuilder.build(), Collections.emptyMap());
    }

    /**
     * Takes Object because the class implements the raw AndroidInjector; any instance other than a
     * MainActivity fails the cast below with ClassCastException before a field is set.
     */
    @Override
    public final void inject(Object instance) {
      MainActivity activity = (MainActivity) instance;
      // NavigatorHolder and Router both come from DoubleCheck providers over the same RouterHolder
      // module object, so the activity and every presenter built in this file see one of each for
      // the life of the app component.
      activity.navigatorHolder = appComponent.provideNavigatorHolderProvider.get();
      // The activity receives its own dispatcher. Each fragment later injected through it receives
      // yet another one, built by the same method.
      activity.dispatchingAndroidInjector = buildFragmentInjector();
      // MainPresenter is constructed anew on every activity injection. Its eleven arguments mix
      // cached app-wide values with four repositories (service, settings, flags, location address)
      // that the static helpers build on this call. It is also the only consumer of the cached
      // SessionRepository.
      activity.presenter = new MainPresenter(appComponent.routerProvider.get(), appComponent.garteBexApiProvider.get(),
          AppComponentImpl.serviceRepository(appComponent), AppComponentImpl.settingsRepository(appComponent),
          appComponent.profilePrefsProvider.get(), appComponent.availabilityApiProvider.get(),
          AppComponentImpl.flagsRepository(appComponent), AppComponentImpl.locationAddressRepository(appComponent),
          appComponent.preferencesStoreProvider.get(), appComponent.rideApiProvider.get(),
          appComponent.sessionRepositoryProvider.get());
    }
  }

  // Creates the messaging service's injector. The service instance is only null-checked and is not
  // kept. Each create() returns a new GarteBexMessagingInjector bound to this app component.
  static final class GarteBexMessagingInjectorFactory implements AndroidInjector.Factory<GarteBexFirebaseMessagingService> {
    private final AppComponentImpl appComponent;

    GarteBexMessagingInjectorFactory(AppComponentImpl appComponent) {

      this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<GarteBexFirebaseMessagingService> create(GarteBexFirebaseMessagingService instance) {
      Objects.requireNonNull(instance);
      // Each call allocates a new injector, but that injector reads the same cached providers, so
      // every service instance receives the same DataRepository and RxBusCommon.
      return new GarteBexMessagingInjector(appComponent);
    }
  }

  // App-wide graph. It holds every cached provider, injects App, and offers static helpers that
  // build repositories over the shared DataRepository. Activity and fragment injectors reach it
  // through their appComponent reference and read its private fields directly, which nested
  // classes of one top-level class may do.
  static final class AppComponentImpl implements AppComponent {

    final AppComponentImpl appComponent = this;

    /**
     * Field initializers run before the constructor body, so these two providers exist before
     * initialize() and capture this component. App.inject and buildFragmentInjector() both map
     * their classes to these same provider objects.
     */
    private Provider<Object> mainActivityInjectorFactoryProvider = new MainActivityInjectorFactoryProvider(this);

    private Provider<Object> garteBexMessagingInjectorProvider = new GarteBexMessagingInjectorFactoryProvider(this);

    private InstanceFactory<Application> applicationProvider;

    /**
     * Cached Context produced by AppModule from the Application. Preferences, app state, the
     * database, the location source, the GarteBex repository and the media source are all built
     * from it.
     */
    private Provider<Context> provideContextProvider;

    private Provider<AppPreferences> providePreferencesProvider;

    /**
     * Holds the NavigatorHolder; only MainActivityComponentImpl.inject reads it.
     */
    private Provider<NavigatorHolder> provideNavigatorHolderProvider;

    /**
     * One Router per component, shared by MainPresenter, most screen presenters and
     * BonusPaymentPresenterFactory.
     */
    private Provider<Router> routerProvider;

    /**
     * This field supplies RxBusCommon values, built by RxBusFactory; GarteBexApi comes from
     * garteBexServiceProvider. GarteBexMessagingInjector stores this value in the service's
     * rxBusCommon field, and ServiceRepository receives it as its second argument.
     */
    private Provider<RxBusCommon> garteBexApiProvider;

    private Provider<ChatUserState> appStateProvider;

    /**
     * Cached InfoDatabase, built by DatabaseModule from the Context; in this file its only
     * consumer is addressRepoProvider.
     */
    private Provider<InfoDatabase> infoDatabaseProvider;

    /**
     * Cached AddressRepository derived from the database; it feeds only DataRepositoryFactory.
     */
    private Provider<AddressRepository> addressRepoProvider;

    /**
     * Cached DefaultValues built from NetworkModule alone; DataRepositoryFactory is its only
     * consumer.
     */
    private Provider<DefaultValues> defaultValuesProvider;

    /**
     * Typed LocationSource and built by DatabaseAndAddressDaoFactory with index 0 from
     * NetworkModule and the Context.
     */
    private Provider<LocationSource> addressDaoProvider;

    /**
     * Holds the GarteBexApi binding, built from appState, addressDao and preferences. In this file
     * only garteBexRepositoryProvider consumes it.
     */
    private Provider<GarteBexApi> garteBexServiceProvider;

    /**
     * Cached GarteBexRepository whose only consumer is DataRepositoryFactory.
     */
    private Provider<GarteBexRepository> garteBexRepositoryProvider;

    /**
     * MediaSource built by NotificationsDaoAndTariffsFactory with index 1; it is passed to
     * DataRepositoryFactory as its last argument.
     */
    private Provider<MediaSource> provideNotificationDaoProvider;

    /**
     * The hub of the graph: one cached DataRepository per component. Every index-selected source
     * factory, every static helper, the messaging service and WidgetOrderCheckPresenter draw from
     * it.
     */
    private Provider<DataRepository> repositoryProvider;

    /**
     * Each factory field sits next to the cached provider that wraps it. The factory reads
     * repositoryProvider plus an index that picks which object it derives from the DataRepository,
     * and DoubleCheck then caches that derived object.
     */
    private SourceFactory profilePrefsFactory;

    /**
     * Cached ProfilePrefs, used by MainPresenter and by the splash, profile, login, registration
     * and order screens.
     */
    private Provider<ProfilePrefs> profilePrefsProvider;

    private SourceFactory availabilityApiFactory;

    /**
     * Cached AvailabilityApi; only MainPresenter and SplashPresenter receive it.
     */
    private Provider<AvailabilityApi> availabilityApiProvider;

    private DataSourceFactory preferencesStoreFactory;

    /**
     * Cached PreferencesStore, one of the most widely shared values; the time picker, settings,
     * order and address screens all receive this same instance.
     */
    private Provider<PreferencesStore> preferencesStoreProvider;

    private ApiSourceFactory rideApiFactory;

    /**
     * Cached RideApi, the value most order-flow presenters receive alongside the Router.
     */
    private Provider<RideApi> rideApiProvider;

    private RepositoryFactory sessionRepositoryFactory;

    /**
     * Cached SessionRepository, handed only to MainPresenter.
     */
    private Provider<SessionRepository> sessionRepositoryProvider;

    private SourceFactory authApiFactory;

    /**
     * Typed CountryApi; only LoginPresenter and ConfirmRegistrationPresenter receive it.
     */
    private Provider<CountryApi> authApiProvider;

    private ServiceSourceFactory addressApiFactory;

    /**
     * Typed ShopApi; the map, address, geocoding and order-creation screens receive it.
     */
    private Provider<ShopApi> addressApiProvider;

    /**
     * Not wrapped in DoubleCheck; it is passed only to the factory that builds the cached
     * TariffsPresenter.
     */
    private DataSourceFactory tariffsSource;

    /**
     * One TariffsPresenter per component, shared by the one-screen order creation and order
     * creation map fragments.
     */
    private Provider<TariffsPresenter> tariffsProvider;

    /**
     * Uncached source passed only to BonusPaymentPresenterFactory.
     */
    private ApiSourceFactory loyaltySource;

    /**
     * Cached presenter handed to every InfoBottomSheet, unlike other screens, whose presenters are
     * built per injection.
     */
    private Provider<BonusPaymentPresenter> bonusPaymentPresenterProvider;

    private ServiceSourceFactory orderHistorySource;

    /**
     * Cached OrderHistoryApi, used by the history, history details and tab geocoding screens.
     */
    private Provider<OrderHistoryApi> orderHistoryApiProvider;

    private DataSourceFactory hitchhikeSource;

    /**
     * Cached HitchhikeApi, shared by the three hitchhiking screens, the my-orders screen and the
     * sliding menu.
     */
    private Provider<HitchhikeApi> hitchhikeProvider;

    private RepositoryFactory promoCodeApiFactory;

    /**
     * Cached PromoCodeApi; PromoCodePresenter is its only consumer.
     */
    private Provider<PromoCodeApi> promoCodeApiProvider;

    /**
     * All wiring happens eagerly in initialize(), but DoubleCheck providers are lazy, so no
     * binding is constructed until something first calls get() on it.
     */
    AppComponentImpl(AppModule appModuleParam, ByteMatcher garteBexApiModuleParam, RouterHolder uRouterModuleParam, RxUtils rxUtilsModuleParam, NetworkModule commonModuleParam, DatabaseModule databaseModuleParam, ByteMatcher datasourceModuleParam, Application applicationParam) {

      initialize(appModuleParam, garteBexApiModuleParam, uRouterModuleParam, rxUtilsModuleParam, commonModuleParam, databaseModuleParam, datasourceModuleParam, applicationParam);

    }

    // The trailing int argument selects which binding a shared factory class provides.
    private void initialize(AppModule appModuleParam, ByteMatcher garteBexApiModuleParam, RouterHolder uRouterModuleParam, RxUtils rxUtilsModuleParam, NetworkModule commonModuleParam, DatabaseModule databaseModuleParam, ByteMatcher datasourceModuleParam, Application applicationParam) {
      // InstanceFactory.create rejects null; build() has already ensured that the Application is
      // set.
      dagger.internal.Factory<Application> applicationFactory = InstanceFactory.create(applicationParam);
      // The same object is kept twice: once as applicationFactory, passed on at the next line, and
      // once cast to InstanceFactory in this field. The cast throws ClassCastException if that
      // object is not an InstanceFactory.
      this.applicationProvider = (InstanceFactory<Application>) applicationFactory;
      // Index 0 makes ContextAndAddressRepositoryFactory yield the Context from AppModule and the
      // Application; the same class yields AddressRepository with index 1. The raw Provider cast
      // means the compiler cannot check that the index and the field type agree.
      this.provideContextProvider = DoubleCheck.provider((Provider) new ContextAndAddressRepositoryFactory(appModuleParam, applicationFactory, 0));
      // Preferences depend on the Context from the line above. GarteBexApi, DataRepository and
      // App.inject all read this provider later.
      this.providePreferencesProvider = DoubleCheck.provider(new PreferencesFactory(commonModuleParam, provideContextProvider));
      // Both this and the next provider wrap factories over the same RouterHolder instance, and
      // caching keeps exactly one NavigatorHolder and one Router per component.
      this.provideNavigatorHolderProvider = DoubleCheck.provider(new NavigatorHolderFactory(uRouterModuleParam));
      this.routerProvider = DoubleCheck.provider(new RouterFactory(uRouterModuleParam));
      this.garteBexApiProvider = DoubleCheck.provider(new RxBusFactory(garteBexApiModuleParam));
      // AppState needs Context. Both GarteBexApiFactory and DataRepositoryFactory take it, so this
      // line must stay above 624 and 627.
      this.appStateProvider = DoubleCheck.provider(new AppStateFactory(commonModuleParam, provideContextProvider));
      // With index 1 and DatabaseModule this factory yields the InfoDatabase; further down, index
      // 0 of the same class with NetworkModule yields the LocationSource. The module object passed
      // therefore changes with the index.
      this.infoDatabaseProvider = DoubleCheck.provider((Provider) new DatabaseAndAddressDaoFactory(databaseModuleParam, provideContextProvider, 1));
      // Must follow infoDatabaseProvider. A factory constructor receives the field's current
      // value, so reading the field before it is assigned would capture null, and the failure
      // would only surface at the first get().
      this.addressRepoProvider = DoubleCheck.provider((Provider) new ContextAndAddressRepositoryFactory(commonModuleParam, infoDatabaseProvider, 1));
      // DefaultValues depends only on NetworkModule, so this line could sit anywhere before
      // DataRepositoryFactory.
      this.defaultValuesProvider = DoubleCheck.provider(new DefaultValuesFactory(commonModuleParam));
      // AddressDao is read by both GarteBexApiFactory (624) and DataRepositoryFactory (627), so it
      // must be assigned before either.
      this.addressDaoProvider = DoubleCheck.provider((Provider) new DatabaseAndAddressDaoFactory(commonModuleParam, provideContextProvider, 0));
      // All three providers passed here are assigned above. rxUtilsModuleParam is used only by
      // this factory.
      this.garteBexServiceProvider = DoubleCheck.provider(new GarteBexApiFactory(rxUtilsModuleParam, appStateProvider, addressDaoProvider, providePreferencesProvider));
      // Depends on the GarteBexApi built on the line above, plus Context.
      this.garteBexRepositoryProvider = DoubleCheck.provider(new GarteBexRepositoryFactory(commonModuleParam, provideContextProvider, garteBexServiceProvider));
      // Index 1 yields the MediaSource; the same class with index 0 and the second ByteMatcher
      // builds the TariffsPresenter further down.
      this.provideNotificationDaoProvider = DoubleCheck.provider((Provider) new NotificationsDaoAndTariffsFactory(commonModuleParam, provideContextProvider, 1));
      // Takes seven providers, all assigned above: preferences, appState, addressRepo,
      // defaultValues, garteBexRepository, addressDao and notifications dao. Every line after this
      // one reads repositoryProvider.
      this.repositoryProvider = DoubleCheck.provider(new DataRepositoryFactory(providePreferencesProvider, appStateProvider, addressRepoProvider, defaultValuesProvider, garteBexRepositoryProvider, addressDaoProvider, provideNotificationDaoProvider));
      // SourceFactory index 1 yields ProfilePrefs; indexes 0 and 2 of the same class yield
      // AvailabilityApi and CountryApi. Every factory from here on reads repositoryProvider, which
      // is why it must already be assigned.
      this.profilePrefsFactory = new SourceFactory(repositoryProvider, 1);
      this.profilePrefsProvider = DoubleCheck.provider(profilePrefsFactory);
      this.availabilityApiFactory = new SourceFactory(repositoryProvider, 0);
      this.availabilityApiProvider = DoubleCheck.provider(availabilityApiFactory);
      // DataSourceFactory index 2 yields the PreferencesStore; index 0 yields the tariffs source
      // and index 1 the HitchhikeApi.
      this.preferencesStoreFactory = new DataSourceFactory(repositoryProvider, 2);
      this.preferencesStoreProvider = DoubleCheck.provider(preferencesStoreFactory);
      // ApiSourceFactory index 1 yields the RideApi; index 0 yields the loyalty source for
      // BonusPaymentPresenterFactory.
      this.rideApiFactory = new ApiSourceFactory(repositoryProvider, 1);
      this.rideApiProvider = DoubleCheck.provider(rideApiFactory);
      // RepositoryFactory index 0 yields the SessionRepository; index 1 yields the PromoCodeApi.
      this.sessionRepositoryFactory = new RepositoryFactory(repositoryProvider, 0);
      this.sessionRepositoryProvider = DoubleCheck.provider(sessionRepositoryFactory);
      this.authApiFactory = new SourceFactory(repositoryProvider, 2);
      this.authApiProvider = DoubleCheck.provider(authApiFactory);
      // ServiceSourceFactory index 1 yields the ShopApi; index 0 yields the OrderHistoryApi.
      this.addressApiFactory = new ServiceSourceFactory(repositoryProvider, 1);
      this.addressApiProvider = DoubleCheck.provider(addressApiFactory);
      // Only the resulting TariffsPresenter is cached; the source itself stays an uncached
      // factory.
      this.tariffsSource = new DataSourceFactory(repositoryProvider, 0);
      this.tariffsProvider = DoubleCheck.provider((Provider) new NotificationsDaoAndTariffsFactory(datasourceModuleParam, tariffsSource, 0));
      this.loyaltySource = new ApiSourceFactory(repositoryProvider, 0);
      // Must follow preferencesStoreProvider, garteBexApiProvider and routerProvider, whose
      // current values it captures. The cached result is the one BonusPaymentPresenter given to
      // every InfoBottomSheet.
      this.bonusPaymentPresenterProvider = DoubleCheck.provider(new BonusPaymentPresenterFactory(datasourceModuleParam, loyaltySource, preferencesStoreProvider, garteBexApiProvider, routerProvider));
      this.orderHistorySource = new ServiceSourceFactory(repositoryProvider, 0);
      // Cached OrderHistoryApi from index 0 of ServiceSourceFactory.
      this.orderHistoryApiProvider = DoubleCheck.provider(orderHistorySource);
      this.hitchhikeSource = new DataSourceFactory(repositoryProvider, 1);
      // Cached HitchhikeApi from DataSourceFactory index 1.
      this.hitchhikeProvider = DoubleCheck.provider(hitchhikeSource);
      this.promoCodeApiFactory = new RepositoryFactory(repositoryProvider, 1);
      // Last binding wired; nothing later in initialize() depends on it.
      this.promoCodeApiProvider = DoubleCheck.provider(promoCodeApiFactory);
    }

    /**
     * Builds a dispatcher holding only the two app-level classes, so this dispatcher has no screen
     * entries; those exist only in the maps built by
     * MainActivityComponentImpl.buildFragmentInjector().
     */
    @Override
    public final void inject(App instance) {
      App app = (App) instance;
      // Size hint 2 matches the two puts that follow.
      MapBuilder mapBuilder = MapBuilder.newMapBuilder(2);
      mapBuilder.put(MainActivity.class, mainActivityInjectorFactoryProvider);
      mapBuilder.put(GarteBexFirebaseMessagingService.class, garteBexMessagingInjectorProvider);
      Injection.injectAndroidInjector(app, DispatchingAndroidInjector_Factory.newInstance(mapBuilder.build(), Collections.emptyMap()));
      // App receives the same preferences provider output that also feeds GarteBexApiFactory and
      // DataRepositoryFactory.
      app.preferences = providePreferencesProvider.get();
    }

    /**
     * Each helper builds a new repository around the one cached DataRepository on every call, so
     * two helper calls give two distinct wrappers over shared data. This one is called only by
     * RatingFragmentInjector.
     */
    static RatingRepository ratingRepository(AppComponentImpl appComponent) {
      return new RatingRepository(appComponent.repositoryProvider.get());
    }

    /**
     * Called by more injectors than any other helper except serviceRepository; each caller
     * receives its own instance.
     */
    static SettingsRepository settingsRepository(AppComponentImpl appComponent) {
      return new SettingsRepository(appComponent.repositoryProvider.get());
    }

    /**
     * Used by MainPresenter and by the map, address, geocoding, history details, order processing
     * and service-zone screens.
     */
    static LocationAddressRepository locationAddressRepository(AppComponentImpl appComponent) {
      return new LocationAddressRepository(appComponent.repositoryProvider.get());
    }

    /**
     * ServiceRepository is the only helper that also takes the RxBusCommon value from
     * garteBexApiProvider, in addition to the DataRepository.
     */
    static ServiceRepository serviceRepository(AppComponentImpl appComponent) {
      return new ServiceRepository(appComponent.repositoryProvider.get(), appComponent.garteBexApiProvider.get());
    }

    /**
     * Used by the splash, promo code, sliding menu, order creation and all bonus screens.
     */
    static BonusRepository bonusRepository(AppComponentImpl appComponent) {
      return new BonusRepository(appComponent.repositoryProvider.get());
    }

    static ProfileRepository profileRepository(AppComponentImpl appComponent) {
      return new ProfileRepository(appComponent.repositoryProvider.get());
    }

    /**
     * Used by MainPresenter and by the splash, departure map and both order creation screens.
     */
    static FlagsRepository flagsRepository(AppComponentImpl appComponent) {
      return new FlagsRepository(appComponent.repositoryProvider.get());
    }

    /**
     * Used by both order creation screens, payment selection, replenishment selection and order
     * processing.
     */
    static PaymentCardRepository paymentCardRepository(AppComponentImpl appComponent) {
      return new PaymentCardRepository(appComponent.repositoryProvider.get());
    }

    /**
     * Used only by history details and order processing.
     */
    static OrderDetailsRepository orderDetailsRepository(AppComponentImpl appComponent) {
      return new OrderDetailsRepository(appComponent.repositoryProvider.get());
    }

    /**
     * Used by one-screen order creation, the departure map and order processing.
     */
    static RouteEstimateRepository routeEstimateRepository(AppComponentImpl appComponent) {
      return new RouteEstimateRepository(appComponent.repositoryProvider.get());
    }

    /**
     * Used only by the two geocoding presenters.
     */
    static AddressSearchRepository addressSearchRepository(AppComponentImpl appComponent) {
      return new AddressSearchRepository(appComponent.repositoryProvider.get());
    }

    /**
     * Used only by one-screen order creation and the departure map.
     */
    static NearestDriversRepository nearestDriversRepository(AppComponentImpl appComponent) {
      return new NearestDriversRepository(appComponent.repositoryProvider.get());
    }
  }

  // Fills the messaging service's two fields from cached providers. The injector keeps only the
  // app component, so it can serve any number of service instances.
  private static final class GarteBexMessagingInjector implements AndroidInjector<GarteBexFirebaseMessagingService> {
    private final AppComponentImpl appComponent;

    GarteBexMessagingInjector(AppComponentImpl appComponent) {

      this.appComponent = appComponent;
    }

    @Override
    public void inject(GarteBexFirebaseMessagingService instance) {
      // The first get() on a DoubleCheck provider runs its factory, so whichever of the service,
      // App or a presenter reads repositoryProvider first pays for building the DataRepository.
      instance.generalDataSource = appComponent.repositoryProvider.get();
      instance.rxBusCommon = appComponent.garteBexApiProvider.get();
    }
  }

  // Injects ProcessingDestinationAddressFragment. Its factory makes a new instance for each
  // injection, and it carries no state beyond the two component references; the same shape repeats
  // in every screen injector below.
  private static final class ProcessingDestinationAddressFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    ProcessingDestinationAddressFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      // The raw AndroidInjector signature takes Object; any other type fails this cast with
      // ClassCastException before a field is set, and the same holds in every injector below.
      ProcessingDestinationAddressFragment fragment = (ProcessingDestinationAddressFragment) instance;
      // The dispatcher is set before the presenter. Each buildFragmentInjector() call allocates a
      // new map, so this fragment's children resolve against a dispatcher of their own.
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // The presenter is new per injection, but both arguments are the cached RideApi and Router,
      // so it shares them with every other screen.
      fragment.presenter = new ProcessingDestinationAddressPresenter(appComponent.rideApiProvider.get(),
          appComponent.routerProvider.get());
    }
  }

  // Injects SplashFragment; its presenter takes ten arguments, half of them repositories built by
  // the static helpers.
  private static final class SplashFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    SplashFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      SplashFragment fragment = (SplashFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // serviceRepository, settingsRepository, flagsRepository, locationAddressRepository and
      // bonusRepository each build a new wrapper over the cached DataRepository. The router, ride
      // API, preferences store, availability API and profile prefs are cached app-wide instances.
      fragment.presenter = new SplashPresenter(appComponent.routerProvider.get(),
          AppComponentImpl.serviceRepository(appComponent), AppComponentImpl.settingsRepository(appComponent),
          appComponent.rideApiProvider.get(), appComponent.preferencesStoreProvider.get(),
          AppComponentImpl.flagsRepository(appComponent), AppComponentImpl.locationAddressRepository(appComponent),
          appComponent.availabilityApiProvider.get(), appComponent.profilePrefsProvider.get(),
          AppComponentImpl.bonusRepository(appComponent));
    }
  }

  // Injects RatingFragment; it is the only injector that calls the ratingRepository helper.
  private static final class RatingFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    RatingFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      RatingFragment fragment = (RatingFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // The last argument is the cached RxBusCommon from garteBexApiProvider, the same instance
      // MainPresenter and the messaging service receive.
      fragment.presenter = new RatingPresenter(appComponent.routerProvider.get(),
          AppComponentImpl.ratingRepository(appComponent), AppComponentImpl.settingsRepository(appComponent),
          appComponent.garteBexApiProvider.get());
    }
  }

  // Injects HitchhikingEditTicketFragment with the same three dependencies, in the same order, as
  // the create-ticket and filter injectors.
  private static final class HitchhikingEditTicketFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    HitchhikingEditTicketFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      HitchhikingEditTicketFragment fragment = (HitchhikingEditTicketFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // hitchhikeProvider holds the cached HitchhikeApi from DataSourceFactory index 1; the edit,
      // create, filter, my-orders and sliding-menu presenters all receive that one instance.
      fragment.presenter = new HitchhikingEditTicketPresenter(appComponent.routerProvider.get(),
          appComponent.hitchhikeProvider.get(), AppComponentImpl.serviceRepository(appComponent));
    }
  }

  // Injects HitchhikingCreateTicketFragment; this injector differs from the edit-ticket one only
  // in the fragment and presenter classes.
  private static final class HitchhikingCreateTicketFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    HitchhikingCreateTicketFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      HitchhikingCreateTicketFragment fragment = (HitchhikingCreateTicketFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // Router and HitchhikeApi are cached instances; only the ServiceRepository is a new object
      // per injection.
      fragment.presenter = new HitchhikingCreateTicketPresenter(appComponent.routerProvider.get(),
          appComponent.hitchhikeProvider.get(), AppComponentImpl.serviceRepository(appComponent));
    }
  }

  // Injects MyOrdersFragment; it is one of two presenters in this file that take the Context
  // directly, the other being OrderProcessingPresenter.
  private static final class MyOrdersFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    MyOrdersFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      MyOrdersFragment fragment = (MyOrdersFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // provideContextProvider yields the cached Context built by AppModule from the Application,
      // not the fragment's or the activity's own context.
      fragment.presenter = new MyOrdersPresenter(appComponent.routerProvider.get(),
          appComponent.provideContextProvider.get(), appComponent.hitchhikeProvider.get(),
          AppComponentImpl.serviceRepository(appComponent));
    }
  }

  // Injects HitchhikingFilterFragment; like the ticket injectors, it passes the Router first, then
  // the cached HitchhikeApi, then a new ServiceRepository.
  private static final class HitchhikingFilterFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    HitchhikingFilterFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      HitchhikingFilterFragment fragment = (HitchhikingFilterFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new HitchhikingFilterPresenter(appComponent.routerProvider.get(),
          appComponent.hitchhikeProvider.get(), AppComponentImpl.serviceRepository(appComponent));
    }
  }

  // Injects TestMapFragment without touching the app component: its factory hands it only the
  // activity component, and its presenter has no dependencies.
  private static final class TestMapFragmentInjector implements AndroidInjector {
    private final MainActivityComponentImpl mainActivityComponentImpl;

    TestMapFragmentInjector(MainActivityComponentImpl mainActivityComponentImpl) {
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      TestMapFragment fragment = (TestMapFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // A no-argument presenter, so this screen receives none of the shared app-wide instances.
      fragment.presenter = new TestMapPresenter();
    }
  }

  // Injects PromoCodeFragment, the only screen given the PromoCodeApi.
  private static final class PromoCodeFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    PromoCodeFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      PromoCodeFragment fragment = (PromoCodeFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // PromoCodeApi and Router are cached; BonusRepository and SettingsRepository are new
      // wrappers created for this injection.
      fragment.presenter = new PromoCodePresenter(appComponent.promoCodeApiProvider.get(),
          AppComponentImpl.bonusRepository(appComponent), AppComponentImpl.settingsRepository(appComponent),
          appComponent.routerProvider.get());
    }
  }

  // Takes thirteen presenter arguments, mixing provider values with five new helper-built
  // repositories. After the presenter, it also sets tariffPresenter from the app-level tariffs
  // provider, so both fields are filled before inject returns.
  private static final class OneScreenOrderCreationFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    OneScreenOrderCreationFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      OneScreenOrderCreationFragment fragment = (OneScreenOrderCreationFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // Argument order must match the presenter's constructor. The RxBusCommon, preferences store,
      // profile prefs, router, ride API and shop API are app-wide single instances, while every
      // AppComponentImpl helper call here builds a new repository.
      fragment.presenter = new OneScreenOrderCreationPresenter(appComponent.garteBexApiProvider.get(),
          appComponent.preferencesStoreProvider.get(), AppComponentImpl.flagsRepository(appComponent),
          appComponent.profilePrefsProvider.get(), AppComponentImpl.bonusRepository(appComponent),
          AppComponentImpl.paymentCardRepository(appComponent), appComponent.routerProvider.get(),
          AppComponentImpl.serviceRepository(appComponent), AppComponentImpl.locationAddressRepository(appComponent),
          AppComponentImpl.routeEstimateRepository(appComponent), appComponent.rideApiProvider.get(),
          AppComponentImpl.nearestDriversRepository(appComponent), appComponent.addressApiProvider.get());
      // tariffsProvider's first get() builds the TariffsPresenter from the second ByteMatcher and
      // tariffsSource; later calls from either order screen return that same object.
      fragment.tariffPresenter = appComponent.tariffsProvider.get();
    }
  }

  // Injects MapImplementationFragment; its presenter receives the cached ShopApi first, ahead of
  // the RxBusCommon and the Router.
  private static final class MapImplementationFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    MapImplementationFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      MapImplementationFragment fragment = (MapImplementationFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // ServiceRepository and LocationAddressRepository are new per injection; the first three
      // arguments are cached.
      fragment.presenter = new MapImplementationPresenter(appComponent.addressApiProvider.get(),
          appComponent.garteBexApiProvider.get(), appComponent.routerProvider.get(),
          AppComponentImpl.serviceRepository(appComponent), AppComponentImpl.locationAddressRepository(appComponent));
    }
  }

  // Injects DepartureMapFragment; its eleven-argument presenter draws on route estimation, nearest
  // drivers and flags as well as address and ride data.
  private static final class DepartureMapFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    DepartureMapFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      DepartureMapFragment fragment = (DepartureMapFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // Five arguments come from helpers (location address, service, nearest drivers, route
      // estimate, flags) and six from cached providers. The call starts with three repositories
      // rather than the router.
      fragment.presenter = new DepartureMapPresenter(AppComponentImpl.locationAddressRepository(appComponent),
          AppComponentImpl.serviceRepository(appComponent), AppComponentImpl.nearestDriversRepository(appComponent),
          appComponent.routerProvider.get(), appComponent.garteBexApiProvider.get(),
          AppComponentImpl.routeEstimateRepository(appComponent), appComponent.profilePrefsProvider.get(),
          appComponent.preferencesStoreProvider.get(), AppComponentImpl.flagsRepository(appComponent),
          appComponent.rideApiProvider.get(), appComponent.addressApiProvider.get());
    }
  }

  // Injects QrCodeGenerateFragment; its presenter needs only the shared Router.
  private static final class QrCodeGenerateFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    QrCodeGenerateFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      QrCodeGenerateFragment fragment = (QrCodeGenerateFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new QrCodeGeneratePresenter(appComponent.routerProvider.get());
    }
  }

  // Injects BonusHistoryFragment with a new BonusRepository and the cached Router.
  private static final class BonusHistoryFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    BonusHistoryFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      BonusHistoryFragment fragment = (BonusHistoryFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // BonusRepository comes first here, while the basic-type and registration injectors pass the
      // Router first; each call follows its own presenter's constructor.
      fragment.presenter = new BonusHistoryPresenter(AppComponentImpl.bonusRepository(appComponent),
          appComponent.routerProvider.get());
    }
  }

  // Injects GoogleMapFragment; like MapFragmentInjector, it sets only the child dispatcher and
  // never reads the app component.
  private static final class GoogleMapFragmentInjector implements AndroidInjector {
    private final MainActivityComponentImpl mainActivityComponentImpl;

    GoogleMapFragmentInjector(MainActivityComponentImpl mainActivityComponentImpl) {
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    /**
     * The cast and the assignment share one statement, so a wrong instance type throws
     * ClassCastException with no field set.
     */
    @Override
    public final void inject(Object instance) {
      ((GoogleMapFragment) instance).androidInjector = mainActivityComponentImpl.buildFragmentInjector();
    }
  }

  // Injects MapFragment from the map2 package; this injector sets no presenter.
  private static final class MapFragmentInjector implements AndroidInjector {
    private final MainActivityComponentImpl mainActivityComponentImpl;

    MapFragmentInjector(MainActivityComponentImpl mainActivityComponentImpl) {
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    /**
     * The single assignment gives the map fragment a fresh dispatcher built from the activity
     * component's providers.
     */
    @Override
    public final void inject(Object instance) {
      ((MapFragment) instance).androidInjector = mainActivityComponentImpl.buildFragmentInjector();
    }
  }

  // Injects AboutAppFragment with a new SettingsRepository and the cached Router.
  private static final class AboutAppFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    AboutAppFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      AboutAppFragment fragment = (AboutAppFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new AboutAppPresenter(AppComponentImpl.settingsRepository(appComponent),
          appComponent.routerProvider.get());
    }
  }

  // Injects EditOrderCommentFragment; all four presenter arguments are cached app-wide instances,
  // so no repository is built per injection.
  private static final class EditOrderCommentFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    EditOrderCommentFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      EditOrderCommentFragment fragment = (EditOrderCommentFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new EditOrderCommentPresenter(appComponent.routerProvider.get(),
          appComponent.garteBexApiProvider.get(), appComponent.preferencesStoreProvider.get(),
          appComponent.rideApiProvider.get());
    }
  }

  // Injects EditOrderOptionsFragment with three cached values and one new ServiceRepository.
  private static final class EditOrderOptionsFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    EditOrderOptionsFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      EditOrderOptionsFragment fragment = (EditOrderOptionsFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new EditOrderOptionsPresenter(appComponent.routerProvider.get(),
          appComponent.garteBexApiProvider.get(), appComponent.rideApiProvider.get(),
          AppComponentImpl.serviceRepository(appComponent));
    }
  }

  // Injects TabGeocodingFragment; its presenter gets no Router.
  private static final class TabGeocodingFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    TabGeocodingFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      TabGeocodingFragment fragment = (TabGeocodingFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // OrderHistoryApi and ShopApi are cached; AddressSearchRepository is built here, and
      // separately again for GeocodingPresenter.
      fragment.presenter = new TabGeocodingPresenter(appComponent.orderHistoryApiProvider.get(),
          appComponent.addressApiProvider.get(), AppComponentImpl.addressSearchRepository(appComponent));
    }
  }

  // Injects GeocodingFragment; its nine-argument presenter combines search, location, settings and
  // ride dependencies.
  private static final class GeocodingFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    GeocodingFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      GeocodingFragment fragment = (GeocodingFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // Four repositories are built here (service, settings, location address, address search);
      // the other five arguments are cached.
      fragment.presenter = new GeocodingPresenter(appComponent.routerProvider.get(),
          AppComponentImpl.serviceRepository(appComponent), appComponent.profilePrefsProvider.get(),
          AppComponentImpl.settingsRepository(appComponent), appComponent.preferencesStoreProvider.get(),
          appComponent.rideApiProvider.get(), appComponent.garteBexApiProvider.get(),
          AppComponentImpl.locationAddressRepository(appComponent), AppComponentImpl.addressSearchRepository(appComponent));
    }
  }

  // Injects SettingsFragment with two new repositories, the cached PreferencesStore and the
  // Router.
  private static final class SettingsFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    SettingsFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      SettingsFragment fragment = (SettingsFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new SettingsPresenter(AppComponentImpl.settingsRepository(appComponent),
          AppComponentImpl.serviceRepository(appComponent), appComponent.preferencesStoreProvider.get(),
          appComponent.routerProvider.get());
    }
  }

  // Injects SlidingMenuFragment, the only screen outside the hitchhiking package whose presenter
  // is given the HitchhikeApi.
  private static final class SlidingMenuFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    SlidingMenuFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      SlidingMenuFragment fragment = (SlidingMenuFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // Eight arguments: three helper-built repositories (bonus, settings, service) and five
      // cached values, with the RxBusCommon last.
      fragment.presenter = new SlidingMenuPresenter(appComponent.routerProvider.get(),
          appComponent.preferencesStoreProvider.get(), appComponent.profilePrefsProvider.get(),
          AppComponentImpl.bonusRepository(appComponent), AppComponentImpl.settingsRepository(appComponent),
          AppComponentImpl.serviceRepository(appComponent), appComponent.hitchhikeProvider.get(),
          appComponent.garteBexApiProvider.get());
    }
  }

  // Injects FailScreenFragment with the Router and a new SettingsRepository.
  private static final class FailScreenFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    FailScreenFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      FailScreenFragment fragment = (FailScreenFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new FailScreenPresenter(appComponent.routerProvider.get(),
          AppComponentImpl.settingsRepository(appComponent));
    }
  }

  // Injects TimePickerFragment; both presenter arguments are cached, so every time picker shares
  // its PreferencesStore with the order screens.
  private static final class TimePickerFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    TimePickerFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      TimePickerFragment fragment = (TimePickerFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new TimePickerPresenter(appComponent.routerProvider.get(),
          appComponent.preferencesStoreProvider.get());
    }
  }

  // Injects OrderProlongationFragment with Router, RxBusCommon and RideApi, the same set and order
  // OrderWaitingFragmentInjector uses.
  private static final class OrderProlongationFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    OrderProlongationFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      OrderProlongationFragment fragment = (OrderProlongationFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new OrderProlongationPresenter(appComponent.routerProvider.get(),
          appComponent.garteBexApiProvider.get(), appComponent.rideApiProvider.get());
    }
  }

  // Injects HistoryDetailsFragment; its presenter takes both the cached OrderHistoryApi and a new
  // OrderDetailsRepository, plus ride and location data.
  private static final class HistoryDetailsFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    HistoryDetailsFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      HistoryDetailsFragment fragment = (HistoryDetailsFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // Four helpers run here (service, location address, order details, settings); router,
      // RxBusCommon, PreferencesStore, OrderHistoryApi and RideApi are cached.
      fragment.presenter = new HistoryDetailsPresenter(appComponent.routerProvider.get(),
          appComponent.garteBexApiProvider.get(), AppComponentImpl.serviceRepository(appComponent),
          appComponent.preferencesStoreProvider.get(), appComponent.orderHistoryApiProvider.get(),
          AppComponentImpl.locationAddressRepository(appComponent), appComponent.rideApiProvider.get(),
          AppComponentImpl.orderDetailsRepository(appComponent), AppComponentImpl.settingsRepository(appComponent));
    }
  }

  // Injects HistoryFragment with the Router and the cached OrderHistoryApi; no repository is
  // built.
  private static final class HistoryFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    HistoryFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      HistoryFragment fragment = (HistoryFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new HistoryPresenter(appComponent.routerProvider.get(),
          appComponent.orderHistoryApiProvider.get());
    }
  }

  // Injects OrderWaitingFragment; every argument is cached, so a repeated injection allocates only
  // the presenter and a dispatcher.
  private static final class OrderWaitingFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    OrderWaitingFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      OrderWaitingFragment fragment = (OrderWaitingFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new OrderWaitingPresenter(appComponent.routerProvider.get(),
          appComponent.garteBexApiProvider.get(), appComponent.rideApiProvider.get());
    }
  }

  // Injects AdditionCardFragment; its presenter needs only the Router.
  private static final class AdditionCardFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    AdditionCardFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      AdditionCardFragment fragment = (AdditionCardFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new AdditionCardPresenter(appComponent.routerProvider.get());
    }
  }

  // Injects ReplenishmentFragment with a presenter that takes only the Router.
  private static final class ReplenishmentFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    ReplenishmentFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      ReplenishmentFragment fragment = (ReplenishmentFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new ReplenishmentPresenter(appComponent.routerProvider.get());
    }
  }

  // Injects ReplenishmentSelectionFragment with the Router and a new PaymentCardRepository.
  private static final class ReplenishmentSelectionFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    ReplenishmentSelectionFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      ReplenishmentSelectionFragment fragment = (ReplenishmentSelectionFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new ReplenishmentSelectionPresenter(appComponent.routerProvider.get(),
          AppComponentImpl.paymentCardRepository(appComponent));
    }
  }

  // Injects PaymentSelectionFragment; of its six arguments, ServiceRepository and
  // PaymentCardRepository are built here and the other four are cached.
  private static final class PaymentSelectionFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    PaymentSelectionFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      PaymentSelectionFragment fragment = (PaymentSelectionFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new PaymentSelectionPresenter(appComponent.routerProvider.get(),
          appComponent.garteBexApiProvider.get(), AppComponentImpl.serviceRepository(appComponent),
          appComponent.preferencesStoreProvider.get(), AppComponentImpl.paymentCardRepository(appComponent),
          appComponent.rideApiProvider.get());
    }
  }

  // Injects InfoBottomSheet, the one screen whose presenter is not constructed in its injector but
  // taken from a cached provider.
  private static final class InfoBottomSheetInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    InfoBottomSheetInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      InfoBottomSheet sheet = (InfoBottomSheet) instance;
      sheet.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // bonusPaymentPresenterProvider is a DoubleCheck provider, so every sheet injected from any
      // activity component of this app component receives the same BonusPaymentPresenter instance
      // and whatever state it holds.
      sheet.presenter = appComponent.bonusPaymentPresenterProvider.get();
    }
  }

  // Injects AddressDetailsEditFragment; all six presenter arguments are cached app-wide values.
  private static final class AddressDetailsEditFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    AddressDetailsEditFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      AddressDetailsEditFragment fragment = (AddressDetailsEditFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new AddressDetailsEditPresenter(appComponent.routerProvider.get(),
          appComponent.garteBexApiProvider.get(), appComponent.profilePrefsProvider.get(),
          appComponent.preferencesStoreProvider.get(), appComponent.addressApiProvider.get(),
          appComponent.rideApiProvider.get());
    }
  }

  // Injects OrdersListFragment; RideApi comes first, then a new SettingsRepository and the Router.
  private static final class OrdersListFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    OrdersListFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      OrdersListFragment fragment = (OrdersListFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new OrdersListPresenter(appComponent.rideApiProvider.get(),
          AppComponentImpl.settingsRepository(appComponent), appComponent.routerProvider.get());
    }
  }

  // Injects OrderProcessingFragment; at thirteen arguments its presenter ties with
  // OneScreenOrderCreationPresenter as the largest in this file.
  private static final class OrderProcessingFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    OrderProcessingFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      OrderProcessingFragment fragment = (OrderProcessingFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // The Context is the cached application-level one. Values returned by AppComponentImpl
      // helpers are new objects, and the remaining arguments are cached.
      fragment.presenter = new OrderProcessingPresenter(appComponent.provideContextProvider.get(),
          appComponent.garteBexApiProvider.get(), appComponent.routerProvider.get(),
          AppComponentImpl.serviceRepository(appComponent), AppComponentImpl.orderDetailsRepository(appComponent),
          AppComponentImpl.routeEstimateRepository(appComponent), AppComponentImpl.paymentCardRepository(appComponent),
          AppComponentImpl.settingsRepository(appComponent), AppComponentImpl.settingsRepository(appComponent),
          appComponent.rideApiProvider.get(), appComponent.preferencesStoreProvider.get(),
          AppComponentImpl.locationAddressRepository(appComponent), appComponent.addressApiProvider.get());
    }
  }

  // Injects OrderCompletionFragment with four cached values and two new repositories (service,
  // settings).
  private static final class OrderCompletionFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    OrderCompletionFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      OrderCompletionFragment fragment = (OrderCompletionFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new OrderCompletionPresenter(appComponent.routerProvider.get(),
          appComponent.rideApiProvider.get(), appComponent.preferencesStoreProvider.get(),
          AppComponentImpl.serviceRepository(appComponent), AppComponentImpl.settingsRepository(appComponent),
          appComponent.garteBexApiProvider.get());
    }
  }

  // Ten presenter arguments, then tariffPresenter from the shared tariffs provider, the same
  // pattern as OneScreenOrderCreationFragmentInjector.
  private static final class OrderCreationMapFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    OrderCreationMapFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      OrderCreationMapFragment fragment = (OrderCreationMapFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // The first nine arguments match OneScreenOrderCreationPresenter in type and order; this
      // call then ends with the ShopApi, leaving out route estimate, ride API and nearest drivers.
      fragment.presenter = new OrderCreationMapPresenter(appComponent.garteBexApiProvider.get(),
          appComponent.preferencesStoreProvider.get(), AppComponentImpl.flagsRepository(appComponent),
          appComponent.profilePrefsProvider.get(), AppComponentImpl.bonusRepository(appComponent),
          AppComponentImpl.paymentCardRepository(appComponent), appComponent.routerProvider.get(),
          AppComponentImpl.serviceRepository(appComponent), AppComponentImpl.locationAddressRepository(appComponent),
          appComponent.addressApiProvider.get());
      // This is the same cached TariffsPresenter object that OneScreenOrderCreationFragment
      // receives.
      fragment.tariffPresenter = appComponent.tariffsProvider.get();
    }
  }

  // Injects DestinationAddressesFragment; PreferencesStore leads, followed by a new
  // ServiceRepository and the Router.
  private static final class DestinationAddressesFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    DestinationAddressesFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      DestinationAddressesFragment fragment = (DestinationAddressesFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new DestinationAddressesPresenter(appComponent.preferencesStoreProvider.get(),
          AppComponentImpl.serviceRepository(appComponent), appComponent.routerProvider.get());
    }
  }

  // Injects WidgetOrderCheckFragment, the only screen whose presenter is given the DataRepository
  // itself instead of a wrapper around it.
  private static final class WidgetOrderCheckFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    WidgetOrderCheckFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      WidgetOrderCheckFragment fragment = (WidgetOrderCheckFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // Reading repositoryProvider hands over the single cached DataRepository, the same object
      // every helper repository wraps.
      fragment.presenter = new WidgetOrderCheckPresenter(appComponent.repositoryProvider.get());
    }
  }

  // Injects WidgetListAddressFragment with only the activity component, since its presenter takes
  // no arguments.
  private static final class WidgetListAddressFragmentInjector implements AndroidInjector {
    private final MainActivityComponentImpl mainActivityComponentImpl;

    WidgetListAddressFragmentInjector(MainActivityComponentImpl mainActivityComponentImpl) {
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      WidgetListAddressFragment fragment = (WidgetListAddressFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new WidgetListAddressPresenter();
    }
  }

  // Injects RangeOptionsFragment with the Router, the cached PreferencesStore and a new
  // ServiceRepository.
  private static final class RangeOptionsFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    RangeOptionsFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      RangeOptionsFragment fragment = (RangeOptionsFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new RangeOptionsPresenter(appComponent.routerProvider.get(),
          appComponent.preferencesStoreProvider.get(), AppComponentImpl.serviceRepository(appComponent));
    }
  }

  // Injects SearchOnMapFragment; its presenter takes seven arguments, two of them new
  // repositories.
  private static final class SearchOnMapFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    SearchOnMapFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      SearchOnMapFragment fragment = (SearchOnMapFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // serviceRepository and locationAddressRepository are built here; Router, PreferencesStore,
      // RideApi, RxBusCommon and ShopApi are cached.
      fragment.presenter = new SearchOnMapPresenter(appComponent.routerProvider.get(),
          AppComponentImpl.serviceRepository(appComponent), AppComponentImpl.locationAddressRepository(appComponent),
          appComponent.preferencesStoreProvider.get(), appComponent.rideApiProvider.get(),
          appComponent.garteBexApiProvider.get(), appComponent.addressApiProvider.get());
    }
  }

  // Injects NoServiceZoneFragment with ServiceNotSupportedPresenter, the same presenter class
  // ServiceNotSupportedFragment uses; each injection still gets its own instance.
  private static final class NoServiceZoneFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    NoServiceZoneFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      NoServiceZoneFragment fragment = (NoServiceZoneFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // A new LocationAddressRepository is the presenter's only dependency.
      fragment.presenter = new ServiceNotSupportedPresenter(AppComponentImpl.locationAddressRepository(appComponent));
    }
  }

  // Injects ServiceNotSupportedFragment; the body matches NoServiceZoneFragmentInjector except for
  // the class it casts to.
  private static final class ServiceNotSupportedFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    ServiceNotSupportedFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      ServiceNotSupportedFragment fragment = (ServiceNotSupportedFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new ServiceNotSupportedPresenter(AppComponentImpl.locationAddressRepository(appComponent));
    }
  }

  // Injects BonusInfoFragment with a presenter that takes only the Router.
  private static final class BonusInfoFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    BonusInfoFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      BonusInfoFragment fragment = (BonusInfoFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new BonusInfoPresenter(appComponent.routerProvider.get());
    }
  }

  // Injects BonusesTypeVipFragment; BonusRepository precedes Router, the reverse of the basic-type
  // and registration injectors.
  private static final class BonusesTypeVipFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    BonusesTypeVipFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      BonusesTypeVipFragment fragment = (BonusesTypeVipFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new BonusesTypeVipPresenter(AppComponentImpl.bonusRepository(appComponent),
          appComponent.routerProvider.get());
    }
  }

  // Injects BonusesTypeBasicFragment with the Router first, then a new BonusRepository.
  private static final class BonusesTypeBasicFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    BonusesTypeBasicFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      BonusesTypeBasicFragment fragment = (BonusesTypeBasicFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new BonusesTypeBasicPresenter(appComponent.routerProvider.get(),
          AppComponentImpl.bonusRepository(appComponent));
    }
  }

  // Injects BonusesRegistrationFragment with the same arguments, in the same order, as the
  // basic-type injector.
  private static final class BonusesRegistrationFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    BonusesRegistrationFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      BonusesRegistrationFragment fragment = (BonusesRegistrationFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new BonusesRegistrationPresenter(appComponent.routerProvider.get(),
          AppComponentImpl.bonusRepository(appComponent));
    }
  }

  // Injects MyAddressDetailsFragment with the Router and the cached ShopApi.
  private static final class MyAddressDetailsFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    MyAddressDetailsFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      MyAddressDetailsFragment fragment = (MyAddressDetailsFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new MyAddressDetailsPresenter(appComponent.routerProvider.get(),
          appComponent.addressApiProvider.get());
    }
  }

  // Injects MyAddressFragment; ShopApi and PreferencesStore are cached, while
  // LocationAddressRepository and ServiceRepository are new.
  private static final class MyAddressFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    MyAddressFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      MyAddressFragment fragment = (MyAddressFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new MyAddressPresenter(appComponent.routerProvider.get(),
          appComponent.addressApiProvider.get(), AppComponentImpl.locationAddressRepository(appComponent),
          appComponent.preferencesStoreProvider.get(), AppComponentImpl.serviceRepository(appComponent));
    }
  }

  // Injects EditProfileNameFragment with Router, RxBusCommon and ProfilePrefs, all cached; the
  // email injector passes the same three.
  private static final class EditProfileNameFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    EditProfileNameFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      EditProfileNameFragment fragment = (EditProfileNameFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new EditProfileNamePresenter(appComponent.routerProvider.get(),
          appComponent.garteBexApiProvider.get(), appComponent.profilePrefsProvider.get());
    }
  }

  // Injects EditProfileEmailFragment; its wiring is identical to the name-editing injector apart
  // from the classes.
  private static final class EditProfileEmailFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    EditProfileEmailFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      EditProfileEmailFragment fragment = (EditProfileEmailFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new EditProfileEmailPresenter(appComponent.routerProvider.get(),
          appComponent.garteBexApiProvider.get(), appComponent.profilePrefsProvider.get());
    }
  }

  // Injects ProfileFragment; SettingsRepository is the only argument built per injection.
  private static final class ProfileFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    ProfileFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      ProfileFragment fragment = (ProfileFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new ProfilePresenter(appComponent.routerProvider.get(),
          appComponent.garteBexApiProvider.get(), appComponent.rideApiProvider.get(),
          AppComponentImpl.settingsRepository(appComponent), appComponent.profilePrefsProvider.get());
    }
  }

  // Injects ConfirmRegistrationFragment, one of two screens given the CountryApi from
  // authApiProvider.
  private static final class ConfirmRegistrationFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    ConfirmRegistrationFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      ConfirmRegistrationFragment fragment = (ConfirmRegistrationFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      // CountryApi comes first here, while LoginPresenter takes it second; all four values are
      // cached.
      fragment.presenter = new ConfirmRegistrationPresenter(appComponent.authApiProvider.get(),
          appComponent.profilePrefsProvider.get(), appComponent.garteBexApiProvider.get(),
          appComponent.routerProvider.get());
    }
  }

  // Injects LoginFragment with Router, CountryApi and ProfilePrefs, all cached.
  private static final class LoginFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    LoginFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      LoginFragment fragment = (LoginFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new LoginPresenter(appComponent.routerProvider.get(), appComponent.authApiProvider.get(),
          appComponent.profilePrefsProvider.get());
    }
  }

  // Injects AgreementFragment with a presenter that takes only the Router.
  private static final class AgreementFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    AgreementFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      AgreementFragment fragment = (AgreementFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new AgreementPresenter(appComponent.routerProvider.get());
    }
  }

  // Injects ChatFragment; RideApi precedes the Router in this presenter's constructor.
  private static final class ChatFragmentInjector implements AndroidInjector {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    ChatFragmentInjector(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
      ChatFragment fragment = (ChatFragment) instance;
      fragment.androidInjector = mainActivityComponentImpl.buildFragmentInjector();
      fragment.presenter = new ChatPresenter(appComponent.rideApiProvider.get(), appComponent.routerProvider.get());
    }
  }

  // Every screen factory below has this shape: create() casts the instance to its class,
  // null-checks it and returns a new injector holding the component references. The instance
  // itself is never stored; the dispatcher passes it again to the injector's inject().
  static final class ProcessingDestinationAddressFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    ProcessingDestinationAddressFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      // A null reference passes the cast and then fails requireNonNull with NullPointerException;
      // an instance of another class fails the cast first with ClassCastException.
      Objects.requireNonNull((ProcessingDestinationAddressFragment) instance);
      return new ProcessingDestinationAddressFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes a new SplashFragmentInjector for each SplashFragment, passing both component references
  // through unchanged.
  static final class SplashFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    SplashFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((SplashFragment) instance);
      return new SplashFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes a RatingFragmentInjector per injection; that injector is the only caller of the
  // ratingRepository helper.
  static final class RatingFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    RatingFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((RatingFragment) instance);
      return new RatingFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the edit-ticket injector, which reads the router, HitchhikeApi and ServiceRepository
  // from the app component.
  static final class HitchhikingEditTicketFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    HitchhikingEditTicketFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((HitchhikingEditTicketFragment) instance);
      return new HitchhikingEditTicketFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the create-ticket injector; like the edit-ticket factory, it keeps both references so
  // the injector can build its child dispatcher.
  static final class HitchhikingCreateTicketFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    HitchhikingCreateTicketFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((HitchhikingCreateTicketFragment) instance);
      return new HitchhikingCreateTicketFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the my-orders injector, whose presenter also receives the application Context.
  static final class MyOrdersFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    MyOrdersFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((MyOrdersFragment) instance);
      return new MyOrdersFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the hitchhiking filter injector, which reads the router, HitchhikeApi and a new
  // ServiceRepository from the app component.
  static final class HitchhikingFilterFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    HitchhikingFilterFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((HitchhikingFilterFragment) instance);
      return new HitchhikingFilterFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // The returned injector takes only the activity component, because TestMapFragmentInjector reads
  // nothing from the app component.
  static final class TestMapFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    TestMapFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((TestMapFragment) instance);
      return new TestMapFragmentInjector(mainActivityComponentImpl);
    }
  }

  // Makes the promo code injector, the only path by which promoCodeApiProvider is read.
  static final class PromoCodeFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    PromoCodeFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((PromoCodeFragment) instance);
      return new PromoCodeFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the one-screen order creation injector, which fills both the presenter and
  // tariffPresenter.
  static final class OneScreenOrderCreationFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    OneScreenOrderCreationFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((OneScreenOrderCreationFragment) instance);
      return new OneScreenOrderCreationFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the map implementation injector; the dispatcher calls create() only when a
  // MapImplementationFragment is injected.
  static final class MapImplementationFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    MapImplementationFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((MapImplementationFragment) instance);
      return new MapImplementationFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the departure map injector, which builds five repositories per injection.
  static final class DepartureMapFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    DepartureMapFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((DepartureMapFragment) instance);
      return new DepartureMapFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the QR code injector, whose presenter needs only the Router.
  static final class QrCodeGenerateFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    QrCodeGenerateFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((QrCodeGenerateFragment) instance);
      return new QrCodeGenerateFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the bonus history injector, which passes a new BonusRepository and the Router.
  static final class BonusHistoryFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    BonusHistoryFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((BonusHistoryFragment) instance);
      return new BonusHistoryFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Like the test map and map factories, this one passes only the activity component to its
  // injector.
  static final class GoogleMapFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    GoogleMapFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((GoogleMapFragment) instance);
      return new GoogleMapFragmentInjector(mainActivityComponentImpl);
    }
  }

  // Makes a MapFragmentInjector from the activity component alone; the returned injector sets only
  // the child dispatcher.
  static final class MapFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    MapFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((MapFragment) instance);
      return new MapFragmentInjector(mainActivityComponentImpl);
    }
  }

  // Makes the about screen injector, which passes a new SettingsRepository and the Router.
  static final class AboutAppFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    AboutAppFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((AboutAppFragment) instance);
      return new AboutAppFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the order comment injector, whose presenter receives only cached values.
  static final class EditOrderCommentFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    EditOrderCommentFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((EditOrderCommentFragment) instance);
      return new EditOrderCommentFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the order options injector, which adds one new ServiceRepository to three cached values.
  static final class EditOrderOptionsFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    EditOrderOptionsFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((EditOrderOptionsFragment) instance);
      return new EditOrderOptionsFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the tab geocoding injector, which reads the OrderHistoryApi and ShopApi and builds an
  // AddressSearchRepository.
  static final class TabGeocodingFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    TabGeocodingFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((TabGeocodingFragment) instance);
      return new TabGeocodingFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the geocoding injector, which builds four repositories per injection.
  static final class GeocodingFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    GeocodingFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((GeocodingFragment) instance);
      return new GeocodingFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the settings screen injector; the cast guards against being handed a different fragment
  // class.
  static final class SettingsFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    SettingsFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((SettingsFragment) instance);
      return new SettingsFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the sliding menu injector, whose presenter receives the HitchhikeApi among eight
  // arguments.
  static final class SlidingMenuFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    SlidingMenuFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((SlidingMenuFragment) instance);
      return new SlidingMenuFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the fail screen injector, which passes the Router and a new SettingsRepository.
  static final class FailScreenFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    FailScreenFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((FailScreenFragment) instance);
      return new FailScreenFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the time picker injector, whose presenter receives the cached PreferencesStore.
  static final class TimePickerFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    TimePickerFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((TimePickerFragment) instance);
      return new TimePickerFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the order prolongation injector, which passes three cached values.
  static final class OrderProlongationFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    OrderProlongationFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((OrderProlongationFragment) instance);
      return new OrderProlongationFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the history details injector, the one that reads both OrderHistoryApi and a new
  // OrderDetailsRepository.
  static final class HistoryDetailsFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    HistoryDetailsFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((HistoryDetailsFragment) instance);
      return new HistoryDetailsFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the history list injector, which passes the Router and the OrderHistoryApi.
  static final class HistoryFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    HistoryFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((HistoryFragment) instance);
      return new HistoryFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the order waiting injector, which uses only cached providers.
  static final class OrderWaitingFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    OrderWaitingFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((OrderWaitingFragment) instance);
      return new OrderWaitingFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the card addition injector, whose presenter takes only the Router.
  static final class AdditionCardFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    AdditionCardFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((AdditionCardFragment) instance);
      return new AdditionCardFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the replenishment injector, whose presenter takes only the Router.
  static final class ReplenishmentFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    ReplenishmentFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((ReplenishmentFragment) instance);
      return new ReplenishmentFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the replenishment selection injector, which builds a PaymentCardRepository.
  static final class ReplenishmentSelectionFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    ReplenishmentSelectionFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((ReplenishmentSelectionFragment) instance);
      return new ReplenishmentSelectionFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the payment selection injector, which builds service and payment card repositories.
  static final class PaymentSelectionFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    PaymentSelectionFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((PaymentSelectionFragment) instance);
      return new PaymentSelectionFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the injector that assigns the shared BonusPaymentPresenter; it is reached through
  // CardInjectorFactoryProvider.
  static final class InfoBottomSheetInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    InfoBottomSheetInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((InfoBottomSheet) instance);
      return new InfoBottomSheetInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the address details editing injector, whose presenter receives only cached values.
  static final class AddressDetailsEditFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    AddressDetailsEditFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((AddressDetailsEditFragment) instance);
      return new AddressDetailsEditFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the orders list injector, which passes the RideApi, a new SettingsRepository and the
  // Router.
  static final class OrdersListFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    OrdersListFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((OrdersListFragment) instance);
      return new OrdersListFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the order processing injector, whose presenter takes thirteen arguments including the
  // Context.
  static final class OrderProcessingFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    OrderProcessingFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((OrderProcessingFragment) instance);
      return new OrderProcessingFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the order completion injector, which builds two repositories per injection.
  static final class OrderCompletionFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    OrderCompletionFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((OrderCompletionFragment) instance);
      return new OrderCompletionFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the order creation map injector, which fills both the presenter and tariffPresenter.
  static final class OrderCreationMapFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    OrderCreationMapFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((OrderCreationMapFragment) instance);
      return new OrderCreationMapFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the destination addresses injector, which passes the PreferencesStore, a new
  // ServiceRepository and the Router.
  static final class DestinationAddressesFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    DestinationAddressesFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((DestinationAddressesFragment) instance);
      return new DestinationAddressesFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the order check widget injector, which hands its presenter the DataRepository itself.
  static final class WidgetOrderCheckFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    WidgetOrderCheckFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((WidgetOrderCheckFragment) instance);
      return new WidgetOrderCheckFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // The returned injector needs only the activity component, since its presenter has no
  // constructor arguments.
  static final class WidgetListAddressFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    WidgetListAddressFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((WidgetListAddressFragment) instance);
      return new WidgetListAddressFragmentInjector(mainActivityComponentImpl);
    }
  }

  // Makes the range options injector, which passes the Router, the PreferencesStore and a new
  // ServiceRepository.
  static final class RangeOptionsFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    RangeOptionsFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((RangeOptionsFragment) instance);
      return new RangeOptionsFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the search-on-map injector, which builds two repositories per injection.
  static final class SearchOnMapFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    SearchOnMapFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((SearchOnMapFragment) instance);
      return new SearchOnMapFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the no-service-zone injector, which builds a ServiceNotSupportedPresenter.
  static final class NoServiceZoneFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    NoServiceZoneFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((NoServiceZoneFragment) instance);
      return new NoServiceZoneFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the service-not-supported injector; its wiring matches the no-service-zone one.
  static final class ServiceNotSupportedFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    ServiceNotSupportedFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((ServiceNotSupportedFragment) instance);
      return new ServiceNotSupportedFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the bonus info injector, whose presenter takes only the Router.
  static final class BonusInfoFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    BonusInfoFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((BonusInfoFragment) instance);
      return new BonusInfoFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the VIP bonus injector, which passes the BonusRepository ahead of the Router.
  static final class BonusesTypeVipFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    BonusesTypeVipFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((BonusesTypeVipFragment) instance);
      return new BonusesTypeVipFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the basic bonus injector, which passes the Router ahead of the BonusRepository.
  static final class BonusesTypeBasicFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    BonusesTypeBasicFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((BonusesTypeBasicFragment) instance);
      return new BonusesTypeBasicFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the bonus registration injector, which passes the Router and a new BonusRepository.
  static final class BonusesRegistrationFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    BonusesRegistrationFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((BonusesRegistrationFragment) instance);
      return new BonusesRegistrationFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the address details injector, which passes the Router and the ShopApi.
  static final class MyAddressDetailsFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    MyAddressDetailsFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((MyAddressDetailsFragment) instance);
      return new MyAddressDetailsFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the address list injector, which builds location address and service repositories.
  static final class MyAddressFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    MyAddressFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((MyAddressFragment) instance);
      return new MyAddressFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the name editing injector, whose presenter receives three cached values.
  static final class EditProfileNameFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    EditProfileNameFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((EditProfileNameFragment) instance);
      return new EditProfileNameFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the email editing injector, wired like the name editing one.
  static final class EditProfileEmailFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    EditProfileEmailFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((EditProfileEmailFragment) instance);
      return new EditProfileEmailFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the profile injector, which builds one SettingsRepository per injection.
  static final class ProfileFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    ProfileFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((ProfileFragment) instance);
      return new ProfileFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the registration confirmation injector, which reads the CountryApi.
  static final class ConfirmRegistrationFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    ConfirmRegistrationFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((ConfirmRegistrationFragment) instance);
      return new ConfirmRegistrationFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the login injector, which reads the CountryApi and ProfilePrefs.
  static final class LoginFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    LoginFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((LoginFragment) instance);
      return new LoginFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the agreement injector, whose presenter takes only the Router.
  static final class AgreementFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    AgreementFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((AgreementFragment) instance);
      return new AgreementFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Makes the chat injector, which passes the RideApi and the Router.
  static final class ChatFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponentImpl appComponent;
    private final MainActivityComponentImpl mainActivityComponentImpl;

    ChatFragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl mainActivityComponentImpl) {
      this.appComponent = appComponent;
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
      Objects.requireNonNull((ChatFragment) instance);
      return new ChatFragmentInjector(appComponent, mainActivityComponentImpl);
    }
  }

  // Each create() builds a whole MainActivityComponentImpl, including its 59 screen providers, for
  // the activity being injected; the activity instance is only null-checked.
  static final class MainActivityInjectorFactory implements AndroidInjector.Factory<MainActivity> {
    private final AppComponentImpl appComponent;

    MainActivityInjectorFactory(AppComponentImpl appComponent) {

      this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<MainActivity> create(MainActivity instance) {
      Objects.requireNonNull(instance);
      // The new subcomponent is itself the returned injector; the dispatcher then calls its
      // inject() with the same activity.
      return new MainActivityComponentImpl(appComponent);
    }
  }

  // Providers of the injector factories that the dispatchers map each class to. Every get() makes
  // a new factory over the same components.
  private abstract static class FragmentInjectorFactoryProvider implements Provider<Object> {
    /**
     * Subclasses read both component references through this field, so every factory and injector
     * they produce pairs this activity component with its own app component.
     */
    final MainActivityComponentImpl mainActivityComponentImpl;

    FragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      this.mainActivityComponentImpl = mainActivityComponentImpl;
    }
  }

  // Registered as the MainActivity entry in both App.inject's map and buildFragmentInjector()'s
  // map. Every get() returns a new factory, and every create() on that factory builds a new
  // activity component.
  private static final class MainActivityInjectorFactoryProvider implements Provider<Object> {
    private final AppComponentImpl appComponent;

    MainActivityInjectorFactoryProvider(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      return new MainActivityInjectorFactory(appComponent);
    }
  }

  // Serves the messaging-service key in both dispatchers; each get() allocates a factory bound
  // only to the app component.
  private static final class GarteBexMessagingInjectorFactoryProvider implements Provider<Object> {
    private final AppComponentImpl appComponent;

    GarteBexMessagingInjectorFactoryProvider(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      return new GarteBexMessagingInjectorFactory(appComponent);
    }
  }

  // The dispatcher calls get() when a ChatFragment is injected; the factory receives the app
  // component through the activity component's field.
  private static final class ChatFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    ChatFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new ChatFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the AgreementFragment entry of buildFragmentInjector(); get() is the only place that
  // factory is created.
  private static final class AgreementFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    AgreementFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new AgreementFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the LoginFragment entry; each get() yields a fresh factory over unchanged components.
  private static final class LoginFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    LoginFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new LoginFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the ConfirmRegistrationFragment entry of the screen dispatcher.
  private static final class ConfirmRegistrationFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    ConfirmRegistrationFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new ConfirmRegistrationFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the ProfileFragment entry; the factory it returns keeps both component references.
  private static final class ProfileFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    ProfileFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new ProfileFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the EditProfileEmailFragment entry of the screen dispatcher.
  private static final class EditProfileEmailFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    EditProfileEmailFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new EditProfileEmailFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the EditProfileNameFragment entry of the screen dispatcher.
  private static final class EditProfileNameFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    EditProfileNameFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new EditProfileNameFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the MyAddressFragment entry; get() runs only when such a fragment is injected.
  private static final class MyAddressFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    MyAddressFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new MyAddressFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the MyAddressDetailsFragment entry of the screen dispatcher.
  private static final class MyAddressDetailsFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    MyAddressDetailsFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new MyAddressDetailsFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the BonusesRegistrationFragment entry of the screen dispatcher.
  private static final class BonusesRegistrationFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    BonusesRegistrationFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new BonusesRegistrationFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the BonusesTypeBasicFragment entry of the screen dispatcher.
  private static final class BonusesTypeBasicFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    BonusesTypeBasicFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new BonusesTypeBasicFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the BonusesTypeVipFragment entry of the screen dispatcher.
  private static final class BonusesTypeVipFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    BonusesTypeVipFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new BonusesTypeVipFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the BonusInfoFragment entry of the screen dispatcher.
  private static final class BonusInfoFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    BonusInfoFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new BonusInfoFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the ServiceNotSupportedFragment entry of the screen dispatcher.
  private static final class ServiceNotSupportedFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    ServiceNotSupportedFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new ServiceNotSupportedFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the NoServiceZoneFragment entry; its injector reuses ServiceNotSupportedPresenter.
  private static final class NoServiceZoneFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    NoServiceZoneFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new NoServiceZoneFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the SearchOnMapFragment entry of the screen dispatcher.
  private static final class SearchOnMapFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    SearchOnMapFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new SearchOnMapFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the RangeOptionsFragment entry of the screen dispatcher.
  private static final class RangeOptionsFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    RangeOptionsFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new RangeOptionsFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the WidgetListAddressFragment entry; its factory still receives both components,
  // though the injector it makes takes only one.
  private static final class WidgetListAddressFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    WidgetListAddressFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new WidgetListAddressFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the WidgetOrderCheckFragment entry of the screen dispatcher.
  private static final class WidgetOrderCheckFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    WidgetOrderCheckFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new WidgetOrderCheckFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the DestinationAddressesFragment entry of the screen dispatcher.
  private static final class DestinationAddressesFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    DestinationAddressesFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new DestinationAddressesFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the OrderCreationMapFragment entry, whose injector also sets the shared
  // TariffsPresenter.
  private static final class OrderCreationMapFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    OrderCreationMapFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new OrderCreationMapFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the OrderCompletionFragment entry of the screen dispatcher.
  private static final class OrderCompletionFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    OrderCompletionFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new OrderCompletionFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the OrderProcessingFragment entry of the screen dispatcher.
  private static final class OrderProcessingFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    OrderProcessingFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new OrderProcessingFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the OrdersListFragment entry of the screen dispatcher.
  private static final class OrdersListFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    OrdersListFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new OrdersListFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the AddressDetailsEditFragment entry of the screen dispatcher.
  private static final class AddressDetailsEditFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    AddressDetailsEditFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new AddressDetailsEditFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Despite the class name, get() returns an InfoBottomSheetInjectorFactory;
  // buildFragmentInjector() registers this provider under InfoBottomSheet.class.
  private static final class CardInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    CardInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new InfoBottomSheetInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the PaymentSelectionFragment entry of the screen dispatcher.
  private static final class PaymentSelectionFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    PaymentSelectionFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new PaymentSelectionFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the ReplenishmentSelectionFragment entry of the screen dispatcher.
  private static final class ReplenishmentSelectionFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    ReplenishmentSelectionFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new ReplenishmentSelectionFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the ReplenishmentFragment entry of the screen dispatcher.
  private static final class ReplenishmentFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    ReplenishmentFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new ReplenishmentFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the AdditionCardFragment entry of the screen dispatcher.
  private static final class AdditionCardFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    AdditionCardFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new AdditionCardFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the OrderWaitingFragment entry of the screen dispatcher.
  private static final class OrderWaitingFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    OrderWaitingFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new OrderWaitingFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the HistoryFragment entry of the screen dispatcher.
  private static final class HistoryFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    HistoryFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new HistoryFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the HistoryDetailsFragment entry of the screen dispatcher.
  private static final class HistoryDetailsFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    HistoryDetailsFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new HistoryDetailsFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the OrderProlongationFragment entry of the screen dispatcher.
  private static final class OrderProlongationFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    OrderProlongationFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new OrderProlongationFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the TimePickerFragment entry of the screen dispatcher.
  private static final class TimePickerFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    TimePickerFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new TimePickerFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the FailScreenFragment entry of the screen dispatcher.
  private static final class FailScreenFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    FailScreenFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new FailScreenFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the SlidingMenuFragment entry of the screen dispatcher.
  private static final class SlidingMenuFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    SlidingMenuFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new SlidingMenuFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the SettingsFragment entry of the screen dispatcher.
  private static final class SettingsFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    SettingsFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new SettingsFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the GeocodingFragment entry of the screen dispatcher.
  private static final class GeocodingFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    GeocodingFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new GeocodingFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the TabGeocodingFragment entry of the screen dispatcher.
  private static final class TabGeocodingFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    TabGeocodingFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new TabGeocodingFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the EditOrderOptionsFragment entry of the screen dispatcher.
  private static final class EditOrderOptionsFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    EditOrderOptionsFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new EditOrderOptionsFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the EditOrderCommentFragment entry of the screen dispatcher.
  private static final class EditOrderCommentFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    EditOrderCommentFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new EditOrderCommentFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the AboutAppFragment entry of the screen dispatcher.
  private static final class AboutAppFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    AboutAppFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new AboutAppFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the MapFragment entry; the injector it leads to sets only the child dispatcher.
  private static final class MapFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    MapFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new MapFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the GoogleMapFragment entry; like MapFragment, no presenter is set down this chain.
  private static final class GoogleMapFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    GoogleMapFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new GoogleMapFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the BonusHistoryFragment entry of the screen dispatcher.
  private static final class BonusHistoryFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    BonusHistoryFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new BonusHistoryFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the QrCodeGenerateFragment entry of the screen dispatcher.
  private static final class QrCodeGenerateFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    QrCodeGenerateFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new QrCodeGenerateFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the DepartureMapFragment entry of the screen dispatcher.
  private static final class DepartureMapFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    DepartureMapFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new DepartureMapFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the MapImplementationFragment entry of the screen dispatcher.
  private static final class MapImplementationFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    MapImplementationFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new MapImplementationFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the OneScreenOrderCreationFragment entry, whose injector also sets the shared
  // TariffsPresenter.
  private static final class OneScreenOrderCreationFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    OneScreenOrderCreationFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new OneScreenOrderCreationFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the PromoCodeFragment entry of the screen dispatcher.
  private static final class PromoCodeFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    PromoCodeFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new PromoCodeFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the TestMapFragment entry; the presenter at the end of this chain has no
  // dependencies.
  private static final class TestMapFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    TestMapFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new TestMapFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the HitchhikingFilterFragment entry of the screen dispatcher.
  private static final class HitchhikingFilterFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    HitchhikingFilterFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new HitchhikingFilterFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the MyOrdersFragment entry of the screen dispatcher.
  private static final class MyOrdersFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    MyOrdersFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new MyOrdersFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the HitchhikingCreateTicketFragment entry of the screen dispatcher.
  private static final class HitchhikingCreateTicketFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    HitchhikingCreateTicketFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new HitchhikingCreateTicketFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the HitchhikingEditTicketFragment entry of the screen dispatcher.
  private static final class HitchhikingEditTicketFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    HitchhikingEditTicketFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new HitchhikingEditTicketFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the RatingFragment entry of the screen dispatcher.
  private static final class RatingFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    RatingFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new RatingFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the SplashFragment entry; its injector builds five repositories per injection.
  private static final class SplashFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    SplashFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new SplashFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }

  // Supplies the last entry put into buildFragmentInjector()'s map, for
  // ProcessingDestinationAddressFragment.
  private static final class ProcessingDestinationAddressFragmentInjectorFactoryProvider extends FragmentInjectorFactoryProvider {
    ProcessingDestinationAddressFragmentInjectorFactoryProvider(MainActivityComponentImpl mainActivityComponentImpl) {
      super(mainActivityComponentImpl);
    }

    @Override
    public Object get() {
      return new ProcessingDestinationAddressFragmentInjectorFactory(mainActivityComponentImpl.appComponent, mainActivityComponentImpl);
    }
  }
}
