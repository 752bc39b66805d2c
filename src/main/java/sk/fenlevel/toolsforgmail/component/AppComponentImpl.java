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
import sk.fenlevel.toolsforgmail.app.automation.action.AddDynamicLabelAction_Factory;
import sk.fenlevel.toolsforgmail.app.automation.action.AddLabelAutomation;
import sk.fenlevel.toolsforgmail.app.automation.action.AddLabelAutomation_Factory;
import sk.fenlevel.toolsforgmail.app.automation.action.ArchiveAction;
import sk.fenlevel.toolsforgmail.app.automation.action.ArchiveAction_Factory;
import sk.fenlevel.toolsforgmail.app.automation.action.GetRequestAction;
import sk.fenlevel.toolsforgmail.app.automation.action.GetRequestAction_Factory;
import sk.fenlevel.toolsforgmail.app.automation.action.MarkAsImportantAction;
import sk.fenlevel.toolsforgmail.app.automation.action.MarkAsImportantAction_Factory;
import sk.fenlevel.toolsforgmail.app.automation.action.MarkAsReadAction;
import sk.fenlevel.toolsforgmail.app.automation.action.MarkAsReadAction_Factory;
import sk.fenlevel.toolsforgmail.app.automation.action.MarkAsSpamAction;
import sk.fenlevel.toolsforgmail.app.automation.action.MarkAsSpamAction_Factory;
import sk.fenlevel.toolsforgmail.app.automation.action.PlaySoundAutomation;
import sk.fenlevel.toolsforgmail.app.automation.action.PlaySoundAutomation_Factory;
import sk.fenlevel.toolsforgmail.app.automation.action.RemoveLabelAutomation;
import sk.fenlevel.toolsforgmail.app.automation.action.RemoveLabelAutomation_Factory;
import sk.fenlevel.toolsforgmail.app.automation.action.ReplyToMessageAutomation;
import sk.fenlevel.toolsforgmail.app.automation.action.ReplyToMessageAutomation_Factory;
import sk.fenlevel.toolsforgmail.app.automation.action.SaveImagesAction;
import sk.fenlevel.toolsforgmail.app.automation.action.SaveImagesAction_Factory;
import sk.fenlevel.toolsforgmail.app.automation.action.SendMessageAction;
import sk.fenlevel.toolsforgmail.app.automation.action.SendMessageAction_Factory;
import sk.fenlevel.toolsforgmail.app.automation.action.ShowNotificationAction;
import sk.fenlevel.toolsforgmail.app.automation.action.ShowNotificationAction_Factory;
import sk.fenlevel.toolsforgmail.app.automation.action.ShowPopupAction;
import sk.fenlevel.toolsforgmail.app.automation.action.ShowPopupAction_Factory;
import sk.fenlevel.toolsforgmail.app.automation.action.VibrateAutomation;
import sk.fenlevel.toolsforgmail.app.automation.action.VibrateAutomation_Factory;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionMap;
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
import sk.fenlevel.toolsforgmail.app.automation.base.RuleMap;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleMap_Factory;
import sk.fenlevel.toolsforgmail.app.automation.base.VariableMap;
import sk.fenlevel.toolsforgmail.app.automation.base.VariableMap_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.BodyTextRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.BodyTextRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.FromAddressRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.FromAddressRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.FromDomainRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.FromDomainRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.FromSubjectComboRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.FromSubjectComboRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.HasAttachmentRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.HasAttachmentRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.HasAttachmentTypeRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.HasAttachmentTypeRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.HasDynamicLabelRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.HasDynamicLabelRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.HasLabelRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.HasLabelRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.HasNotLabelRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.HasNotLabelRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.HasNotWordsRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.HasNotWordsRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.HasWordsRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.HasWordsRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.HolderRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.HolderRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.ImportantRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.ImportantRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.NewThreadRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.NewThreadRule_Factory;
import sk.fenlevel.toolsforgmail.app.automation.rules.PersonalRule;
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
import sk.fenlevel.toolsforgmail.app.automation.screen.view.ActionHolderView_Factory;
import sk.fenlevel.toolsforgmail.app.automation.screen.view.AutomatableView;
import sk.fenlevel.toolsforgmail.app.automation.screen.view.AutomatableView_Factory;
import sk.fenlevel.toolsforgmail.app.automation.screen.view.RuleHolderView;
import sk.fenlevel.toolsforgmail.app.automation.screen.view.RuleHolderView_Factory;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationActionsViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationActionsViewModel_Factory;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationEditViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationEditViewModel_Factory;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationFromEmailListViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationFromEmailListViewModel_Factory;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationRulesViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationRulesViewModel_Factory;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationsViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationsViewModel_Factory;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.CreateAutomationFromEmailViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.CreateAutomationFromEmailViewModel_Factory;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.MessagesViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.MessagesViewModel_Factory;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.PopupNotificationViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.PopupNotificationViewModel_Factory;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.SelectActionViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.SelectActionViewModel_Factory;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.SelectRuleViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.SelectRuleViewModel_Factory;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.SelectVariableViewModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.SelectVariableViewModel_Factory;
import sk.fenlevel.toolsforgmail.app.automation.variables.BodyVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.BodyVariable_Factory;
import sk.fenlevel.toolsforgmail.app.automation.variables.DayVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.DayVariable_Factory;
import sk.fenlevel.toolsforgmail.app.automation.variables.HourVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.HourVariable_Factory;
import sk.fenlevel.toolsforgmail.app.automation.variables.IntGenerator;
import sk.fenlevel.toolsforgmail.app.automation.variables.IntGenerator_Factory;
import sk.fenlevel.toolsforgmail.app.automation.variables.MessageIdVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.MessageIdVariable_Factory;
import sk.fenlevel.toolsforgmail.app.automation.variables.MinuteVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.MinuteVariable_Factory;
import sk.fenlevel.toolsforgmail.app.automation.variables.MonthVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.MonthVariable_Factory;
import sk.fenlevel.toolsforgmail.app.automation.variables.QuarterVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.QuarterVariable_Factory;
import sk.fenlevel.toolsforgmail.app.automation.variables.RegexBodyVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.RegexBodyVariable_Factory;
import sk.fenlevel.toolsforgmail.app.automation.variables.RegexSubjectVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.RegexSubjectVariable_Factory;
import sk.fenlevel.toolsforgmail.app.automation.variables.SenderVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.SenderVariable_Factory;
import sk.fenlevel.toolsforgmail.app.automation.variables.StringGenerator;
import sk.fenlevel.toolsforgmail.app.automation.variables.StringGenerator_Factory;
import sk.fenlevel.toolsforgmail.app.automation.variables.SubjectVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.SubjectVariable_Factory;
import sk.fenlevel.toolsforgmail.app.automation.variables.ThreadIdVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.ThreadIdVariable_Factory;
import sk.fenlevel.toolsforgmail.app.automation.variables.UuidVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.UuidVariable_Factory;
import sk.fenlevel.toolsforgmail.app.automation.variables.YearVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.YearVariable_Factory;
import sk.fenlevel.toolsforgmail.app.automation.variable.TemplateVariable;
import sk.fenlevel.toolsforgmail.app.base.ActivityFactoryInjector;
import sk.fenlevel.toolsforgmail.app.base.FragmentFactoryInjector;
import sk.fenlevel.toolsforgmail.app.base.ViewModelFactory;
import sk.fenlevel.toolsforgmail.app.common.ViewModelFactory_Factory;
import sk.fenlevel.toolsforgmail.app.main.InitializeAccountActivity;
import sk.fenlevel.toolsforgmail.app.main.InitializeAccountViewModel;
import sk.fenlevel.toolsforgmail.app.main.InitializeAccountViewModel_Factory;
import sk.fenlevel.toolsforgmail.app.util.DateParts;
import sk.fenlevel.toolsforgmail.app.util.DateParts_Factory;
import sk.fenlevel.toolsforgmail.app.util.MessageFieldReader_Factory;
import sk.fenlevel.toolsforgmail.app.util.TemplateReader;
import sk.fenlevel.toolsforgmail.app.util.TemplateReader_Factory;
import sk.fenlevel.toolsforgmail.app.util.notification.AccountNotifier;
import sk.fenlevel.toolsforgmail.app.util.notification.AccountNotifier_Factory;
import sk.fenlevel.toolsforgmail.app.util.notification.DefaultNotificationFactory;
import sk.fenlevel.toolsforgmail.app.util.notification.DefaultNotificationFactory_Factory;
import sk.fenlevel.toolsforgmail.app.util.notification.NotificationFactory;
import sk.fenlevel.toolsforgmail.app.util.notification.NotificationFactoryMap;
import sk.fenlevel.toolsforgmail.app.util.notification.NotificationFactoryMap_Factory;
import sk.fenlevel.toolsforgmail.app.util.notification.PopupNotificationFactory;
import sk.fenlevel.toolsforgmail.app.util.notification.PopupNotificationFactory_Factory;
import sk.fenlevel.toolsforgmail.account.DisableAccountInteractor;
import sk.fenlevel.toolsforgmail.account.DisableAccountInteractor_Factory;
import sk.fenlevel.toolsforgmail.account.FetchProfileInteractor;
import sk.fenlevel.toolsforgmail.account.FetchProfileInteractor_Factory;
import sk.fenlevel.toolsforgmail.account.SetAccountInitializedInteractor;
import sk.fenlevel.toolsforgmail.account.SetAccountInitializedInteractor_Factory;
import sk.fenlevel.toolsforgmail.account.SetupAccountInteractor;
import sk.fenlevel.toolsforgmail.account.SetupAccountInteractor_Factory;
import sk.fenlevel.toolsforgmail.domain.action.DeleteActionInteractor;
import sk.fenlevel.toolsforgmail.domain.action.DeleteActionInteractor_Factory;
import sk.fenlevel.toolsforgmail.domain.action.LoadActionInteractor;
import sk.fenlevel.toolsforgmail.domain.action.LoadActionInteractor_Factory;
import sk.fenlevel.toolsforgmail.domain.action.SaveActionInteractor;
import sk.fenlevel.toolsforgmail.domain.action.SaveActionInteractor_Factory;
import sk.fenlevel.toolsforgmail.domain.automation.CountAutomationsInteractor;
import sk.fenlevel.toolsforgmail.domain.automation.CountAutomationsInteractor_Factory;
import sk.fenlevel.toolsforgmail.automation.query.CreateAutomationInteractor;
import sk.fenlevel.toolsforgmail.domain.automation.CreateAutomationInteractor_Factory;
import sk.fenlevel.toolsforgmail.domain.automation.DeleteAutomationInteractor;
import sk.fenlevel.toolsforgmail.domain.automation.DeleteAutomationInteractor_Factory;
import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor;
import sk.fenlevel.toolsforgmail.domain.automation.GetAutomationInteractor_Factory;
import sk.fenlevel.toolsforgmail.automation.query.GetEnabledAutomationsInteractor;
import sk.fenlevel.toolsforgmail.domain.automation.GetEnabledAutomationsInteractor_Factory;
import sk.fenlevel.toolsforgmail.automation.query.ListAutomationsInteractor;
import sk.fenlevel.toolsforgmail.domain.automation.ListAutomationsInteractor_Factory;
import sk.fenlevel.toolsforgmail.automation.save.SaveAutomationInteractor;
import sk.fenlevel.toolsforgmail.domain.automation.SaveAutomationInteractor_Factory;
import sk.fenlevel.toolsforgmail.domain.automation.ToggleAutomationInteractor;
import sk.fenlevel.toolsforgmail.domain.automation.ToggleAutomationInteractor_Factory;
import sk.fenlevel.toolsforgmail.automation.query.UpdateAutomationInteractor;
import sk.fenlevel.toolsforgmail.domain.automation.UpdateAutomationInteractor_Factory;
import sk.fenlevel.toolsforgmail.interactor.AddLabelInteractor;
import sk.fenlevel.toolsforgmail.domain.gmail.AddLabelInteractor_Factory;
import sk.fenlevel.toolsforgmail.interactor.FindLabelInteractor;
import sk.fenlevel.toolsforgmail.domain.gmail.FindLabelInteractor_Factory;
import sk.fenlevel.toolsforgmail.interactor.GetUserLabelsInteractor;
import sk.fenlevel.toolsforgmail.domain.gmail.GetUserLabelsInteractor_Factory;
import sk.fenlevel.toolsforgmail.interactor.GetVisibleLabelsInteractor;
import sk.fenlevel.toolsforgmail.domain.gmail.GetVisibleLabelsInteractor_Factory;
import sk.fenlevel.toolsforgmail.interactor.RefreshLabelsInteractor;
import sk.fenlevel.toolsforgmail.domain.gmail.RefreshLabelsInteractor_Factory;
import sk.fenlevel.toolsforgmail.interactor.RemoveLabelInteractor;
import sk.fenlevel.toolsforgmail.domain.gmail.RemoveLabelInteractor_Factory;
import sk.fenlevel.toolsforgmail.interactor.ReplyMessageUseCase;
import sk.fenlevel.toolsforgmail.domain.gmail.ReplyMessageUseCase_Factory;
import sk.fenlevel.toolsforgmail.interactor.SendMessageInteractor;
import sk.fenlevel.toolsforgmail.domain.gmail.SendMessageInteractor_Factory;
import sk.fenlevel.toolsforgmail.interactor2.AttachmentSaver;
import sk.fenlevel.toolsforgmail.domain.message.AttachmentSaver_Factory;
import sk.fenlevel.toolsforgmail.domain.message.DeleteMessagesInteractor;
import sk.fenlevel.toolsforgmail.domain.message.DeleteMessagesInteractor_Factory;
import sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor;
import sk.fenlevel.toolsforgmail.domain.message.GetMessageDetailInteractor_Factory;
import sk.fenlevel.toolsforgmail.domain.message.LoadRecentMessagesInteractor;
import sk.fenlevel.toolsforgmail.domain.message.LoadRecentMessagesInteractor_Factory;
import sk.fenlevel.toolsforgmail.interactor2.MediaScannerNotifier;
import sk.fenlevel.toolsforgmail.domain.message.MediaScannerNotifier_Factory;
import sk.fenlevel.toolsforgmail.interactor2.MessageContactQuery;
import sk.fenlevel.toolsforgmail.domain.message.MessageContactQuery_Factory;
import sk.fenlevel.toolsforgmail.interactor2.MessageQueueQuery;
import sk.fenlevel.toolsforgmail.domain.message.MessageQueueQuery_Factory;
import sk.fenlevel.toolsforgmail.interactor2.MessageQueueUpdater;
import sk.fenlevel.toolsforgmail.domain.message.MessageQueueUpdater_Factory;
import sk.fenlevel.toolsforgmail.domain.message.MessagesQuery;
import sk.fenlevel.toolsforgmail.domain.message.MessagesQuery_Factory;
import sk.fenlevel.toolsforgmail.domain.message.SaveMessagesInteractor;
import sk.fenlevel.toolsforgmail.domain.message.SaveMessagesInteractor_Factory;
import sk.fenlevel.toolsforgmail.notification.InsertNotification;
import sk.fenlevel.toolsforgmail.domain.notification.InsertNotification_Factory;
import sk.fenlevel.toolsforgmail.notification.NotificationByIdQuery;
import sk.fenlevel.toolsforgmail.domain.notification.NotificationByIdQuery_Factory;
import sk.fenlevel.toolsforgmail.notification.NotificationsQuery;
import sk.fenlevel.toolsforgmail.domain.notification.NotificationsQuery_Factory;
import sk.fenlevel.toolsforgmail.domain.rule.CreateAutomationFromEmailInteractor;
import sk.fenlevel.toolsforgmail.domain.rule.CreateAutomationFromEmailInteractor_Factory;
import sk.fenlevel.toolsforgmail.domain.rule.LoadRulesInteractor;
import sk.fenlevel.toolsforgmail.domain.rule.LoadRulesInteractor_Factory;
import sk.fenlevel.toolsforgmail.domain.rule.RuleTreeInteractor;
import sk.fenlevel.toolsforgmail.domain.rule.RuleTreeInteractor_Factory;
import sk.fenlevel.toolsforgmail.domain.rule.SaveRuleInteractor;
import sk.fenlevel.toolsforgmail.domain.rule.SaveRuleInteractor_Factory;
import sk.fenlevel.toolsforgmail.domain.rule.StoreRulesInteractor;
import sk.fenlevel.toolsforgmail.domain.rule.StoreRulesInteractor_Factory;
import sk.fenlevel.toolsforgmail.domain.rule.SuggestRulesInteractor;
import sk.fenlevel.toolsforgmail.domain.rule.SuggestRulesInteractor_Factory;
import sk.fenlevel.toolsforgmail.dbtasks.LoadMessageDetails;
import sk.fenlevel.toolsforgmail.domain.sync.LoadMessageDetails_Factory;
import sk.fenlevel.toolsforgmail.dbtasks.SaveAndNotify;
import sk.fenlevel.toolsforgmail.domain.sync.SaveAndNotify_Factory;
import sk.fenlevel.toolsforgmail.dbtasks.SaveAutomations;
import sk.fenlevel.toolsforgmail.domain.sync.SaveAutomations_Factory;
import sk.fenlevel.toolsforgmail.dbtasks.SaveMessageDetails;
import sk.fenlevel.toolsforgmail.domain.sync.SaveMessageDetails_Factory;
import sk.fenlevel.toolsforgmail.dbtasks.SaveRecord;
import sk.fenlevel.toolsforgmail.domain.sync.SaveRecord_Factory;
import sk.fenlevel.toolsforgmail.queue.MailRepository;
import sk.fenlevel.toolsforgmail.gmail.MessageProcessor;
import sk.fenlevel.toolsforgmail.gmail.MessageProcessor_Factory;
import sk.fenlevel.toolsforgmail.gmail.remote.GmailService;
import sk.fenlevel.toolsforgmail.gmail.remote.GmailService_Factory;
import sk.fenlevel.toolsforgmail.gmail.GmailSyncer;
import sk.fenlevel.toolsforgmail.gmail.remote.GmailSyncer_Factory;
import sk.fenlevel.toolsforgmail.gmail.MessageConverter;
import sk.fenlevel.toolsforgmail.gmail.remote.MessageConverter_Factory;
import sk.fenlevel.toolsforgmail.gmail.remote.SyncStatusReporter;
import sk.fenlevel.toolsforgmail.gmail.remote.SyncStatusReporter_Factory;
import sk.fenlevel.toolsforgmail.helper.ComposeUseCase;
import sk.fenlevel.toolsforgmail.helper.ComposeUseCase_Factory;
import sk.fenlevel.toolsforgmail.helper.IdGenerator;
import sk.fenlevel.toolsforgmail.helper.IdGenerator_Factory;
import sk.fenlevel.toolsforgmail.helper.MessageDetailsCache;
import sk.fenlevel.toolsforgmail.helper.MessageDetailsCache_Factory;
import sk.fenlevel.toolsforgmail.helper.MessageFooter_Factory;
import sk.fenlevel.toolsforgmail.helper.RuleHolderViewPool;
import sk.fenlevel.toolsforgmail.helper.RuleHolderViewPool_Factory;
import sk.fenlevel.toolsforgmail.rules.TextMatcher;
import sk.fenlevel.toolsforgmail.resources.ResourceHelper;
import sk.fenlevel.toolsforgmail.store.HistoryStore;
import sk.fenlevel.toolsforgmail.store.HistoryStore_Factory;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper_Factory;
import sk.fenlevel.toolsforgmail.store.preferences.AccountPreferences;
import sk.fenlevel.toolsforgmail.store.preferences.AccountPreferences_Factory;

/**
 * Dependency injection factory. It creates all sources for given user account.
 */
public final class AppComponentImpl implements AutomationComponent {

  /**
   * Every field holds a provider, not an instance. The fields are assigned only in the two
   * initialize methods called from the constructor. Providers wrapped in DoubleCheck give one
   * instance per component; the rest build a new instance on each get().
   */
  private Provider<AppDatabase> appDatabase;
  private Provider<Gson> gson;
  private Provider<String> accountName;
  private Provider<InsertNotification> insertNotification;
  private Provider<App> app;
  private Provider<DefaultNotificationFactory> messageNotifier;
  private Provider<PopupNotificationFactory> popupNotifier;
  private Provider<Map<String, Provider<NotificationFactory>>> notifiers;
  private Provider<NotificationFactoryMap> notificationFactoryMap;
  private Provider<NotificationByIdQuery> notificationByIdQuery;
  private Provider<NotificationsQuery> notificationsQuery;
  private Provider<AccountNotifier> notificationDispatcher;
  private Provider<GoogleAccountCredential> googleCredential;
  private Provider<Gmail> gmail;
  private Provider<MessageConverter> messageConverter;
  private Provider<SharedPreferences> sharedPreferences;
  private Provider<HistoryStore> historyStore;
  private Provider<DisableAccountInteractor> disableAccountInteractor;
  private Provider<GmailService> gmailService;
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
  private Provider<AddLabelAutomation> addLabelAction;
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
  private Provider<Map<String, Provider<TemplateVariable<?>>>> variables;
  private Provider<VariableMap> variableRegistry;
  private Provider<ResourceHelper> resourceHelper;
  private Provider<TemplateReader> templateReader;
  private Provider<AddDynamicLabelAction> addDynamicLabelAction;
  private Provider<MarkAsReadAction> markAsReadAction;
  private Provider<MarkAsImportantAction> markAsImportantAction;
  private Provider<MarkAsSpamAction> markAsSpamAction;
  private Provider<ArchiveAction> archiveAction;
  private Provider<AttachmentSaver> attachmentSaver;
  private Provider<MediaScannerNotifier> mediaScannerNotifier;
  private Provider<SaveImagesAction> saveImagesAction;
  private Provider<ComposeUseCase> composeUseCase;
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
  private Provider<Map<String, Provider<ActionDbAdapter<?>>>> actionFactories;
  private Provider<ActionMap> actionRegistry;
  private Provider<HolderRule> holderCondition;
  private Provider<TextMatcher> textMatcher;
  private Provider<SubjectTextRule> subjectTextCondition;
  private Provider<FromAddressRule> fromAddressCondition;
  private Provider<FromDomainRule> fromDomainCondition;
  private Provider<HasLabelRule> hasLabelCondition;
  private Provider<HasNotLabelRule> hasNotLabelCondition;
  private Provider<GetVisibleLabelsInteractor> getVisibleLabelsInteractor;
  private Provider<HasDynamicLabelRule> hasDynamicLabelCondition;
  private Provider<BodyTextRule> bodyTextCondition;
  private Provider<HasAttachmentRule> hasAttachmentCondition;
  private Provider<HasAttachmentTypeRule> hasAttachmentTypeCondition;
  private Provider<ImportantRule> isImportantCondition;
  private Provider<UnreadRule> isUnreadCondition;
  private Provider<SpamRule> isSpamCondition;
  private Provider<PromotionRule> isPromotionCondition;
  private Provider<PersonalRule> isPersonalCondition;
  private Provider<SocialRule> isSocialCondition;
  private Provider<HasWordsRule> hasWordsCondition;
  private Provider<HasNotWordsRule> hasNotWordsCondition;
  private Provider<NewThreadRule> newThreadCondition;
  private Provider<FromSubjectComboRule> fromSubjectComboCondition;
  private Provider<Map<String, Provider<RuleAutomationModel<?>>>> conditions;
  private Provider<RuleMap> conditionRegistry;
  private Provider<IdGenerator> idGenerator;
  private Provider<AutomationMapper> automationMapper;
  private Provider<GetAutomationInteractor> getAutomationInteractor;
  private Provider<GetEnabledAutomationsInteractor> getEnabledAutomationsInteractor;
  private Provider<SaveMessagesInteractor> saveMessagesInteractor;
  private Provider<DeleteMessagesInteractor> deleteMessagesInteractor;
  private Provider<MessageProcessor> messageProcessor;
  private Provider<LoadMessageDetails> loadMessageDetails;
  private Provider<MessageDetailsCache> messageDetailsCache;
  private Provider<SaveMessageDetails> saveMessageDetails;
  private Provider<SaveAndNotify> saveAndNotify;
  private Provider<SyncStatusReporter> syncStatusReporter;
  private Provider<GmailSyncer> gmailSyncer;
  private Provider<ListAutomationsInteractor> listAutomationsInteractor;
  private Provider<CreateAutomationInteractor> createAutomationInteractor;
  private Provider<UpdateAutomationInteractor> updateAutomationInteractor;
  private Provider<DeleteAutomationInteractor> deleteAutomationInteractor;
  private Provider<SaveAutomationInteractor> saveAutomationInteractor;
  private Provider<ToggleAutomationInteractor> toggleAutomationInteractor;
  private Provider<AutomationsViewModel> automationsViewModelProvider;
  private Provider<AutomationEditViewModel> automationEditViewModelProvider;
  private Provider<SelectRuleViewModel> selectRuleViewModelProvider;
  private Provider<SelectActionViewModel> selectActionViewModelProvider;
  private Provider<SelectVariableViewModel> selectVariableViewModelProvider;
  private Provider<LoadRulesInteractor> loadRulesInteractor;
  private Provider<StoreRulesInteractor> storeRulesInteractor;
  private Provider<RuleTreeInteractor> ruleTreeInteractor;
  private Provider<AutomationRulesViewModel> automationRulesViewModelProvider;
  private Provider<AutomationActionsViewModel> automationActionsViewModelProvider;
  private Provider<AccountPreferences> accountPreferences;
  private Provider<FetchProfileInteractor> fetchProfileInteractor;
  private Provider<SetAccountInitializedInteractor> setAccountInitializedInteractor;
  private Provider<LoadRecentMessagesInteractor> loadRecentMessagesInteractor;
  private Provider<SetupAccountInteractor> setupAccountInteractor;
  private Provider<InitializeAccountViewModel> initializeAccountViewModelProvider;
  private Provider<LoadActionInteractor> loadActionInteractor;
  private Provider<SaveActionInteractor> saveActionInteractor;
  private Provider<DeleteActionInteractor> deleteActionInteractor;
  private Provider<BaseActionViewModel> baseActionViewModelProvider;
  private Provider<SaveRuleInteractor> saveRuleInteractor;
  private Provider<BaseRuleViewModel> baseRuleViewModelProvider;
  private Provider<BaseVariableViewModel> baseVariableViewModelProvider;
  private Provider<MessagesQuery> messagesQuery;
  private Provider<AutomationFromEmailListViewModel> automationFromEmailListViewModelProvider;
  private Provider<CreateAutomationFromEmailInteractor> createAutomationFromEmailInteractor;
  private Provider<CountAutomationsInteractor> countAutomationsInteractor;
  private Provider<SuggestRulesInteractor> suggestRulesInteractor;
  private Provider<CreateAutomationFromEmailViewModel> createAutomationFromEmailViewModelProvider;
  private Provider<PopupNotificationViewModel> popupNotificationViewModelProvider;
  private Provider<MessagesViewModel> messagesViewModelProvider;
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModels;
  private Provider<ViewModelFactory> viewModelFactory;
  private Provider<ViewModelProvider.Factory> viewModelProviderFactory;
  private Provider<AutomatableView> automatableView;
  private Provider<ActionHolderView> actionHolderView;
  private Provider<RuleHolderView> ruleHolderView;
  private Provider<RuleHolderViewPool> ruleHolderViewPool;

  /**
   * The two calls must run in this order. initializeRepositories reads fields that only
   * initializeDependencies assigns, such as userDatabase, gmailService, actionRegistry,
   * conditionRegistry and idGenerator. Each factory receives the field's value at the moment it is
   * created. If the calls were swapped, those factories would be handed null instead of a
   * provider.
   */
  private AppComponentImpl(Builder builder) {
    initializeDependencies(builder);
    initializeRepositories(builder);
  }

  /**
   * Returns a Builder, not a component. The component comes from Builder.build(), which requires
   * both the parent AppComponent and the AccountNameModule.
   */
  public static Builder build() {
    return new Builder();
  }

  /**
   * The warnings suppressed come from the raw Provider casts used to fit typed providers into map
   * values and interface types.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initializeDependencies(final Builder builder) {
    // Assignment order in this method matters. A factory keeps the provider objects passed to it,
    // not the fields, so a field has to be assigned before the first line that passes it on. For
    // example, variables must come after all sixteen variable providers, and templateReader after
    // variableRegistry. appDatabase, gson, app and textMatcher are adapters over the parent
    // AppComponent. They cache nothing, so every get() asks the parent again.
    this.appDatabase = new DatabaseProvider(builder.appComponent);
    this.gson = new GsonProvider(builder.appComponent);
    // A provider wrapped in DoubleCheck creates its value on the first get() and returns that same
    // object from then on. In effect it gives one instance per component. The component is built
    // for one account, so these instances are per account. Another component gets its own set,
    // even for the same account.
    this.accountName =
        DoubleCheck.provider(AccountNameModule_AccountNameFactory.create(builder.accountNameModule));
    this.insertNotification =
        DoubleCheck.provider(InsertNotification_Factory.create(appDatabase, gson, accountName));
    this.app = new AppProvider(builder.appComponent);
    this.messageNotifier = DefaultNotificationFactory_Factory.create(app);
    this.popupNotifier = PopupNotificationFactory_Factory.create(app, accountName);
    // "message" and "popup" are the keys NotificationFactoryMap resolves. Neither factory provider
    // is scoped, so each lookup builds a new factory even though notificationFactoryMap itself is
    // one per component. The builder is sized 2 to match the puts. The raw casts fit both typed
    // providers into Provider<NotificationFactory>.
    this.notifiers =
        MapProviderFactory.<String, NotificationFactory>builder(2)
            .put("message", (Provider) messageNotifier)
            .put("popup", (Provider) popupNotifier)
            .build();
    this.notificationFactoryMap =
        DoubleCheck.provider(NotificationFactoryMap_Factory.create(notifiers));
    this.notificationByIdQuery =
        DoubleCheck.provider(NotificationByIdQuery_Factory.create(appDatabase, accountName));
    this.notificationsQuery =
        DoubleCheck.provider(NotificationsQuery_Factory.create(appDatabase, accountName));
    this.notificationDispatcher =
        DoubleCheck.provider(
            AccountNotifier_Factory.create(
                insertNotification,
                notificationFactoryMap,
                notificationByIdQuery,
                notificationsQuery,
                app,
                accountName));
    this.googleCredential =
        DoubleCheck.provider(
            AccountNameModule_CredentialFactory.create(builder.accountNameModule, app));
    this.gmail =
        DoubleCheck.provider(
            AccountNameModule_GmailFactory.create(builder.accountNameModule, googleCredential));
    // Scoped even though it takes no dependencies, so all of this component shares one
    // MessageConverter.
    this.messageConverter = DoubleCheck.provider(MessageConverter_Factory.create());
    this.sharedPreferences =
        DoubleCheck.provider(
            AccountNameModule_SharedPreferencesFactory.create(builder.accountNameModule, app));
    this.historyStore = DoubleCheck.provider(HistoryStore_Factory.create(sharedPreferences, gson));
    this.disableAccountInteractor =
        DisableAccountInteractor_Factory.create(appDatabase, notificationDispatcher, accountName);
    // One GmailService per component. The casts to MailRepository below refer to this same
    // instance, so the syncer, label interactors and attachment saver all talk to one service.
    this.gmailService =
        DoubleCheck.provider(
            GmailService_Factory.create(
                gmail,
                messageConverter,
                historyStore,
                disableAccountInteractor));
    // userDatabase comes from the account module and is scoped, so every query, updater and
    // interactor below shares this one object. Compare appDatabase from the parent.
    // insertNotification, the notification queries and disableAccountInteractor use appDatabase,
    // and those also receive accountName.
    this.userDatabase = DoubleCheck.provider(AccountNameModule_UserDatabaseFactory.create(builder
            .accountNameModule, app));
    this.saveRecord = SaveRecord_Factory.create(userDatabase);
    this.messageQueueQuery = MessageQueueQuery_Factory.create(userDatabase);
    this.saveAutomations = SaveAutomations_Factory.create(userDatabase);
    this.messageQueueUpdater = MessageQueueUpdater_Factory.create(userDatabase);
    // The double cast through the raw Provider type presents the GmailService provider as a
    // Provider<MailRepository>. Nothing is converted or copied: each interactor given this
    // provider reaches the same scoped GmailService. Generics are erased, so the cast is not
    // checked at runtime. A value that is not a MailRepository would only fail where it is used as
    // one.
    this.getMessageDetailInteractor =
        GetMessageDetailInteractor_Factory.create(
            userDatabase, (Provider<MailRepository>) (Provider) gmailService);
    this.addLabelInteractor =
        AddLabelInteractor_Factory.create(
            (Provider<MailRepository>) (Provider) gmailService,
            userDatabase);
    this.getUserLabelsInteractor =
        GetUserLabelsInteractor_Factory.create(
            (Provider<MailRepository>) (Provider) gmailService,
            userDatabase);
    // RefreshLabelsInteractor is scoped while findLabelInteractor is not. Each new
    // FindLabelInteractor is given this same refresh instance.
    this.refreshLabelsInteractor =
        DoubleCheck.provider(RefreshLabelsInteractor_Factory.create(getUserLabelsInteractor, userDatabase));
    this.findLabelInteractor =
        FindLabelInteractor_Factory.create(
            (Provider<MailRepository>) (Provider) gmailService,
            userDatabase,
            refreshLabelsInteractor);
    this.addLabelAction =
        AddLabelAutomation_Factory.create(
            gson, addLabelInteractor, getUserLabelsInteractor, findLabelInteractor);
    this.removeLabelInteractor =
            RemoveLabelInteractor_Factory.create(userDatabase, (Provider<MailRepository>) (Provider) gmailService);
    this.removeLabelAction =
            RemoveLabelAutomation_Factory.create(gson, removeLabelInteractor, getUserLabelsInteractor);
    this.subjectVariable = SubjectVariable_Factory.create(gson);
    this.senderVariable = SenderVariable_Factory.create(gson);
    this.bodyVariable = BodyVariable_Factory.create(gson);
    this.messageIdVariable = MessageIdVariable_Factory.create(gson);
    this.threadIdVariable = ThreadIdVariable_Factory.create(gson);
    // One DateParts per component, shared by the six date variables from year to minute.
    this.dateParts = DoubleCheck.provider(DateParts_Factory.create());
    this.yearVariable = YearVariable_Factory.create(dateParts, gson);
    this.quarterVariable = QuarterVariable_Factory.create(dateParts, gson);
    this.monthVariable = MonthVariable_Factory.create(dateParts, gson);
    this.dayVariable = DayVariable_Factory.create(dateParts, gson);
    this.hourVariable = HourVariable_Factory.create(dateParts, gson);
    this.minuteVariable = MinuteVariable_Factory.create(dateParts, gson);
    this.uuidVariable = UuidVariable_Factory.create(gson);
    this.intVariable = IntGenerator_Factory.create(gson);
    this.stringVariable = StringGenerator_Factory.create(gson);
    // Each regex variable gets its own MessageFieldReader factory created inline rather than a
    // shared field. The same happens with MessageFooter for send and reply, and for
    // messagesViewModelProvider.
    this.regexSubjectVariable =
        RegexSubjectVariable_Factory.create(
            gson, accountName, MessageFieldReader_Factory.create());
    this.regexBodyVariable =
        RegexBodyVariable_Factory.create(
            gson, accountName, MessageFieldReader_Factory.create());
    // This must follow the sixteen variable providers above, because the map keeps the providers
    // passed in at this point. variableRegistry and templateReader depend on it, so they must come
    // after it.
    this.variables = getMapOfStringAndProviderOfTemplateVariableOfQ();
    // One VariableMap per component. templateReader, selectVariableViewModelProvider and
    // baseVariableViewModelProvider all see this same registry.
    this.variableRegistry =
            DoubleCheck.provider(VariableMap_Factory.create(variables));
    this.resourceHelper =
            DoubleCheck.provider(AccountNameModule_ResourceHelperFactory.create(builder.accountNameModule, app));
    this.templateReader =
            DoubleCheck.provider(TemplateReader_Factory.create(app, variableRegistry, resourceHelper, accountName));
    this.addDynamicLabelAction =
            AddDynamicLabelAction_Factory.create(gson, templateReader, addLabelInteractor, findLabelInteractor, accountName);
    this.markAsReadAction = MarkAsReadAction_Factory.create(gson, removeLabelInteractor);
    this.markAsImportantAction = MarkAsImportantAction_Factory.create(addLabelInteractor, gson);
    this.markAsSpamAction = MarkAsSpamAction_Factory.create(addLabelInteractor, gson);
    this.archiveAction = ArchiveAction_Factory.create(gson, removeLabelInteractor);
    this.attachmentSaver =
        AttachmentSaver_Factory.create((Provider<MailRepository>) (Provider) gmailService);
    this.mediaScannerNotifier = MediaScannerNotifier_Factory.create(app);
    this.saveImagesAction = SaveImagesAction_Factory.create(gson, attachmentSaver, mediaScannerNotifier);
    // One ComposeUseCase per component, shared by sendMessageInteractor and replyMessageUseCase.
    this.composeUseCase = DoubleCheck.provider(ComposeUseCase_Factory.create(accountName));
    this.sendMessageInteractor =
        SendMessageInteractor_Factory.create(
            composeUseCase,
            getMessageDetailInteractor,
            gmailService,
            MessageFooter_Factory.create());
    this.messageContactQuery = MessageContactQuery_Factory.create(userDatabase);
    this.sendMessageAction =
        SendMessageAction_Factory.create(gson, sendMessageInteractor, messageContactQuery, templateReader, accountName);
    this.replyMessageUseCase =
            ReplyMessageUseCase_Factory.create(
                    getMessageDetailInteractor,
                    composeUseCase,
                    gmailService,
                    MessageFooter_Factory.create(),
                    resourceHelper);
    this.replyAction =
        ReplyToMessageAutomation_Factory.create(gson, replyMessageUseCase, templateReader, accountName);
    this.showNotificationAction =
        ShowNotificationAction_Factory.create(gson, templateReader, notificationDispatcher, accountName);
    this.showPopupAction =
        ShowPopupAction_Factory.create(gson, templateReader, notificationDispatcher, accountName);
    this.playSoundAction = PlaySoundAutomation_Factory.create(gson, app);
    this.vibrateAction = VibrateAutomation_Factory.create(gson, app);
    // One instance per component, shared by every GetRequestAction that getRequestAction builds.
    this.httpClient =
        DoubleCheck.provider(
            AccountNameModule_HttpClientFactory.create(builder.accountNameModule));
    this.getRequestAction = GetRequestAction_Factory.create(gson, httpClient, templateReader, accountName);
    // All fifteen action providers must be assigned before this call. That includes
    // getRequestAction and the httpClient it needs.
    this.actionFactories = getMapOfStringAndProviderOfActionDbAdapterOfQ();
    this.actionRegistry =
            DoubleCheck.provider(ActionMap_Factory.create(actionFactories));
    this.holderCondition = HolderRule_Factory.create(gson);
    // Assigned just before its first use. See TextMatcherProvider for how each get() is served.
    this.textMatcher = new TextMatcherProvider(builder.appComponent);
    this.subjectTextCondition =
            SubjectTextRule_Factory.create(gson, textMatcher, templateReader, accountName);
    this.fromAddressCondition =
            FromAddressRule_Factory.create(gson, textMatcher, messageContactQuery, accountName);
    this.fromDomainCondition =
            FromDomainRule_Factory.create(gson, messageContactQuery, accountName);
    this.hasLabelCondition =
            HasLabelRule_Factory.create(gson, getUserLabelsInteractor, findLabelInteractor);
    this.hasNotLabelCondition =
            HasNotLabelRule_Factory.create(gson, getUserLabelsInteractor, findLabelInteractor);
    this.getVisibleLabelsInteractor =
        GetVisibleLabelsInteractor_Factory.create(
            (Provider<MailRepository>) (Provider) gmailService,
            userDatabase);
    this.hasDynamicLabelCondition =
            HasDynamicLabelRule_Factory.create(gson, templateReader, getVisibleLabelsInteractor, accountName);
    this.bodyTextCondition =
            BodyTextRule_Factory.create(gson, textMatcher, templateReader, accountName);
    this.hasAttachmentCondition = HasAttachmentRule_Factory.create(gson, resourceHelper);
    this.hasAttachmentTypeCondition = HasAttachmentTypeRule_Factory.create(gson, resourceHelper);
    this.isImportantCondition = ImportantRule_Factory.create(gson, resourceHelper);
    this.isUnreadCondition = UnreadRule_Factory.create(gson, resourceHelper);
    this.isSpamCondition = SpamRule_Factory.create(gson, resourceHelper);
    this.isPromotionCondition = PromotionRule_Factory.create(gson, resourceHelper);
    this.isPersonalCondition = PersonalRule_Factory.create(gson, resourceHelper);
    this.isSocialCondition = SocialRule_Factory.create(gson, resourceHelper);
    this.hasWordsCondition = HasWordsRule_Factory.create(gson, resourceHelper);
    this.hasNotWordsCondition = HasNotWordsRule_Factory.create(gson);
    this.newThreadCondition = NewThreadRule_Factory.create(gson, resourceHelper);
    this.fromSubjectComboCondition =
            FromSubjectComboRule_Factory.create(gson, textMatcher, templateReader, messageContactQuery, resourceHelper, accountName);
    // All twenty condition providers must be assigned before this call. conditionRegistry, built
    // on the next line, is also used by automationMapper and several interactors in
    // initializeRepositories.
    this.conditions = getMapOfStringAndProviderOfRuleAutomationModelOfQ();
    this.conditionRegistry =
            DoubleCheck.provider(RuleMap_Factory.create(conditions));
    this.idGenerator = DoubleCheck.provider(IdGenerator_Factory.create());
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initializeRepositories(final Builder builder) {
    // automationMapper connects actionRegistry, conditionRegistry and idGenerator, and all three
    // are assigned in initializeDependencies. It is scoped, so every automation, rule and action
    // interactor below shares one mapper and one IdGenerator.
    this.automationMapper =
        DoubleCheck.provider(AutomationMapper_Factory.create(actionRegistry, conditionRegistry, idGenerator));
    this.getAutomationInteractor = GetAutomationInteractor_Factory.create(userDatabase, automationMapper);
    this.getEnabledAutomationsInteractor =
        GetEnabledAutomationsInteractor_Factory.create(userDatabase, automationMapper, getAutomationInteractor);
    this.saveMessagesInteractor = SaveMessagesInteractor_Factory.create(userDatabase);
    this.deleteMessagesInteractor = DeleteMessagesInteractor_Factory.create(userDatabase);
    // One MessageProcessor per component; gmailSyncer receives this same instance.
    this.messageProcessor =
        DoubleCheck.provider(
            MessageProcessor_Factory.create(
                messageQueueQuery,
                saveAutomations,
                messageQueueUpdater,
                getMessageDetailInteractor,
                getAutomationInteractor,
                getEnabledAutomationsInteractor,
                saveMessagesInteractor,
                deleteMessagesInteractor));
    this.loadMessageDetails = LoadMessageDetails_Factory.create(userDatabase, getMessageDetailInteractor);
    // One cache per component. saveMessageDetails, saveAndNotify,
    // automationFromEmailListViewModelProvider and createAutomationFromEmailInteractor all see
    // this same cache.
    this.messageDetailsCache = DoubleCheck.provider(MessageDetailsCache_Factory.create(loadMessageDetails));
    this.saveMessageDetails =
        SaveMessageDetails_Factory.create(userDatabase, getMessageDetailInteractor, messageDetailsCache);
    this.saveAndNotify = SaveAndNotify_Factory.create(userDatabase, messageDetailsCache);
    this.syncStatusReporter = DoubleCheck.provider(SyncStatusReporter_Factory.create(app, accountName));
    this.gmailSyncer =
        DoubleCheck.provider(
            GmailSyncer_Factory.create(
                gmailService,
                saveRecord,
                messageProcessor,
                getUserLabelsInteractor,
                saveMessageDetails,
                saveAndNotify,
                addLabelInteractor,
                removeLabelInteractor,
                syncStatusReporter));
    this.listAutomationsInteractor = ListAutomationsInteractor_Factory.create(userDatabase);
    this.createAutomationInteractor =
        CreateAutomationInteractor_Factory.create(userDatabase, conditionRegistry, automationMapper);
    this.updateAutomationInteractor =
        UpdateAutomationInteractor_Factory.create(userDatabase, getAutomationInteractor);
    this.deleteAutomationInteractor = DeleteAutomationInteractor_Factory.create(userDatabase);
    this.saveAutomationInteractor =
        SaveAutomationInteractor_Factory.create(userDatabase, getAutomationInteractor, automationMapper);
    this.toggleAutomationInteractor = ToggleAutomationInteractor_Factory.create(userDatabase);
    this.automationsViewModelProvider =
        AutomationsViewModel_Factory.create(
            listAutomationsInteractor,
            createAutomationInteractor,
            updateAutomationInteractor,
            deleteAutomationInteractor,
            saveAutomationInteractor,
            toggleAutomationInteractor);
    this.automationEditViewModelProvider =
        AutomationEditViewModel_Factory.create(saveAutomationInteractor, getAutomationInteractor);
    this.selectRuleViewModelProvider =
        SelectRuleViewModel_Factory.create(resourceHelper, getAutomationInteractor);
    this.selectActionViewModelProvider =
        SelectActionViewModel_Factory.create(resourceHelper, getAutomationInteractor);
    this.selectVariableViewModelProvider =
        SelectVariableViewModel_Factory.create(resourceHelper, getAutomationInteractor, variableRegistry);
    this.loadRulesInteractor =
        LoadRulesInteractor_Factory.create(userDatabase, automationMapper, conditionRegistry);
    this.storeRulesInteractor =
        StoreRulesInteractor_Factory.create(userDatabase, automationMapper, conditionRegistry);
    this.ruleTreeInteractor = RuleTreeInteractor_Factory.create(loadRulesInteractor, storeRulesInteractor);
    this.automationRulesViewModelProvider =
        AutomationRulesViewModel_Factory.create(getAutomationInteractor, ruleTreeInteractor);
    this.automationActionsViewModelProvider =
        AutomationActionsViewModel_Factory.create(getAutomationInteractor);
    // accountPreferences and historyStore both read from the same scoped SharedPreferences from
    // sharedPreferences.
    this.accountPreferences =
        DoubleCheck.provider(AccountPreferences_Factory.create(sharedPreferences, gson));
    this.fetchProfileInteractor =
        FetchProfileInteractor_Factory.create(
            (Provider<MailRepository>) (Provider) gmailService, accountPreferences);
    this.setAccountInitializedInteractor =
        SetAccountInitializedInteractor_Factory.create(appDatabase, app);
    this.loadRecentMessagesInteractor =
        LoadRecentMessagesInteractor_Factory.create(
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
        InitializeAccountViewModel_Factory.create(setupAccountInteractor);
    this.loadActionInteractor =
        LoadActionInteractor_Factory.create(userDatabase, automationMapper, actionRegistry);
    this.saveActionInteractor =
        SaveActionInteractor_Factory.create(
            userDatabase, automationMapper, getAutomationInteractor, updateAutomationInteractor);
    this.deleteActionInteractor = DeleteActionInteractor_Factory.create(userDatabase, automationMapper);
    this.baseActionViewModelProvider =
        BaseActionViewModel_Factory.create(loadActionInteractor, saveActionInteractor, deleteActionInteractor);
    this.saveRuleInteractor =
        SaveRuleInteractor_Factory.create(
            userDatabase, getAutomationInteractor, automationMapper, updateAutomationInteractor);
    this.baseRuleViewModelProvider =
        BaseRuleViewModel_Factory.create(loadRulesInteractor, saveRuleInteractor, storeRulesInteractor);
    this.baseVariableViewModelProvider = BaseVariableViewModel_Factory.create(variableRegistry);
    this.messagesQuery = MessagesQuery_Factory.create(userDatabase);
    this.automationFromEmailListViewModelProvider =
        AutomationFromEmailListViewModel_Factory.create(messagesQuery, messageDetailsCache);
    this.createAutomationFromEmailInteractor =
        CreateAutomationFromEmailInteractor_Factory.create(
            createAutomationInteractor,
            storeRulesInteractor,
            userDatabase,
            removeLabelInteractor,
            messageDetailsCache);
    this.countAutomationsInteractor = CountAutomationsInteractor_Factory.create(userDatabase);
    this.suggestRulesInteractor = SuggestRulesInteractor_Factory.create(conditionRegistry, resourceHelper);
    this.createAutomationFromEmailViewModelProvider =
        CreateAutomationFromEmailViewModel_Factory.create(
            getMessageDetailInteractor,
            createAutomationFromEmailInteractor,
            countAutomationsInteractor,
            suggestRulesInteractor,
            conditionRegistry);
    this.popupNotificationViewModelProvider =
        PopupNotificationViewModel_Factory.create(notificationByIdQuery);
    this.messagesViewModelProvider =
        MessagesViewModel_Factory.create(messagesQuery, MessageFieldReader_Factory.create());
    // The keys are the view model classes, and ViewModelFactory receives only these fifteen
    // entries. The builder is sized 15 to match the puts. Every value is unscoped, so each get()
    // through this map makes a new view model. Keeping one across lifecycle changes is left to
    // ViewModelProvider. The raw casts fit each typed provider into Provider<ViewModel>.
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
    // viewModelFactory itself is unscoped. The next line wraps it in DoubleCheck, so every
    // activity and fragment receives one shared factory per component.
    this.viewModelFactory = ViewModelFactory_Factory.create(viewModels);
    // The raw cast presents Provider<ViewModelFactory> as Provider<ViewModelProvider.Factory>. It
    // is not checked at runtime.
    this.viewModelProviderFactory = DoubleCheck.provider((Provider) viewModelFactory);
    this.automatableView = AutomatableView_Factory.create(app, resourceHelper);
    this.actionHolderView = ActionHolderView_Factory.create(app, automatableView);
    this.ruleHolderView = RuleHolderView_Factory.create(app, automatableView);
    this.ruleHolderViewPool = DoubleCheck.provider(RuleHolderViewPool_Factory.create(ruleHolderView));
  }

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
   * Returns the component's single AccountNotifier. It is the same object passed to
   * disableAccountInteractor, showNotificationAction and showPopupAction.
   */
  @Override
  public AccountNotifier getNotificationHelper() {
    return notificationDispatcher.get();
  }

  /**
   * Returns the component's single GmailSyncer. The first call constructs it and later calls
   * return the same object.
   */
  @Override
  public GmailSyncer getNavigator() {
    return gmailSyncer.get();
  }

  /**
   * Every activity injection sets only the view model factory. All of them receive the same
   * ViewModelProvider.Factory instance from viewModelProviderFactory.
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

  /**
   * actionHolderView is unscoped, so each get() the fragment makes on the provider it receives
   * builds a new ActionHolderView.
   */
  private AutomationActionsFragment injectAutomationActionsFragment(
      AutomationActionsFragment instance) {
    FragmentFactoryInjector.injectViewModelFactory(instance, viewModelProviderFactory.get());
    // The fragment receives the provider itself, not a single instance.
    AutomationActionsFragmentInjector.injectActionProvider(instance, actionHolderView);
    return instance;
  }

  /**
   * Unlike the actions fragment, this fragment receives one RuleHolderViewPool instance, shared by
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
   * Builds the registry of template variables. The string keys are the names VariableMap resolves,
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
   * Builds the registry of action adapters that ActionMap resolves by these fifteen keys. The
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
   * Builds the registry of conditions that RuleMap resolves by these twenty keys; "holder" is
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
   * Exposes a parent AppComponent method as a Provider. The null check runs on each get(), so a
   * null from the parent throws NullPointerException where the value is first needed, not when
   * this component is built. Nothing is cached here, so whether callers share one matcher depends
   * on the parent.
   */
  private static class TextMatcherProvider implements Provider<TextMatcher> {
    private final AppComponent appComponent;

    TextMatcherProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TextMatcher get() {
      return Preconditions.checkNotNull(
          appComponent.getTextMatcher(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern as TextMatcherProvider: each get() calls getGson() on the parent and rejects
   * null. Almost every action, rule and variable factory in this component takes gson.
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
   * Same pattern: each get() calls getDatabase() on the parent and rejects null. This database is
   * shared beyond this account's component, unlike userDatabase.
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
   * Same pattern: each get() calls getApp() on the parent and rejects null.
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
   * Collects the two required inputs. Each setter rejects null at once with NullPointerException.
   * Calling a setter again replaces the earlier value.
   */
  public static final class Builder {
    private AccountNameModule accountNameModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder accountNameModule(AccountNameModule accountNameModule) {
      this.accountNameModule = Preconditions.checkNotNull(accountNameModule);
      return this;
    }

    /**
     * Each call creates a new component with its own set of scoped instances. Calling build()
     * twice gives two separate GmailSyncer, GmailService and notifier graphs. accountNameModule is
     * checked first, so if both inputs are missing the message names only AccountNameModule.
     */
    public AutomationComponent build() {
      if (accountNameModule == null) {
        throw new IllegalStateException(
            AccountNameModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }
  }
}
