/*
 * Builds the object graph for one Gmail account. Every collaborator is held as a javax.inject
 * Provider field. Entries wrapped in DoubleCheck are created at their first get() and then reused
 * for the life of the component. Account-wide inputs come from an AccountModule, and
 * application-wide ones (database, Gson, App, text matcher) come from a parent AppComponent; both
 * are handed in through the Builder. The constructor runs initializeDependencies and then
 * initializeRepositories, and each field must be assigned before a later factory captures it. The
 * inject methods give every screen one cached ViewModel factory built over a class-keyed map, and
 * two accessors expose the cached notifier and syncer.
 */
package sk.fenlevel.toolsforgmail.component;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.SharedPreferences;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.services.gmail.Gmail;
import com.google.gson.Gson;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.app.automation.action.AddDynamicLabelAction;
import sk.fenlevel.toolsforgmail.app.automation.action.AddDynamicLabelActionFactory;
import sk.fenlevel.toolsforgmail.app.automation.action.AddLabelAction;
import sk.fenlevel.toolsforgmail.app.automation.action.AutomationFactory;
import sk.fenlevel.toolsforgmail.app.automation.action.ArchiveAction;
import sk.fenlevel.toolsforgmail.app.automation.action.ArchiveActionFactory;
import sk.fenlevel.toolsforgmail.app.automation.action.GetRequestAction;
import sk.fenlevel.toolsforgmail.app.automation.action.GetRequestActionFactory;
import sk.fenlevel.toolsforgmail.app.automation.action.MarkAsImportantAction;
import sk.fenlevel.toolsforgmail.app.automation.action.MarkAsImportantActionFactory;
import sk.fenlevel.toolsforgmail.app.automation.action.MarkAsReadAction;
import sk.fenlevel.toolsforgmail.app.automation.action.MarkAsReadActionFactory;
import sk.fenlevel.toolsforgmail.app.automation.action.MarkAsSpamAction;
import sk.fenlevel.toolsforgmail.app.automation.action.MarkAsSpamActionFactory;
import sk.fenlevel.toolsforgmail.app.automation.action.PlaySoundAutomation;
import sk.fenlevel.toolsforgmail.app.automation.action.PlaySoundAutomationFactory;
import sk.fenlevel.toolsforgmail.app.automation.action.RemoveLabelAutomation;
import sk.fenlevel.toolsforgmail.app.automation.action.RemoveLabelAutomationFactory;
import sk.fenlevel.toolsforgmail.app.automation.action.ReplyToMessageAutomation;
import sk.fenlevel.toolsforgmail.app.automation.action.ActionProvider;
import sk.fenlevel.toolsforgmail.app.automation.action.SaveImagesAction;
import sk.fenlevel.toolsforgmail.app.automation.action.SaveImagesActionProvider;
import sk.fenlevel.toolsforgmail.app.automation.action.SendMessageAction;
import sk.fenlevel.toolsforgmail.app.automation.action.SendMessageActionProvider;
import sk.fenlevel.toolsforgmail.app.automation.action.ShowNotificationAction;
import sk.fenlevel.toolsforgmail.app.automation.action.NotificationActionFactory;
import sk.fenlevel.toolsforgmail.app.automation.action.ShowPopupAction;
import sk.fenlevel.toolsforgmail.app.automation.action.ShowPopupActionFactory;
import sk.fenlevel.toolsforgmail.app.automation.action.VibrateAutomation;
import sk.fenlevel.toolsforgmail.app.automation.action.AppActionFactory;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionFactory;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionMap_Factory;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionActivity;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionViewModel;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionViewModel_Factory;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleActivity;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleViewModel;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleViewModel_Factory;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseVariableActivity;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseVariableViewModel;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseVariableViewModel_Factory;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleFactory;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleMap_Factory;
import sk.fenlevel.toolsforgmail.app.automation.base.MatchedModelFactory;
import sk.fenlevel.toolsforgmail.app.automation.base.VariableMap_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.BodyTextAutomation;
import sk.fenlevel.toolsforgmail.app.automation.rules.BodyTextAutomationFactory;
import sk.fenlevel.toolsforgmail.app.automation.rules.FromAddressAutomation;
import sk.fenlevel.toolsforgmail.app.automation.rules.FromAddressAutomationFactory;
import sk.fenlevel.toolsforgmail.app.automation.rules.FromDomainRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.ContactAutomationFactory;
import sk.fenlevel.toolsforgmail.app.automation.rules.FromSubjectComboRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.ComposeAutomationFactory;
import sk.fenlevel.toolsforgmail.app.automation.rules.HasAttachmentRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.LabelAutomationFactory;
import sk.fenlevel.toolsforgmail.app.automation.rules.AttachmentTypeRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.ValueAutomationFactory;
import sk.fenlevel.toolsforgmail.app.automation.rules.LabelCondition;
import sk.fenlevel.toolsforgmail.app.automation.rules.LabelConditionFactory;
import sk.fenlevel.toolsforgmail.app.automation.rules.LabelRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.CreateLabelConditionFactory;
import sk.fenlevel.toolsforgmail.app.automation.rules.NoLabelCondition;
import sk.fenlevel.toolsforgmail.app.automation.rules.NoLabelConditionFactory;
import sk.fenlevel.toolsforgmail.app.automation.rules.HasNotWordsRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.PlainConditionFactory;
import sk.fenlevel.toolsforgmail.app.automation.rules.HasWordsRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.StringConditionFactory;
import sk.fenlevel.toolsforgmail.app.automation.rules.AlwaysTrueCondition;
import sk.fenlevel.toolsforgmail.app.automation.rules.AlwaysTrueConditionFactory;
import sk.fenlevel.toolsforgmail.app.automation.rules.ImportantAutomation;
import sk.fenlevel.toolsforgmail.app.automation.rules.ImportantAutomationFactory;
import sk.fenlevel.toolsforgmail.app.automation.rules.NewThreadRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.NewThreadRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.PersonalAutomation;
import sk.fenlevel.toolsforgmail.app.automation.rules.PersonalRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.PromotionRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.PromotionRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.SocialRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.SocialRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.SpamRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.SpamRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.SubjectTextRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.SubjectTextRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.UnreadRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.UnreadRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.AutomationEditActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.AutomationFromEmailListActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.AutomationsActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.CreateAutomationFromEmailActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.MessagesActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.PopupNotificationActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.SelectActionActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.SelectRuleActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.SelectVariableActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.fragment.AutomationActionsFragment;
import sk.fenlevel.toolsforgmail.app.automation.screen.fragment.AutomationActionsFragmentInjector;
import sk.fenlevel.toolsforgmail.app.automation.screen.fragment.AutomationRulesFragment;
import sk.fenlevel.toolsforgmail.app.automation.screen.fragment.AutomationRulesFragmentInjector;
import sk.fenlevel.toolsforgmail.app.automation.screen.view.ActionHolderView;
import sk.fenlevel.toolsforgmail.app.automation.screen.view.ActionHolderViewFactory;
import sk.fenlevel.toolsforgmail.app.automation.screen.view.AutomatableView;
import sk.fenlevel.toolsforgmail.app.automation.screen.view.AutomatableViewFactory;
import sk.fenlevel.toolsforgmail.app.automation.screen.view.RuleHolderView;
import sk.fenlevel.toolsforgmail.app.automation.screen.view.RuleHolderViewFactory;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationActionsViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationActionsViewModel_Factory;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationEditViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationEditViewModel_Factory;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationFromEmailListViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationFromEmailListViewModelProvider;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationRulesViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationRulesViewModelProvider;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationsViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationsViewModelProvider;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.CreateAutomationFromEmailViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.CreateAutomationFromEmailViewModelProvider;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.MessagesViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.MessagesViewModelProvider;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.PopupNotificationViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.PopupNotificationViewModelProvider;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.SelectActionViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.SelectActionViewModelProvider;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.SelectRuleViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.SelectRuleViewModelProvider;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.SelectVariableViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.SelectVariableViewModelProvider;
import sk.fenlevel.toolsforgmail.app.automation.variables.BodyVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.BodyVariableFactory;
import sk.fenlevel.toolsforgmail.app.automation.variables.DayVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.DayVariableFactory;
import sk.fenlevel.toolsforgmail.app.automation.variables.HourVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.HourVariableFactory;
import sk.fenlevel.toolsforgmail.app.automation.variables.IntGenerator;
import sk.fenlevel.toolsforgmail.app.automation.variables.IntGeneratorFactory;
import sk.fenlevel.toolsforgmail.app.automation.variables.MessageIdVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.MessageIdVariableFactory;
import sk.fenlevel.toolsforgmail.app.automation.variables.MinuteVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.MinuteVariableFactory;
import sk.fenlevel.toolsforgmail.app.automation.variables.MonthVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.MonthVariableFactory;
import sk.fenlevel.toolsforgmail.app.automation.variables.QuarterVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.QuarterVariableFactory;
import sk.fenlevel.toolsforgmail.app.automation.variables.RegexBodyVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.RegexBodyVariableFactory;
import sk.fenlevel.toolsforgmail.app.automation.variables.RegexSubjectVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.RegexSubjectVariableFactory;
import sk.fenlevel.toolsforgmail.app.automation.variables.SenderVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.SenderVariableFactory;
import sk.fenlevel.toolsforgmail.app.automation.variables.StringGenerator;
import sk.fenlevel.toolsforgmail.app.automation.variables.StringGeneratorFactory;
import sk.fenlevel.toolsforgmail.app.automation.variables.SubjectVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.SubjectVariableFactory;
import sk.fenlevel.toolsforgmail.app.automation.variables.ThreadIdVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.ThreadIdVariableFactory;
import sk.fenlevel.toolsforgmail.app.automation.variables.UuidVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.UuidVariableFactory;
import sk.fenlevel.toolsforgmail.app.automation.variables.YearVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.YearVariableFactory;
import sk.fenlevel.toolsforgmail.app.automation.variable.TemplateVariable;
import sk.fenlevel.toolsforgmail.app.base.ActivityFactoryInjector;
import sk.fenlevel.toolsforgmail.app.base.FragmentFactoryInjector;
import sk.fenlevel.toolsforgmail.app.base.ViewModelFactory;
import sk.fenlevel.toolsforgmail.app.base.ViewModelFactoryProvider;
import sk.fenlevel.toolsforgmail.app.main.InitializeAccountActivity;
import sk.fenlevel.toolsforgmail.app.main.InitializeAccountViewModel;
import sk.fenlevel.toolsforgmail.app.main.InitializeAccountViewModelFactory;
import sk.fenlevel.toolsforgmail.app.util.DateParts;
import sk.fenlevel.toolsforgmail.app.util.DatePartsProvider;
import sk.fenlevel.toolsforgmail.app.util.MessageFieldReaderProvider;
import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.app.util.HelperFactory;
import sk.fenlevel.toolsforgmail.app.util.notification.AccountNotifier;
import sk.fenlevel.toolsforgmail.app.util.notification.NotificationFactoryProvider;
import sk.fenlevel.toolsforgmail.app.util.notification.DefaultNotificationFactory;
import sk.fenlevel.toolsforgmail.app.util.notification.DefaultNotificationFactoryProvider;
import sk.fenlevel.toolsforgmail.app.util.notification.NotificationFactory;
import sk.fenlevel.toolsforgmail.app.util.notification.NotificationTypeFactory;
import sk.fenlevel.toolsforgmail.app.util.notification.NotificationFactoryMapProvider;
import sk.fenlevel.toolsforgmail.app.util.notification.PopupNotificationFactory;
import sk.fenlevel.toolsforgmail.app.util.notification.PopupNotificationFactoryProvider;
import sk.fenlevel.toolsforgmail.account.DisableAccountInteractor;
import sk.fenlevel.toolsforgmail.account.DisableAccountInteractor_Factory;
import sk.fenlevel.toolsforgmail.account.FetchProfileInteractor;
import sk.fenlevel.toolsforgmail.account.FetchProfileInteractor_Factory;
import sk.fenlevel.toolsforgmail.account.SetAccountInitializedInteractor;
import sk.fenlevel.toolsforgmail.account.SetAccountInitializedInteractor_Factory;
import sk.fenlevel.toolsforgmail.account.SetupAccountInteractor;
import sk.fenlevel.toolsforgmail.account.SetupAccountInteractor_Factory;
import sk.fenlevel.toolsforgmail.automation.save.StoreAutomationActionInteractor;
import sk.fenlevel.toolsforgmail.automation.save.StoreAutomationActionInteractorFactory;
import sk.fenlevel.toolsforgmail.automation.save.LoadAutomationActionInteractor;
import sk.fenlevel.toolsforgmail.automation.save.LoadAutomationActionInteractorFactory;
import sk.fenlevel.toolsforgmail.automation.save.SaveAutomationInteractor;
import sk.fenlevel.toolsforgmail.automation.save.SaveAutomationInteractorFactory;
import sk.fenlevel.toolsforgmail.automation.query.ListAutomationsInteractor;
import sk.fenlevel.toolsforgmail.automation.query.ListAutomationsInteractorFactory;
import sk.fenlevel.toolsforgmail.automation.query.CreateAutomationInteractor;
import sk.fenlevel.toolsforgmail.automation.query.CreateAutomationInteractorFactory;
import sk.fenlevel.toolsforgmail.automation.query.ActionsUpdater;
import sk.fenlevel.toolsforgmail.automation.query.ActionsUpdaterProvider;
import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor;
import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractorFactory;
import sk.fenlevel.toolsforgmail.automation.query.GetEnabledAutomationsInteractor;
import sk.fenlevel.toolsforgmail.automation.query.GetEnabledAutomationsInteractorFactory;
import sk.fenlevel.toolsforgmail.automation.query.ListAutomationDetailsInteractor;
import sk.fenlevel.toolsforgmail.automation.query.ListAutomationDetailsInteractorFactory;
import sk.fenlevel.toolsforgmail.automation.query.ReplaceAutomationInteractor;
import sk.fenlevel.toolsforgmail.automation.query.ReplaceAutomationInteractorFactory;
import sk.fenlevel.toolsforgmail.automation.query.UpdateAutomationInteractor;
import sk.fenlevel.toolsforgmail.automation.query.UpdateAutomationInteractorProvider;
import sk.fenlevel.toolsforgmail.automation.query.AutomationToggler;
import sk.fenlevel.toolsforgmail.automation.query.AutomationTogglerProvider;
import sk.fenlevel.toolsforgmail.interactor.AddLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.AddLabelInteractorFactory;
import sk.fenlevel.toolsforgmail.interactor.FindLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.FindLabelInteractorFactory;
import sk.fenlevel.toolsforgmail.interactor.GetUserLabelsInteractor;
import sk.fenlevel.toolsforgmail.interactor.GetUserLabelsInteractorFactory;
import sk.fenlevel.toolsforgmail.interactor.GetVisibleLabelsInteractor;
import sk.fenlevel.toolsforgmail.interactor.GetVisibleLabelsInteractorFactory;
import sk.fenlevel.toolsforgmail.interactor.RefreshLabelsInteractor;
import sk.fenlevel.toolsforgmail.interactor.RefreshLabelsInteractorFactory;
import sk.fenlevel.toolsforgmail.interactor.RemoveLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.RemoveLabelInteractorFactory;
import sk.fenlevel.toolsforgmail.interactor.ReplyMessageUseCase;
import sk.fenlevel.toolsforgmail.interactor.ComposeInteractorFactory;
import sk.fenlevel.toolsforgmail.interactor.SendMessageInteractor;
import sk.fenlevel.toolsforgmail.interactor.SendMessageInteractorFactory;
import sk.fenlevel.toolsforgmail.interactor2.AttachmentSaver;
import sk.fenlevel.toolsforgmail.interactor2.AttachmentSaverFactory;
import sk.fenlevel.toolsforgmail.interactor2.ActionMessageQueueUpdater;
import sk.fenlevel.toolsforgmail.interactor2.ActionMessageQueueUpdaterFactory;
import sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor;
import sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractorFactory;
import sk.fenlevel.toolsforgmail.interactor2.MessageLoader;
import sk.fenlevel.toolsforgmail.interactor2.MessageLoaderFactory;
import sk.fenlevel.toolsforgmail.interactor2.MediaScannerNotifier;
import sk.fenlevel.toolsforgmail.interactor2.MediaScannerNotifierFactory;
import sk.fenlevel.toolsforgmail.interactor2.MessageContactQuery;
import sk.fenlevel.toolsforgmail.interactor2.MessageContactQueryFactory;
import sk.fenlevel.toolsforgmail.interactor2.MessageQueueQuery;
import sk.fenlevel.toolsforgmail.interactor2.MessageQueueQueryFactory;
import sk.fenlevel.toolsforgmail.interactor2.MessageQueueUpdater;
import sk.fenlevel.toolsforgmail.interactor2.MessageQueueUpdaterFactory;
import sk.fenlevel.toolsforgmail.interactor2.MessageDetailsPageLoader;
import sk.fenlevel.toolsforgmail.interactor2.MessageDetailsPageLoaderFactory;
import sk.fenlevel.toolsforgmail.interactor2.ActionMessageQuery;
import sk.fenlevel.toolsforgmail.interactor2.ActionMessageQueryFactory;
import sk.fenlevel.toolsforgmail.notification.InsertNotification;
import sk.fenlevel.toolsforgmail.notification.InsertNotificationFactory;
import sk.fenlevel.toolsforgmail.notification.NotificationByIdQuery;
import sk.fenlevel.toolsforgmail.notification.NotificationByIdQueryFactory;
import sk.fenlevel.toolsforgmail.notification.NotificationsQuery;
import sk.fenlevel.toolsforgmail.notification.NotificationsQueryFactory;
import sk.fenlevel.toolsforgmail.automation.SaveAutomationUseCase;
import sk.fenlevel.toolsforgmail.automation.SaveAutomationUseCaseFactory;
import sk.fenlevel.toolsforgmail.automation.LoadAutomationUseCase;
import sk.fenlevel.toolsforgmail.automation.LoadAutomationUseCaseFactory;
import sk.fenlevel.toolsforgmail.automation.SaveRuleUseCase;
import sk.fenlevel.toolsforgmail.automation.AutomationCoordinatorFactory;
import sk.fenlevel.toolsforgmail.automation.ReplaceAutomationUseCase;
import sk.fenlevel.toolsforgmail.automation.ReplaceAutomationUseCaseFactory;
import sk.fenlevel.toolsforgmail.automation.StoreAutomationUseCase;
import sk.fenlevel.toolsforgmail.automation.StoreAutomationUseCaseFactory;
import sk.fenlevel.toolsforgmail.automation.AutomationSummaryUseCase;
import sk.fenlevel.toolsforgmail.automation.AutomationSummaryUseCaseFactory;
import sk.fenlevel.toolsforgmail.dbtasks.LoadMessageDetails;
import sk.fenlevel.toolsforgmail.dbtasks.LoadMessageDetailsFactory;
import sk.fenlevel.toolsforgmail.dbtasks.SaveAndNotify;
import sk.fenlevel.toolsforgmail.dbtasks.SaveAndNotifyFactory;
import sk.fenlevel.toolsforgmail.dbtasks.SaveAutomations;
import sk.fenlevel.toolsforgmail.dbtasks.SaveAutomationsFactory;
import sk.fenlevel.toolsforgmail.dbtasks.SaveMessageDetails;
import sk.fenlevel.toolsforgmail.dbtasks.SaveMessageDetailsFactory;
import sk.fenlevel.toolsforgmail.dbtasks.SaveRecord;
import sk.fenlevel.toolsforgmail.dbtasks.SaveRecordFactory;
import sk.fenlevel.toolsforgmail.queue.MailRepository;
import sk.fenlevel.toolsforgmail.queue.MessageQueueManager;
import sk.fenlevel.toolsforgmail.queue.SyncerFactory;
import sk.fenlevel.toolsforgmail.gmail.GmailServiceImpl;
import sk.fenlevel.toolsforgmail.gmail.GmailServiceImplFactory;
import sk.fenlevel.toolsforgmail.gmail.GmailSyncer;
import sk.fenlevel.toolsforgmail.gmail.GmailSyncerFactory;
import sk.fenlevel.toolsforgmail.gmail.MessageConverter;
import sk.fenlevel.toolsforgmail.gmail.MessageConverterFactory;
import sk.fenlevel.toolsforgmail.gmail.GmailLabelWatcher;
import sk.fenlevel.toolsforgmail.gmail.GmailLabelWatcherFactory;
import sk.fenlevel.toolsforgmail.rules.MimeMessageBuilder;
import sk.fenlevel.toolsforgmail.rules.MimeMessageBuilderFactory;
import sk.fenlevel.toolsforgmail.rules.RuleTreeBuilder;
import sk.fenlevel.toolsforgmail.rules.RuleTreeBuilderFactory;
import sk.fenlevel.toolsforgmail.rules.AutomationQueueViewModel;
import sk.fenlevel.toolsforgmail.rules.AutomationQueueViewModelFactory;
import sk.fenlevel.toolsforgmail.rules.MessageFooterFactory;
import sk.fenlevel.toolsforgmail.rules.RuleGroupRenderer;
import sk.fenlevel.toolsforgmail.rules.RuleHolderPresenterFactory;
import sk.fenlevel.toolsforgmail.rules.TextMatcher;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.store.HistoryStore;
import sk.fenlevel.toolsforgmail.store.HistoryStoreFactory;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapperFactory;
import sk.fenlevel.toolsforgmail.store.profile.ProfileStore;
import sk.fenlevel.toolsforgmail.store.profile.ProfileStoreFactory;

/**
 * Dependency injection factory. It creates all sources for given user account.
 */
public final class AppComponentImpl implements AutomationComponent {

  /**
   * Not wrapped in DoubleCheck, so every get() asks the parent component again and this component
   * keeps no copy of the database. Notification queries, the account-disable interactor and the
   * initialized-flag interactor read it, while automations and messages go through userDatabase
   * instead.
   */
  private Provider<AppDatabase> appDatabase;
  private Provider<Gson> gson;
  /**
   * Read from AccountModule once and cached by DoubleCheck, so every factory below that takes
   * accountName sees the same string for the life of this component. This includes notifications,
   * variables, actions, conditions, compose and setup. One component therefore serves exactly one
   * account name.
   */
  private Provider<String> accountName;
  private Provider<InsertNotification> insertNotification;
  private Provider<App> app;
  private Provider<DefaultNotificationFactory> messageNotifier;
  private Provider<PopupNotificationFactory> popupNotifier;
  /**
   * Maps a notification type key to a provider of its factory. It is handed to
   * NotificationFactoryMapProvider, so adding a notification type means adding a put here under
   * the key that callers look up.
   */
  private Provider<Map<String, Provider<NotificationFactory>>> notifiers;
  private Provider<NotificationTypeFactory> notificationFactoryMap;
  private Provider<NotificationByIdQuery> notificationByIdQuery;
  private Provider<NotificationsQuery> notificationsQuery;
  private Provider<AccountNotifier> notificationDispatcher;
  private Provider<GoogleAccountCredential> googleCredential;
  private Provider<Gmail> gmail;
  private Provider<MessageConverter> messageConverter;
  private Provider<SharedPreferences> sharedPreferences;
  private Provider<HistoryStore> historyStore;
  private Provider<DisableAccountInteractor> disableAccountInteractor;
  private Provider<GmailServiceImpl> gmailService;
  private Provider<UserDatabase> userDatabase;
  private Provider<SaveRecord> saveRecord;
  private Provider<MessageQueueQuery> messageQueueQuery;
  private Provider<SaveAutomations> saveAutomations;
  private Provider<MessageQueueUpdater> messageQueueUpdater;
  private Provider<GetMessageDetailInteractor> getMessageDetailInteractor;
  private Provider<AddLabelInteractor> addLabelInteractor;
  private Provider<GetUserLabelsInteractor> getUserLabelsInteractor;
  private Provider<RefreshLabelsInteractor> refreshLabelsInteractor;
  private Provider<FindLabelInteractor> findLabelInteractor;
  private Provider<AddLabelAction> addLabelAction;
  private Provider<RemoveLabelInteractor> removeLabelInteractor;
  private Provider<RemoveLabelAutomation> removeLabelAction;
  private Provider<SubjectVariable> subjectVariable;
  private Provider<SenderVariable> senderVariable;
  private Provider<BodyVariable> bodyVariable;
  private Provider<MessageIdVariable> messageIdVariable;
  private Provider<ThreadIdVariable> threadIdVariable;
  private Provider<DateParts> dateParts;
  private Provider<YearVariable> yearVariable;
  private Provider<QuarterVariable> quarterVariable;
  private Provider<MonthVariable> monthVariable;
  private Provider<DayVariable> dayVariable;
  private Provider<HourVariable> hourVariable;
  private Provider<MinuteVariable> minuteVariable;
  private Provider<UuidVariable> uuidVariable;
  private Provider<IntGenerator> intVariable;
  private Provider<StringGenerator> stringVariable;
  private Provider<RegexSubjectVariable> regexSubjectVariable;
  private Provider<RegexBodyVariable> regexBodyVariable;
  /**
   * Holds the keyed template-variable providers. It is read only through variableRegistry, so a
   * variable provider that is assigned but not put into the map cannot be found by name.
   */
  private Provider<Map<String, Provider<TemplateVariable<?>>>> variables;
  private Provider<MatchedModelFactory> variableRegistry;
  private Provider<ResourceHelper> resourceHelper;
  private Provider<VariableLinkBuilder> templateReader;
  private Provider<AddDynamicLabelAction> addDynamicLabelAction;
  private Provider<MarkAsReadAction> markAsReadAction;
  private Provider<MarkAsImportantAction> markAsImportantAction;
  private Provider<MarkAsSpamAction> markAsSpamAction;
  private Provider<ArchiveAction> archiveAction;
  private Provider<AttachmentSaver> attachmentSaver;
  private Provider<MediaScannerNotifier> mediaScannerNotifier;
  private Provider<SaveImagesAction> saveImagesAction;
  private Provider<MimeMessageBuilder> composeUseCase;
  private Provider<SendMessageInteractor> sendMessageInteractor;
  private Provider<MessageContactQuery> messageContactQuery;
  private Provider<SendMessageAction> sendMessageAction;
  private Provider<ReplyMessageUseCase> replyMessageUseCase;
  private Provider<ReplyToMessageAutomation> replyAction;
  private Provider<ShowNotificationAction> showNotificationAction;
  private Provider<ShowPopupAction> showPopupAction;
  private Provider<PlaySoundAutomation> playSoundAction;
  private Provider<VibrateAutomation> vibrateAction;
  private Provider<OkHttpClient.Builder> httpClient;
  private Provider<GetRequestAction> getRequestAction;
  /**
   * Keyed action providers behind actionRegistry; the keys are the names automationMapper and the
   * action screens resolve an action by.
   */
  private Provider<Map<String, Provider<ActionDbAdapter<?>>>> actionFactories;
  private Provider<BaseActionFactory> actionRegistry;
  private Provider<AlwaysTrueCondition> holderCondition;
  private Provider<TextMatcher> textMatcher;
  private Provider<SubjectTextRule> subjectTextCondition;
  private Provider<FromAddressAutomation> fromAddressCondition;
  private Provider<FromDomainRule> fromDomainCondition;
  private Provider<LabelRule> hasLabelCondition;
  private Provider<NoLabelCondition> hasNotLabelCondition;
  private Provider<GetVisibleLabelsInteractor> getVisibleLabelsInteractor;
  private Provider<LabelCondition> hasDynamicLabelCondition;
  private Provider<BodyTextAutomation> bodyTextCondition;
  private Provider<HasAttachmentRule> hasAttachmentCondition;
  private Provider<AttachmentTypeRule> hasAttachmentTypeCondition;
  private Provider<ImportantAutomation> isImportantCondition;
  private Provider<UnreadRule> isUnreadCondition;
  private Provider<SpamRule> isSpamCondition;
  private Provider<PromotionRule> isPromotionCondition;
  private Provider<PersonalAutomation> isPersonalCondition;
  private Provider<SocialRule> isSocialCondition;
  private Provider<HasWordsRule> hasWordsCondition;
  private Provider<HasNotWordsRule> hasNotWordsCondition;
  private Provider<NewThreadRule> newThreadCondition;
  private Provider<FromSubjectComboRule> fromSubjectComboCondition;
  /**
   * Keyed condition providers behind conditionRegistry, which the mapper, the rule interactors,
   * the suggestion use case and the create-from-email screen all consult.
   */
  private Provider<Map<String, Provider<RuleAutomationModel<?>>>> conditions;
  private Provider<BaseRuleFactory> conditionRegistry;
  private Provider<RuleTreeBuilder> idGenerator;
  private Provider<AutomationMapper> automationMapper;
  private Provider<GetAutomationInteractor> getAutomationInteractor;
  private Provider<GetEnabledAutomationsInteractor> getEnabledAutomationsInteractor;
  private Provider<ActionMessageQuery> saveMessagesInteractor;
  private Provider<ActionMessageQueueUpdater> deleteMessagesInteractor;
  private Provider<MessageQueueManager> messageProcessor;
  private Provider<LoadMessageDetails> loadMessageDetails;
  private Provider<AutomationQueueViewModel> messageDetailsCache;
  private Provider<SaveMessageDetails> saveMessageDetails;
  private Provider<SaveAndNotify> saveAndNotify;
  private Provider<GmailLabelWatcher> syncStatusReporter;
  private Provider<GmailSyncer> gmailSyncer;
  private Provider<ListAutomationDetailsInteractor> listAutomationsInteractor;
  private Provider<CreateAutomationInteractor> createAutomationInteractor;
  private Provider<AutomationToggler> updateAutomationInteractor;
  private Provider<ActionsUpdater> deleteAutomationInteractor;
  private Provider<ReplaceAutomationInteractor> saveAutomationInteractor;
  private Provider<UpdateAutomationInteractor> toggleAutomationInteractor;
  private Provider<AutomationsViewModel> automationsViewModelProvider;
  private Provider<AutomationEditViewModel> automationEditViewModelProvider;
  private Provider<SelectRuleViewModel> selectRuleViewModelProvider;
  private Provider<SelectActionViewModel> selectActionViewModelProvider;
  private Provider<SelectVariableViewModel> selectVariableViewModelProvider;
  private Provider<LoadAutomationUseCase> loadRulesInteractor;
  private Provider<StoreAutomationUseCase> storeRulesInteractor;
  private Provider<SaveRuleUseCase> ruleTreeInteractor;
  private Provider<AutomationRulesViewModel> automationRulesViewModelProvider;
  private Provider<AutomationActionsViewModel> automationActionsViewModelProvider;
  private Provider<ProfileStore> accountPreferences;
  private Provider<FetchProfileInteractor> fetchProfileInteractor;
  private Provider<SetAccountInitializedInteractor> setAccountInitializedInteractor;
  private Provider<MessageLoader> loadRecentMessagesInteractor;
  private Provider<SetupAccountInteractor> setupAccountInteractor;
  private Provider<InitializeAccountViewModel> initializeAccountViewModelProvider;
  private Provider<LoadAutomationActionInteractor> loadActionInteractor;
  private Provider<SaveAutomationInteractor> saveActionInteractor;
  private Provider<StoreAutomationActionInteractor> deleteActionInteractor;
  private Provider<BaseActionViewModel> baseActionViewModelProvider;
  private Provider<ReplaceAutomationUseCase> saveRuleInteractor;
  private Provider<BaseRuleViewModel> baseRuleViewModelProvider;
  private Provider<BaseVariableViewModel> baseVariableViewModelProvider;
  private Provider<MessageDetailsPageLoader> messagesQuery;
  private Provider<AutomationFromEmailListViewModel> automationFromEmailListViewModelProvider;
  private Provider<SaveAutomationUseCase> createAutomationFromEmailInteractor;
  private Provider<ListAutomationsInteractor> countAutomationsInteractor;
  private Provider<AutomationSummaryUseCase> suggestRulesInteractor;
  private Provider<CreateAutomationFromEmailViewModel> createAutomationFromEmailViewModelProvider;
  private Provider<PopupNotificationViewModel> popupNotificationViewModelProvider;
  private Provider<MessagesViewModel> messagesViewModelProvider;
  /**
   * Maps each ViewModel class to the provider that builds it. A screen asking for a class missing
   * from this map finds no provider here.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModels;
  private Provider<ViewModelFactory> viewModelFactory;
  /**
   * The single ViewModelProvider.Factory handed to every activity and fragment injected by this
   * component; it is cached by DoubleCheck around viewModelFactory.
   */
  private Provider<ViewModelProvider.Factory> viewModelProviderFactory;
  private Provider<AutomatableView> automatableView;
  private Provider<ActionHolderView> actionHolderView;
  private Provider<RuleHolderView> ruleHolderView;
  /**
   * Cached once per component and handed to AutomationRulesFragment at each injection, so all
   * rules fragments injected here receive the same renderer.
   */
  private Provider<RuleGroupRenderer> ruleHolderViewPool;

  /**
   * The order of the two calls matters. initializeRepositories passes fields such as
   * actionRegistry, conditionRegistry, idGenerator, gmailService and templateReader into new
   * factories, and if it ran first those factories would be handed null providers that fail only
   * later, at their first get().
   */
  private AppComponentImpl(Builder builder) {
    initializeDependencies(builder);
    initializeRepositories(builder);
  }

  /**
   * Returns a Builder, not a component. The component comes from Builder.build(), which requires
   * both the parent AppComponent and the AccountModule.
   */
  public static Builder build() {
    return new Builder();
  }

  /**
   * Wires the infrastructure and the three keyed registries in dependency order: notification,
   * Gmail client, per-account storage, labels, template variables and their registry, then
   * actions, then conditions. Variables come before actions because several actions take
   * templateReader, which itself wraps variableRegistry. Actions come before conditions only by
   * convention, since the conditions use none of the action fields.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initializeDependencies(final Builder builder) {
    // The parent-backed providers (database, Gson, App, text matcher) are plain adapters created
    // right here. Each reads the parent's accessor on every get(), so their values are as current
    // as the parent makes them.
    this.appDatabase = new DatabaseProvider(builder.appComponent);
    this.gson = new GsonProvider(builder.appComponent);
    // Wrapping the module factory in DoubleCheck means AccountModule is asked for the name at most
    // once per component, even if many factories call get() concurrently.
    this.accountName =
        DoubleCheck.provider(AccountModuleAccountNameFactory.create(builder.accountNameModule));
    // Cached once per component. The notifier below receives this same InsertNotification,
    // together with the two queries built from the same appDatabase and accountName.
    this.insertNotification =
        DoubleCheck.provider(InsertNotificationFactory.create(appDatabase, gson, accountName));
    this.app = new AppProvider(builder.appComponent);
    // Not wrapped in DoubleCheck. The default factory is built from app alone, while the popup
    // factory also receives accountName, so only popups are tied to the account at construction.
    this.messageNotifier = DefaultNotificationFactoryProvider.create(app);
    this.popupNotifier = PopupNotificationFactoryProvider.create(app, accountName);
    // "message" and "popup" are the keys NotificationTypeFactory resolves. Neither factory provider
    // is scoped, so each lookup builds a new factory even though notificationFactoryMap itself is
    // one per component. The builder is sized 2 to match the puts. The raw casts fit both typed
    // providers into Provider<NotificationFactory>.
    this.notifiers =
        MapProviderFactory.<String, NotificationFactory>builder(2)
            .put("message", (Provider) messageNotifier)
            .put("popup", (Provider) popupNotifier)
            .build();
    // The type lookup is cached, but it holds the map of providers rather than built factories, so
    // caching it does not cache the per-type factories inside.
    this.notificationFactoryMap =
        DoubleCheck.provider(NotificationFactoryMapProvider.create(notifiers));
    this.notificationByIdQuery =
        DoubleCheck.provider(NotificationByIdQueryFactory.create(appDatabase, accountName));
    this.notificationsQuery =
        DoubleCheck.provider(NotificationsQueryFactory.create(appDatabase, accountName));
    // The central per-account notifier, cached by DoubleCheck. getNotificationHelper returns it,
    // and the show-notification and show-popup actions and the disable-account interactor also
    // receive this provider, so all of them reach one AccountNotifier.
    this.notificationDispatcher =
        DoubleCheck.provider(
            NotificationFactoryProvider.create(
                insertNotification,
                notificationFactoryMap,
                notificationByIdQuery,
                notificationsQuery,
                app,
                accountName));
    // The credential is built from the module with app, and the Gmail client is built from that
    // credential. Both are cached, so every Gmail call in this component shares one authenticated
    // client for the component's account.
    this.googleCredential =
        DoubleCheck.provider(
            AccountModuleCredentialFactory.create(builder.accountNameModule, app));
    this.gmail =
        DoubleCheck.provider(
            AccountModuleGmailFactory.create(builder.accountNameModule, googleCredential));
    // Stateless to construct, but cached anyway so gmailService and anything else built here reuse
    // one converter.
    this.messageConverter = DoubleCheck.provider(MessageConverterFactory.create());
    // Per-account SharedPreferences from the module, cached. historyStore here and
    // accountPreferences later both read and write through this same instance with the same Gson.
    this.sharedPreferences =
        DoubleCheck.provider(
            AccountModuleSharedPreferencesFactory.create(builder.accountNameModule, app));
    this.historyStore = DoubleCheck.provider(HistoryStoreFactory.create(sharedPreferences, gson));
    // Not cached. It is wired from appDatabase, the notifier and accountName, and handed to
    // gmailService, the only consumer in this component.
    this.disableAccountInteractor =
        DisableAccountInteractor_Factory.create(appDatabase, notificationDispatcher, accountName);
    // One GmailServiceImpl per component. The casts to MailRepository below refer to this same
    // instance, so the syncer, label interactors and attachment saver all talk to one service.
    this.gmailService =
        DoubleCheck.provider(
            GmailServiceImplFactory.create(
                gmail,
                messageConverter,
                historyStore,
                disableAccountInteractor));
    // A per-account database from the module, distinct from the parent's appDatabase. It is
    // cached, so every interactor, query and task below that takes userDatabase works on the same
    // database object.
    this.userDatabase = DoubleCheck.provider(AccountModuleUserDatabaseFactory.create(builder
            .accountNameModule, app));
    // These four queue and record helpers are thin factories over userDatabase with no
    // DoubleCheck. They feed gmailSyncer and messageProcessor, which are both cached, so each of
    // those holds whatever instance it obtains.
    this.saveRecord = SaveRecordFactory.create(userDatabase);
    this.messageQueueQuery = MessageQueueQueryFactory.create(userDatabase);
    this.saveAutomations = SaveAutomationsFactory.create(userDatabase);
    this.messageQueueUpdater = MessageQueueUpdaterFactory.create(userDatabase);
    // The double cast through the raw Provider type presents the GmailServiceImpl provider as a
    // Provider<MailRepository>. Nothing is converted or copied: each interactor given this
    // provider reaches the same scoped GmailServiceImpl. Generics are erased, so the cast is not
    // checked at runtime. A value that is not a MailRepository would only fail where it is used as
    // one.
    this.getMessageDetailInteractor =
        GetMessageDetailInteractorFactory.create(
            userDatabase, (Provider<MailRepository>) (Provider) gmailService);
    this.addLabelInteractor =
        AddLabelInteractorFactory.create(
            (Provider<MailRepository>) (Provider) gmailService,
            userDatabase);
    this.getUserLabelsInteractor =
        GetUserLabelsInteractorFactory.create(
            (Provider<MailRepository>) (Provider) gmailService,
            userDatabase);
    // Cached even though getUserLabelsInteractor beneath it is not. findLabelInteractor receives
    // this provider, so every label lookup built here shares one refresh object.
    this.refreshLabelsInteractor =
        DoubleCheck.provider(RefreshLabelsInteractorFactory.create(getUserLabelsInteractor, userDatabase));
    // findLabelInteractor is a dependency of the add-label, dynamic-label, has-label and no-label
    // entries and of account setup, so it has to be assigned before any of them.
    this.findLabelInteractor =
        FindLabelInteractorFactory.create(
            (Provider<MailRepository>) (Provider) gmailService,
            userDatabase,
            refreshLabelsInteractor);
    // The provider registered under "addLabel". It combines the add, list and find label
    // interactors with Gson for reading stored settings.
    this.addLabelAction =
        AutomationFactory.create(
            gson, addLabelInteractor, getUserLabelsInteractor, findLabelInteractor);
    this.removeLabelInteractor =
            RemoveLabelInteractorFactory.create(userDatabase, (Provider<MailRepository>) (Provider) gmailService);
    // The "removeLabel" entry; it needs no find interactor, only removal and the user label list.
    this.removeLabelAction =
            RemoveLabelAutomationFactory.create(gson, removeLabelInteractor, getUserLabelsInteractor);
    // The message-field variables need only Gson. They are registered under the matching
    // upper-case keys in the variable map.
    this.subjectVariable = SubjectVariableFactory.create(gson);
    this.senderVariable = SenderVariableFactory.create(gson);
    this.bodyVariable = BodyVariableFactory.create(gson);
    this.messageIdVariable = MessageIdVariableFactory.create(gson);
    this.threadIdVariable = ThreadIdVariableFactory.create(gson);
    // DatePartsProvider.getInstance() is wrapped in DoubleCheck, so the year, quarter, month, day,
    // hour and minute variables all receive one shared DateParts for this component.
    this.dateParts = DoubleCheck.provider(DatePartsProvider.getInstance());
    this.yearVariable = YearVariableFactory.create(dateParts, gson);
    this.quarterVariable = QuarterVariableFactory.create(dateParts, gson);
    this.monthVariable = MonthVariableFactory.create(dateParts, gson);
    this.dayVariable = DayVariableFactory.create(dateParts, gson);
    this.hourVariable = HourVariableFactory.create(dateParts, gson);
    this.minuteVariable = MinuteVariableFactory.create(dateParts, gson);
    this.uuidVariable = UuidVariableFactory.create(gson);
    this.intVariable = IntGeneratorFactory.create(gson);
    this.stringVariable = StringGeneratorFactory.create(gson);
    // Both regex variables take the field reader straight from getInstance(), without a
    // DoubleCheck wrapper. MessagesViewModelProvider later takes it the same way.
    this.regexSubjectVariable =
        RegexSubjectVariableFactory.create(
            gson, accountName, MessageFieldReaderProvider.getInstance());
    this.regexBodyVariable =
        RegexBodyVariableFactory.create(
            gson, accountName, MessageFieldReaderProvider.getInstance());
    // The map must be built only after regexBodyVariable, the last variable provider assigned,
    // because the builder reads each field's value at this moment.
    this.variables = getMapOfStringAndProviderOfTemplateVariableOfQ();
    // One MatchedModelFactory per component. templateReader, selectVariableViewModelProvider and
    // baseVariableViewModelProvider all see this same registry.
    this.variableRegistry =
            DoubleCheck.provider(VariableMap_Factory.create(variables));
    // Per-account resource helper from the module, cached. Most fixed conditions, the compose and
    // reply path, suggestions, the selection screens and the views share it.
    this.resourceHelper =
            DoubleCheck.provider(AccountModuleResourcesHelperFactory.create(builder.accountNameModule, app));
    // Cached and built over variableRegistry. That is why variables and their registry are
    // assigned first: every dynamic action and template-aware condition below takes this provider.
    this.templateReader =
            DoubleCheck.provider(HelperFactory.create(app, variableRegistry, resourceHelper, accountName));
    // The "addDynamicLabel" action differs from "addLabel" by taking templateReader and
    // accountName, which gives it access to the template variables before it reaches the add and
    // find interactors.
    this.addDynamicLabelAction =
            AddDynamicLabelActionFactory.create(gson, templateReader, addLabelInteractor, findLabelInteractor, accountName);
    // Read and archive both go through removeLabelInteractor, while important and spam go through
    // addLabelInteractor. Each of these four actions is expressed as a single label change on the
    // shared Gmail service.
    this.markAsReadAction = MarkAsReadActionFactory.create(gson, removeLabelInteractor);
    this.markAsImportantAction = MarkAsImportantActionFactory.create(addLabelInteractor, gson);
    this.markAsSpamAction = MarkAsSpamActionFactory.create(addLabelInteractor, gson);
    this.archiveAction = ArchiveActionFactory.create(gson, removeLabelInteractor);
    // This is the same scoped service cast to MailRepository. Together with mediaScannerNotifier,
    // it forms the "saveImagesToGallery" action.
    this.attachmentSaver =
        AttachmentSaverFactory.create((Provider<MailRepository>) (Provider) gmailService);
    this.mediaScannerNotifier = MediaScannerNotifierFactory.create(app);
    this.saveImagesAction = SaveImagesActionProvider.create(gson, attachmentSaver, mediaScannerNotifier);
    // One MimeMessageBuilder per component, shared by sendMessageInteractor and replyMessageUseCase.
    this.composeUseCase = DoubleCheck.provider(MimeMessageBuilderFactory.create(accountName));
    // Unlike the interactors above, this factory takes the GmailServiceImpl provider directly,
    // with no MailRepository cast. It shares composeUseCase and getMessageDetailInteractor with
    // the reply path.
    this.sendMessageInteractor =
        SendMessageInteractorFactory.create(
            composeUseCase,
            getMessageDetailInteractor,
            gmailService,
            MessageFooterFactory.getInstance());
    // Not cached. It is reused by the send-message action and by the fromAddress, fromDomain and
    // fromSubjectCombo conditions, and each get() may yield a new query.
    this.messageContactQuery = MessageContactQueryFactory.create(userDatabase);
    this.sendMessageAction =
        SendMessageActionProvider.create(gson, sendMessageInteractor, messageContactQuery, templateReader, accountName);
    // The reply path mirrors the send path but also receives resourceHelper; both take
    // MessageFooterFactory.getInstance() unwrapped.
    this.replyMessageUseCase =
            ComposeInteractorFactory.create(
                    getMessageDetailInteractor,
                    composeUseCase,
                    gmailService,
                    MessageFooterFactory.getInstance(),
                    resourceHelper);
    // The "replyToMessage" entry; the template reader lets it read template variables in its
    // stored settings before calling the reply use case.
    this.replyAction =
        ActionProvider.create(gson, replyMessageUseCase, templateReader, accountName);
    // Both notification actions feed the single cached AccountNotifier, differing only in the
    // factory class used.
    this.showNotificationAction =
        NotificationActionFactory.create(gson, templateReader, notificationDispatcher, accountName);
    this.showPopupAction =
        ShowPopupActionFactory.create(gson, templateReader, notificationDispatcher, accountName);
    // Sound and vibration need only Gson and the App, with no Gmail or database access.
    this.playSoundAction = PlaySoundAutomationFactory.create(gson, app);
    this.vibrateAction = AppActionFactory.create(gson, app);
    // Cached, so every GetRequestAction built in this component receives the same
    // OkHttpClient.Builder instance from the module.
    this.httpClient =
        DoubleCheck.provider(
            AccountModuleHttpClientBuilderFactory.create(builder.accountNameModule));
    this.getRequestAction = GetRequestActionFactory.create(gson, httpClient, templateReader, accountName);
    this.actionFactories = getMapOfStringAndProviderOfActionDbAdapterOfQ();
    // Caches one BaseActionFactory per component. It wraps the map provider, and automationMapper
    // and loadActionInteractor later receive this same registry.
    this.actionRegistry =
            DoubleCheck.provider(ActionMap_Factory.create(actionFactories));
    this.holderCondition = AlwaysTrueConditionFactory.create(gson);
    // The only condition input taken from the parent component; subjectText, fromAddress, bodyText
    // and fromSubjectCombo use it.
    this.textMatcher = new TextMatcherProvider(builder.appComponent);
    this.subjectTextCondition =
            SubjectTextRule_Factory.create(gson, textMatcher, templateReader, accountName);
    this.fromAddressCondition =
            FromAddressAutomationFactory.create(gson, textMatcher, messageContactQuery, accountName);
    this.fromDomainCondition =
            ContactAutomationFactory.create(gson, messageContactQuery, accountName);
    // Static label conditions use the user label list and the find interactor, while the dynamic
    // one below uses visible labels and templateReader instead.
    this.hasLabelCondition =
            CreateLabelConditionFactory.create(gson, getUserLabelsInteractor, findLabelInteractor);
    this.hasNotLabelCondition =
            NoLabelConditionFactory.create(gson, getUserLabelsInteractor, findLabelInteractor);
    // Assigned here, in the middle of the conditions, because hasDynamicLabelCondition right after
    // needs it. setupAccountInteractor also reuses it later.
    this.getVisibleLabelsInteractor =
        GetVisibleLabelsInteractorFactory.create(
            (Provider<MailRepository>) (Provider) gmailService,
            userDatabase);
    this.hasDynamicLabelCondition =
            LabelConditionFactory.create(gson, templateReader, getVisibleLabelsInteractor, accountName);
    this.bodyTextCondition =
            BodyTextAutomationFactory.create(gson, textMatcher, templateReader, accountName);
    // These fixed-flag conditions take only Gson and resourceHelper, and hasNotWordsCondition
    // takes Gson alone.
    this.hasAttachmentCondition = LabelAutomationFactory.create(gson, resourceHelper);
    this.hasAttachmentTypeCondition = ValueAutomationFactory.create(gson, resourceHelper);
    this.isImportantCondition = ImportantAutomationFactory.create(gson, resourceHelper);
    this.isUnreadCondition = UnreadRule_Factory.create(gson, resourceHelper);
    this.isSpamCondition = SpamRule_Factory.create(gson, resourceHelper);
    this.isPromotionCondition = PromotionRule_Factory.create(gson, resourceHelper);
    this.isPersonalCondition = PersonalRule_Factory.create(gson, resourceHelper);
    this.isSocialCondition = SocialRule_Factory.create(gson, resourceHelper);
    this.hasWordsCondition = StringConditionFactory.create(gson, resourceHelper);
    this.hasNotWordsCondition = PlainConditionFactory.create(gson);
    this.newThreadCondition = NewThreadRule_Factory.create(gson, resourceHelper);
    this.fromSubjectComboCondition =
            ComposeAutomationFactory.create(gson, textMatcher, templateReader, messageContactQuery, resourceHelper, accountName);
    // Built after the last condition provider, then wrapped so one BaseRuleFactory per component
    // serves the mapper, the rule interactors, the suggestion use case and the create-from-email
    // view model.
    this.conditions = getMapOfStringAndProviderOfRuleAutomationModelOfQ();
    this.conditionRegistry =
            DoubleCheck.provider(RuleMap_Factory.create(conditions));
    // A single cached RuleTreeBuilder, obtained via getInstance(), that the mapper uses for this
    // component.
    this.idGenerator = DoubleCheck.provider(RuleTreeBuilderFactory.getInstance());
  }

  /**
   * Wires persistence, the message queue, sync, the automation screens, account setup and the
   * views, using fields assigned by initializeDependencies. It ends by building the ViewModel map
   * and the view providers that the inject methods read.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initializeRepositories(final Builder builder) {
    // automationMapper connects actionRegistry, conditionRegistry and idGenerator, and all three
    // are assigned in initializeDependencies. It is scoped, so every automation, rule and action
    // interactor below shares one mapper and one RuleTreeBuilder.
    this.automationMapper =
        DoubleCheck.provider(AutomationMapperFactory.create(actionRegistry, conditionRegistry, idGenerator));
    // Not cached, but passed to more consumers than any other interactor here: the
    // enabled-automations query, the queue manager, the toggler, the replace interactors and most
    // automation view models.
    this.getAutomationInteractor = GetAutomationInteractorFactory.create(userDatabase, automationMapper);
    this.getEnabledAutomationsInteractor =
        GetEnabledAutomationsInteractorFactory.create(userDatabase, automationMapper, getAutomationInteractor);
    // Two plain userDatabase helpers that only messageProcessor consumes.
    this.saveMessagesInteractor = ActionMessageQueryFactory.create(userDatabase);
    this.deleteMessagesInteractor = ActionMessageQueueUpdaterFactory.create(userDatabase);
    // One MessageQueueManager per component; gmailSyncer receives this same instance.
    this.messageProcessor =
        DoubleCheck.provider(
            SyncerFactory.create(
                messageQueueQuery,
                saveAutomations,
                messageQueueUpdater,
                getMessageDetailInteractor,
                getAutomationInteractor,
                getEnabledAutomationsInteractor,
                saveMessagesInteractor,
                deleteMessagesInteractor));
    // The message-details cache is scoped, so the save task, save-and-notify, the email list view
    // model and the create-from-email interactor all see one AutomationQueueViewModel per
    // component.
    this.loadMessageDetails = LoadMessageDetailsFactory.create(userDatabase, getMessageDetailInteractor);
    this.messageDetailsCache = DoubleCheck.provider(AutomationQueueViewModelFactory.create(loadMessageDetails));
    this.saveMessageDetails =
        SaveMessageDetailsFactory.create(userDatabase, getMessageDetailInteractor, messageDetailsCache);
    this.saveAndNotify = SaveAndNotifyFactory.create(userDatabase, messageDetailsCache);
    // Cached and built from app and accountName; gmailSyncer is its only consumer here.
    this.syncStatusReporter = DoubleCheck.provider(GmailLabelWatcherFactory.create(app, accountName));
    // Cached, and returned by getNavigator. The syncer ties together the shared Gmail service, the
    // cached queue manager, label add and remove, message-detail saving and status reporting, so
    // the first get() triggers the wrapped factory that assembles it.
    this.gmailSyncer =
        DoubleCheck.provider(
            GmailSyncerFactory.create(
                gmailService,
                saveRecord,
                messageProcessor,
                getUserLabelsInteractor,
                saveMessageDetails,
                saveAndNotify,
                addLabelInteractor,
                removeLabelInteractor,
                syncStatusReporter));
    // The list screen's six interactors. Each is a thin userDatabase helper, some also using
    // getAutomationInteractor or the mapper, and none is cached.
    this.listAutomationsInteractor = ListAutomationDetailsInteractorFactory.create(userDatabase);
    this.createAutomationInteractor =
        CreateAutomationInteractorFactory.create(userDatabase, conditionRegistry, automationMapper);
    this.updateAutomationInteractor =
        AutomationTogglerProvider.create(userDatabase, getAutomationInteractor);
    this.deleteAutomationInteractor = ActionsUpdaterProvider.create(userDatabase);
    this.saveAutomationInteractor =
        ReplaceAutomationInteractorFactory.create(userDatabase, getAutomationInteractor, automationMapper);
    this.toggleAutomationInteractor = UpdateAutomationInteractorProvider.create(userDatabase);
    this.automationsViewModelProvider =
        AutomationsViewModelProvider.create(
            listAutomationsInteractor,
            createAutomationInteractor,
            updateAutomationInteractor,
            deleteAutomationInteractor,
            saveAutomationInteractor,
            toggleAutomationInteractor);
    // The edit screen needs only the replace interactor and the single-automation query.
    this.automationEditViewModelProvider =
        AutomationEditViewModel_Factory.create(saveAutomationInteractor, getAutomationInteractor);
    // The three selection screens share resourceHelper and getAutomationInteractor, and the
    // variable screen also gets variableRegistry to list variables.
    this.selectRuleViewModelProvider =
        SelectRuleViewModelProvider.create(resourceHelper, getAutomationInteractor);
    this.selectActionViewModelProvider =
        SelectActionViewModelProvider.create(resourceHelper, getAutomationInteractor);
    this.selectVariableViewModelProvider =
        SelectVariableViewModelProvider.create(resourceHelper, getAutomationInteractor, variableRegistry);
    // Load and store both go through the shared mapper and condition registry. ruleTreeInteractor
    // wraps this pair, and storeRulesInteractor is reused by the rule editor and the
    // create-from-email interactor.
    this.loadRulesInteractor =
        LoadAutomationUseCaseFactory.create(userDatabase, automationMapper, conditionRegistry);
    this.storeRulesInteractor =
        StoreAutomationUseCaseFactory.create(userDatabase, automationMapper, conditionRegistry);
    this.ruleTreeInteractor = AutomationCoordinatorFactory.create(loadRulesInteractor, storeRulesInteractor);
    this.automationRulesViewModelProvider =
        AutomationRulesViewModelProvider.create(getAutomationInteractor, ruleTreeInteractor);
    this.automationActionsViewModelProvider =
        AutomationActionsViewModel_Factory.create(getAutomationInteractor);
    // Cached profile store over the same SharedPreferences and Gson as historyStore.
    this.accountPreferences =
        DoubleCheck.provider(ProfileStoreFactory.create(sharedPreferences, gson));
    // Account setup chain: fetch the profile into accountPreferences, load visible labels, find
    // labels, mark the account initialized in the parent appDatabase, load recent messages, then
    // expose it through InitializeAccountViewModel.
    this.fetchProfileInteractor =
        FetchProfileInteractor_Factory.create(
            (Provider<MailRepository>) (Provider) gmailService, accountPreferences);
    this.setAccountInitializedInteractor =
        SetAccountInitializedInteractor_Factory.create(appDatabase, app);
    this.loadRecentMessagesInteractor =
        MessageLoaderFactory.create(
            (Provider<MailRepository>) (Provider) gmailService, getMessageDetailInteractor);
    this.setupAccountInteractor =
        SetupAccountInteractor_Factory.create(
            fetchProfileInteractor,
            getVisibleLabelsInteractor,
            findLabelInteractor,
            setAccountInitializedInteractor,
            loadRecentMessagesInteractor,
            accountName);
    this.initializeAccountViewModelProvider =
        InitializeAccountViewModelFactory.create(setupAccountInteractor);
    // The action editor's load, save and delete interactors all pass through the shared mapper.
    // The save interactor also gets updateAutomationInteractor, the AutomationToggler.
    this.loadActionInteractor =
        LoadAutomationActionInteractorFactory.create(userDatabase, automationMapper, actionRegistry);
    this.saveActionInteractor =
        SaveAutomationInteractorFactory.create(
            userDatabase, automationMapper, getAutomationInteractor, updateAutomationInteractor);
    this.deleteActionInteractor = StoreAutomationActionInteractorFactory.create(userDatabase, automationMapper);
    this.baseActionViewModelProvider =
        BaseActionViewModel_Factory.create(loadActionInteractor, saveActionInteractor, deleteActionInteractor);
    // The rule save path takes the same four inputs as saveActionInteractor: the user database,
    // the single-automation query, the mapper and the toggler.
    this.saveRuleInteractor =
        ReplaceAutomationUseCaseFactory.create(
            userDatabase, getAutomationInteractor, automationMapper, updateAutomationInteractor);
    this.baseRuleViewModelProvider =
        BaseRuleViewModel_Factory.create(loadRulesInteractor, saveRuleInteractor, storeRulesInteractor);
    // The variable editor needs only the cached variable registry.
    this.baseVariableViewModelProvider = BaseVariableViewModel_Factory.create(variableRegistry);
    // Not cached; both the email list view model and MessagesViewModel receive this provider.
    this.messagesQuery = MessageDetailsPageLoaderFactory.create(userDatabase);
    this.automationFromEmailListViewModelProvider =
        AutomationFromEmailListViewModelProvider.create(messagesQuery, messageDetailsCache);
    // Creating an automation from an email combines creation, rule storage, label removal and the
    // shared details cache.
    this.createAutomationFromEmailInteractor =
        SaveAutomationUseCaseFactory.create(
            createAutomationInteractor,
            storeRulesInteractor,
            userDatabase,
            removeLabelInteractor,
            messageDetailsCache);
    this.countAutomationsInteractor = ListAutomationsInteractorFactory.create(userDatabase);
    // Suggestions come from the condition registry and resource text only, with no database
    // access.
    this.suggestRulesInteractor = AutomationSummaryUseCaseFactory.create(conditionRegistry, resourceHelper);
    this.createAutomationFromEmailViewModelProvider =
        CreateAutomationFromEmailViewModelProvider.create(
            getMessageDetailInteractor,
            createAutomationFromEmailInteractor,
            countAutomationsInteractor,
            suggestRulesInteractor,
            conditionRegistry);
    // Reads popups through the same cached notificationByIdQuery that the AccountNotifier uses.
    this.popupNotificationViewModelProvider =
        PopupNotificationViewModelProvider.create(notificationByIdQuery);
    this.messagesViewModelProvider =
        MessagesViewModelProvider.create(messagesQuery, MessageFieldReaderProvider.getInstance());
    // Sized 15 to match the fifteen puts. The raw casts fit each typed view-model provider into
    // Provider<ViewModel>, and generics are erased, so a wrong pairing of key and provider would
    // show only when a screen asks for that class.
    this.viewModels =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(15)
            .put(AutomationsViewModel.class, (Provider) automationsViewModelProvider)
            .put(AutomationEditViewModel.class, (Provider) automationEditViewModelProvider)
            .put(SelectRuleViewModel.class, (Provider) selectRuleViewModelProvider)
            .put(SelectActionViewModel.class, (Provider) selectActionViewModelProvider)
            .put(SelectVariableViewModel.class, (Provider) selectVariableViewModelProvider)
            .put(AutomationRulesViewModel.class, (Provider) automationRulesViewModelProvider)
            .put(AutomationActionsViewModel.class, (Provider) automationActionsViewModelProvider)
            .put(InitializeAccountViewModel.class, (Provider) initializeAccountViewModelProvider)
            .put(BaseActionViewModel.class, (Provider) baseActionViewModelProvider)
            .put(BaseRuleViewModel.class, (Provider) baseRuleViewModelProvider)
            .put(BaseVariableViewModel.class, (Provider) baseVariableViewModelProvider)
            .put(AutomationFromEmailListViewModel.class, (Provider) automationFromEmailListViewModelProvider)
            .put(CreateAutomationFromEmailViewModel.class, (Provider) createAutomationFromEmailViewModelProvider)
            .put(PopupNotificationViewModel.class, (Provider) popupNotificationViewModelProvider)
            .put(MessagesViewModel.class, (Provider) messagesViewModelProvider)
            .build();
    // Not cached by itself; the next assignment wraps it, which makes the wrapper the only
    // ViewModelFactory that screens ever receive.
    this.viewModelFactory = ViewModelFactoryProvider.create(viewModels);
    // The raw cast presents the ViewModelFactory provider as Provider<ViewModelProvider.Factory>.
    // DoubleCheck makes the first get() create it, and every later injection reuses that instance.
    this.viewModelProviderFactory = DoubleCheck.provider((Provider) viewModelFactory);
    // automatableView is built from app and resourceHelper and feeds both holder views. Neither
    // holder view is cached, so the actions fragment's provider can yield a new view per get().
    this.automatableView = AutomatableViewFactory.create(app, resourceHelper);
    this.actionHolderView = ActionHolderViewFactory.create(app, automatableView);
    this.ruleHolderView = RuleHolderViewFactory.create(app, automatableView);
    this.ruleHolderViewPool = DoubleCheck.provider(RuleHolderPresenterFactory.create(ruleHolderView));
  }

  /**
   * Each public inject method forwards to a private injector and discards the instance it returns;
   * the injector writes into the object passed in.
   */
  @Override
  public void inject(BaseActionActivity baseActionActivity) {
    injectBaseActionActivity(baseActionActivity);
  }

  @Override
  public void inject(BaseRuleActivity baseRuleActivity) {
    injectBaseRuleActivity(baseRuleActivity);
  }

  @Override
  public void inject(BaseVariableActivity baseVariableActivity) {
    injectBaseVariableActivity(baseVariableActivity);
  }

  @Override
  public void inject(AutomationEditActivity automationEditActivity) {
    injectAutomationEditActivity(automationEditActivity);
  }

  @Override
  public void inject(AutomationFromEmailListActivity automationFromEmailListActivity) {
    injectAutomationFromEmailListActivity(automationFromEmailListActivity);
  }

  @Override
  public void inject(AutomationsActivity automationsActivity) {
    injectAutomationsActivity(automationsActivity);
  }

  @Override
  public void inject(CreateAutomationFromEmailActivity createAutomationFromEmailActivity) {
    injectCreateAutomationFromEmailActivity(createAutomationFromEmailActivity);
  }

  @Override
  public void inject(MessagesActivity messagesActivity) {
    injectMessagesActivity(messagesActivity);
  }

  @Override
  public void inject(PopupNotificationActivity popupNotificationActivity) {
    injectPopupNotificationActivity(popupNotificationActivity);
  }

  @Override
  public void inject(SelectActionActivity selectActionActivity) {
    injectSelectActionActivity(selectActionActivity);
  }

  @Override
  public void inject(SelectRuleActivity selectRuleActivity) {
    injectSelectRuleActivity(selectRuleActivity);
  }

  @Override
  public void inject(SelectVariableActivity selectVariableActivity) {
    injectSelectVariableActivity(selectVariableActivity);
  }

  @Override
  public void inject(AutomationActionsFragment automationActionsFragment) {
    injectAutomationActionsFragment(automationActionsFragment);
  }

  @Override
  public void inject(AutomationRulesFragment automationRulesFragment) {
    injectAutomationRulesFragment(automationRulesFragment);
  }

  @Override
  public void inject(InitializeAccountActivity initializeAccountActivity) {
    injectInitializeAccountActivity(initializeAccountActivity);
  }

  /**
   * Returns the cached AccountNotifier, so repeated calls on the same component yield one object.
   */
  @Override
  public AccountNotifier getNotificationHelper() {
    return notificationDispatcher.get();
  }

  /**
   * Returns the cached GmailSyncer; the first call is where that part of the graph gets built.
   */
  @Override
  public GmailSyncer getNavigator() {
    return gmailSyncer.get();
  }

  /**
   * Each activity injector sets only the ViewModel factory, taken from the cached provider, so all
   * activities injected by one component share one factory.
   */
  private BaseActionActivity injectBaseActionActivity(BaseActionActivity instance) {
    ActivityFactoryInjector.injectViewModelFactory(instance, viewModelProviderFactory.get());
    return instance;
  }

  private BaseRuleActivity injectBaseRuleActivity(BaseRuleActivity instance) {
    ActivityFactoryInjector.injectViewModelFactory(instance, viewModelProviderFactory.get());
    return instance;
  }

  private BaseVariableActivity injectBaseVariableActivity(BaseVariableActivity instance) {
    ActivityFactoryInjector.injectViewModelFactory(instance, viewModelProviderFactory.get());
    return instance;
  }

  private AutomationEditActivity injectAutomationEditActivity(AutomationEditActivity instance) {
    ActivityFactoryInjector.injectViewModelFactory(instance, viewModelProviderFactory.get());
    return instance;
  }

  private AutomationFromEmailListActivity injectAutomationFromEmailListActivity(AutomationFromEmailListActivity instance) {
    ActivityFactoryInjector.injectViewModelFactory(instance, viewModelProviderFactory.get());
    return instance;
  }

  private AutomationsActivity injectAutomationsActivity(AutomationsActivity instance) {
    ActivityFactoryInjector.injectViewModelFactory(instance, viewModelProviderFactory.get());
    return instance;
  }

  private CreateAutomationFromEmailActivity injectCreateAutomationFromEmailActivity(CreateAutomationFromEmailActivity instance) {
    ActivityFactoryInjector.injectViewModelFactory(instance, viewModelProviderFactory.get());
    return instance;
  }

  private MessagesActivity injectMessagesActivity(MessagesActivity instance) {
    ActivityFactoryInjector.injectViewModelFactory(instance, viewModelProviderFactory.get());
    return instance;
  }

  private PopupNotificationActivity injectPopupNotificationActivity(
      PopupNotificationActivity instance) {
    ActivityFactoryInjector.injectViewModelFactory(instance, viewModelProviderFactory.get());
    return instance;
  }

  private SelectActionActivity injectSelectActionActivity(SelectActionActivity instance) {
    ActivityFactoryInjector.injectViewModelFactory(instance, viewModelProviderFactory.get());
    return instance;
  }

  private SelectRuleActivity injectSelectRuleActivity(SelectRuleActivity instance) {
    ActivityFactoryInjector.injectViewModelFactory(instance, viewModelProviderFactory.get());
    return instance;
  }

  private SelectVariableActivity injectSelectVariableActivity(SelectVariableActivity instance) {
    ActivityFactoryInjector.injectViewModelFactory(instance, viewModelProviderFactory.get());
    return instance;
  }

  private AutomationActionsFragment injectAutomationActionsFragment(
      AutomationActionsFragment instance) {
    // Fragments get the same cached ViewModel factory as the activities, then their
    // fragment-specific dependency.
    FragmentFactoryInjector.injectViewModelFactory(instance, viewModelProviderFactory.get());
    // The fragment receives the provider itself, not a single instance.
    AutomationActionsFragmentInjector.injectActionProvider(instance, actionHolderView);
    return instance;
  }

  /**
   * Unlike the actions fragment, this fragment receives one RuleGroupRenderer instance, shared by
   * every injection in this component. The pool is built from the unscoped ruleHolderView
   * provider.
   */
  private AutomationRulesFragment injectAutomationRulesFragment(AutomationRulesFragment instance) {
    FragmentFactoryInjector.injectViewModelFactory(instance, viewModelProviderFactory.get());
    AutomationRulesFragmentInjector.injectTreeUtils(instance, ruleHolderViewPool.get());
    return instance;
  }

  private InitializeAccountActivity injectInitializeAccountActivity(
      InitializeAccountActivity instance) {
    ActivityFactoryInjector.injectViewModelFactory(instance, viewModelProviderFactory.get());
    return instance;
  }

  /**
   * Builds the registry of template variables. The string keys are the names MatchedModelFactory resolves,
   * so renaming a key changes what a lookup under the old name finds. The map holds providers, not
   * instances. Every variable provider here is unscoped, so each get() through the map builds a
   * new variable. The builder is sized 16, the number of puts below. The raw casts only fit each
   * typed provider into Provider<TemplateVariable<?>> and are not checked at runtime.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Provider<Map<String, Provider<TemplateVariable<?>>>> getMapOfStringAndProviderOfTemplateVariableOfQ() {
    return MapProviderFactory.<String, TemplateVariable<?>>builder(16)
        .put("SUBJECT", (Provider) subjectVariable)
        .put("SENDER", (Provider) senderVariable)
        .put("BODY", (Provider) bodyVariable)
        .put("MESSAGE_ID", (Provider) messageIdVariable)
        .put("THREAD_ID", (Provider) threadIdVariable)
        .put("YEAR", (Provider) yearVariable)
        .put("QUARTER", (Provider) quarterVariable)
        .put("MONTH", (Provider) monthVariable)
        .put("DAY", (Provider) dayVariable)
        .put("HOUR", (Provider) hourVariable)
        .put("MINUTE", (Provider) minuteVariable)
        .put("GENERATE_UUID", (Provider) uuidVariable)
        .put("GENERATE_INT", (Provider) intVariable)
        .put("GENERATE_STRING", (Provider) stringVariable)
        .put("REGEX_SUBJECT", (Provider) regexSubjectVariable)
        .put("REGEX_BODY", (Provider) regexBodyVariable)
        .build();
  }

  /**
   * Builds the registry of action adapters that BaseActionFactory resolves by these fifteen keys. The
   * builder is sized 15 to match. All action providers are unscoped, so each get() through the map
   * yields a new adapter. Every provider listed must already be assigned when this runs, which is
   * why it is called only after getRequestAction.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Provider<Map<String, Provider<ActionDbAdapter<?>>>> getMapOfStringAndProviderOfActionDbAdapterOfQ() {
    return MapProviderFactory.<String, ActionDbAdapter<?>>builder(15)
        .put("addLabel", (Provider) addLabelAction)
        .put("removeLabel", (Provider) removeLabelAction)
        .put("addDynamicLabel", (Provider) addDynamicLabelAction)
        .put("markAsRead", (Provider) markAsReadAction)
        .put("markAsImportant", (Provider) markAsImportantAction)
        .put("markAsSpam", (Provider) markAsSpamAction)
        .put("archive", (Provider) archiveAction)
        .put("saveImagesToGallery", (Provider) saveImagesAction)
        .put("sendNewMessage", (Provider) sendMessageAction)
        .put("replyToMessage", (Provider) replyAction)
        .put("showNotification", (Provider) showNotificationAction)
        .put("showPopupNotification", (Provider) showPopupAction)
        .put("playSound", (Provider) playSoundAction)
        .put("vibrate", (Provider) vibrateAction)
        .put("getRequest", (Provider) getRequestAction)
        .build();
  }

  /**
   * Builds the registry of conditions that BaseRuleFactory resolves by these twenty keys; "holder" is
   * registered like any other condition. The builder is sized 20 to match. Every entry is
   * unscoped, so each get() builds a new rule. This must run after fromSubjectComboCondition, the
   * last condition provider assigned.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Provider<Map<String, Provider<RuleAutomationModel<?>>>> getMapOfStringAndProviderOfRuleAutomationModelOfQ() {
    return MapProviderFactory.<String, RuleAutomationModel<?>>builder(20)
        .put("holder", (Provider) holderCondition)
        .put("subjectText", (Provider) subjectTextCondition)
        .put("fromAddress", (Provider) fromAddressCondition)
        .put("fromDomain", (Provider) fromDomainCondition)
        .put("hasLabel", (Provider) hasLabelCondition)
        .put("hasNotLabel", (Provider) hasNotLabelCondition)
        .put("hasDynamicLabel", (Provider) hasDynamicLabelCondition)
        .put("bodyText", (Provider) bodyTextCondition)
        .put("hasAttachment", (Provider) hasAttachmentCondition)
        .put("hasAttachmentType", (Provider) hasAttachmentTypeCondition)
        .put("isImportant", (Provider) isImportantCondition)
        .put("isUnread", (Provider) isUnreadCondition)
        .put("isSpam", (Provider) isSpamCondition)
        .put("isPromotion", (Provider) isPromotionCondition)
        .put("isPersonal", (Provider) isPersonalCondition)
        .put("isSocial", (Provider) isSocialCondition)
        .put("hasWords", (Provider) hasWordsCondition)
        .put("hasNotWords", (Provider) hasNotWordsCondition)
        .put("newThread", (Provider) newThreadCondition)
        .put("fromSubjectCombo", (Provider) fromSubjectComboCondition)
        .build();
  }

  /**
   * Each get() calls the parent's accessor again and stores nothing. If the parent returns null,
   * checkNotNull throws a NullPointerException carrying the message below instead of passing null
   * on.
   */
  private static class TextMatcherProvider implements Provider<TextMatcher> {
    private final AppComponent appComponent;

    TextMatcherProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TextMatcher get() {
      return Preconditions.checkNotNull(
          appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern as above, for the parent's Gson. Every Gson consumer in this component
   * goes through it, so a null from the parent surfaces at the first such get().
   */
  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for the parent's AppDatabase, with the same null check and no caching of its own.
   */
  private static class DatabaseProvider implements Provider<AppDatabase> {
    private final AppComponent appComponent;

    DatabaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppDatabase get() {
      return Preconditions.checkNotNull(
          appComponent.getDatabase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for the parent's App. Many factories, including notifiers, credential, preferences and
   * resources, reach the application through it.
   */
  private static class AppProvider implements Provider<App> {
    private final AppComponent appComponent;

    AppProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public App get() {
      return Preconditions.checkNotNull(
          appComponent.getApp(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two required inputs. Each setter rejects null at once, a second call to a setter
   * replaces the earlier value, and build() verifies that both were supplied.
   */
  public static final class Builder {
    private AccountModule accountNameModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // checkNotNull throws a NullPointerException here, so a null parent fails at the setter call
      // rather than at build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder accountNameModule(AccountModule accountNameModule) {
      // Same immediate null rejection as the parent setter; the module supplies the account name,
      // credential, preferences, user database, resources and HTTP builder.
      this.accountNameModule = Preconditions.checkNotNull(accountNameModule);
      return this;
    }

    /**
     * Each call creates a new component with its own set of scoped instances. Calling build()
     * twice gives two separate GmailSyncer, GmailServiceImpl and notifier graphs. accountNameModule is
     * checked first, so if both inputs are missing the message names only AccountModule.
     */
    public AutomationComponent build() {
      // Missing inputs are reported as IllegalStateException with the canonical class name; this
      // check guards against a setter never being called, since the setters themselves already
      // reject null.
      if (accountNameModule == null) {
        throw new IllegalStateException(
            AccountModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Passes this builder to the private constructor, which reads both fields and runs the two
      // wiring steps in order.
      return new AppComponentImpl(this);
    }
  }
}
