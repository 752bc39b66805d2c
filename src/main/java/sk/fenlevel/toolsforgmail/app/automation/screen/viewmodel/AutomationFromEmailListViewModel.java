/*
 * Maintains a combined message list for the screen: each list emitted by the queue's message
 * stream starts a page load, and the emitted list followed by the loaded page becomes the new
 * value of messages. The subscription is made in the constructor and disposed in onCleared.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import sk.fenlevel.toolsforgmail.interactor2.MessageDetailsPageLoader;
import sk.fenlevel.toolsforgmail.options.GetMessagesOptions;
import sk.fenlevel.toolsforgmail.rules.AutomationQueueViewModel;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;
import sk.fenlevel.toolsforgmail.extensions.LiveDataKt;

public final class AutomationFromEmailListViewModel extends ViewModel {

	private final MutableLiveData<List<MessageBundle>> messages;

	private final MessageDetailsPageLoader messagesInteractor;
	/**
	 * Held only so onCleared can dispose it.
	 */
	private final Disposable subscription;

	public AutomationFromEmailListViewModel(final MessageDetailsPageLoader getMessagesInteractor, final AutomationQueueViewModel creatorObserver) {
		messagesInteractor = getMessagesInteractor;
		messages = new MutableLiveData<>();

		subscription = creatorObserver.getMessages().subscribe(new Consumer<List<MessageBundle>>() {
			@Override
			public void accept(final List<MessageBundle> messageBundles) {
				handleMessages(messageBundles);
			}
		});
	}

	@Override
	protected void onCleared() {
		// Disposing stops further emissions from starting page loads once the ViewModel is
		// cleared.
		subscription.dispose();
		super.onCleared();
	}

	/**
	 * The request options are always (30, 1, null), so every emission repeats the same query. The
	 * result keeps existing messages first and does not remove duplicates: for example, 5 existing
	 * messages plus 12 loaded give 17 items.
	 */
	private void handleMessages(final List<MessageBundle> existingMessages) {
		messagesInteractor.execute(new GetMessagesOptions(30, 1, null), new Function1<List<? extends MessageBundle>, Unit>() {
			@Override
			public Unit invoke(final List<? extends MessageBundle> messageBundles) {
				// setValue requires this callback on the main thread; each completed load
				// overwrites the previous value, whichever emission started it.
				messages.setValue(CollectionsKt.plus(existingMessages, messageBundles));

				return Unit.INSTANCE;
			}
		});
	}

	public LiveData<List<MessageBundle>> getMessages() {
		// Returned as LiveData through LiveDataKt.toLiveData instead of the mutable field.
		return LiveDataKt.toLiveData(messages);
	}
}
