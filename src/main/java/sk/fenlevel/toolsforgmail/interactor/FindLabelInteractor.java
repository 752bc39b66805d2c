/*
 * Resolves a label name to its LabelEntity, creating the label remotely when it is not cached. A
 * local lookup by name is tried first and wrapped with ResultKt.success on a hit. On a miss the
 * mail repository creates the label, RefreshLabelsInteractor wipes and reloads the label table,
 * and the reloaded list is searched for an exact name match; this remote path runs inside
 * ResultKt.runCatching.
 */
package sk.fenlevel.toolsforgmail.interactor;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import sk.fenlevel.toolsforgmail.extensions.ResultKt;
import sk.fenlevel.toolsforgmail.rules.Result;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;

public final class FindLabelInteractor extends sk.fenlevel.toolsforgmail.domain.base.SingleUseCase<String, Result<? extends Throwable, ? extends LabelEntity>> {
   private final sk.fenlevel.toolsforgmail.queue.MailRepository emailService;
   private final UserDatabase userDatabase;
   private final RefreshLabelsInteractor refreshLabelsInteractor;

   public FindLabelInteractor(sk.fenlevel.toolsforgmail.queue.MailRepository emailService, UserDatabase userDatabase, RefreshLabelsInteractor refreshLabelsInteractor) {
      super();
      this.emailService = emailService;
      this.userDatabase = userDatabase;
      this.refreshLabelsInteractor = refreshLabelsInteractor;
   }

   @Override
   public Result<Throwable, LabelEntity> execute(final String data) {
      LabelEntity label = this.userDatabase.labelDao().findByName(data);
      return label != null?ResultKt.success(this, label):ResultKt.runCatching(this, new Function0() {
         @Override
         public Object invoke() {
            try {
               return this.findLabel();
            } catch (Throwable error) {
               // invoke cannot declare checked exceptions, so sneakyThrow rethrows whatever
               // findLabel raises unchanged.
               throw sneakyThrow(error);
            }
         }

         // creates the label remotely, reloads the labels and returns the one with the requested name
         public final LabelEntity findLabel() throws Throwable {
            FindLabelInteractor.this.emailService.createLabel(data);
            // refreshLabels returns only labels of type user, so the created label is found here
            // only if the server lists it with that type and this exact name.
            Iterable refreshedLabels = FindLabelInteractor.this.refreshLabelsInteractor.refreshLabels();
            Iterator iterator = refreshedLabels.iterator();

            Object candidate;
            do {
               if(!iterator.hasNext()) {
                  throw new NoSuchElementException("Collection contains no element matching the predicate.");
               }

               candidate = iterator.next();
            } while(!Intrinsics.areEqual((Object)((LabelEntity)candidate).getName(), (Object)data));

            return (LabelEntity)candidate;
         }
      });
   }

   // Rethrows a checked throwable such as SyncException without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to the erased T is unchecked, so the throwable leaves as is; the RuntimeException
      // return type lets callers write throw sneakyThrow(e).
      throw (T) thrown;
   }
}
