package sk.fenlevel.toolsforgmail.gmail;

import com.google.a.b.a.a.k;
import com.google.a.b.a.a.m;
import com.google.a.b.a.a.n;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sk.fenlevel.toolsforgmail.account.DisableAccountInteractor;
import sk.fenlevel.toolsforgmail.options.DownloadAttachmentOptions;
import sk.fenlevel.toolsforgmail.options.GetMessagesOptions;
import sk.fenlevel.toolsforgmail.options.GetMessagesResponse;
import sk.fenlevel.toolsforgmail.options.MessageStub;
import sk.fenlevel.toolsforgmail.queue.MailRepository;
import sk.fenlevel.toolsforgmail.queue.SyncException;
import sk.fenlevel.toolsforgmail.store.HistoryStore;
import sk.fenlevel.toolsforgmail.store.profile.model.Profile;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

/**
 * Handles Gmail API requests
 */
public final class GmailServiceImpl implements MailRepository {

    private final com.google.a.b.a.a_2 gmail;
    private final MessageConverter gmailMessageParser;
    private final HistoryStore gmailStore;
    private final DisableAccountInteractor userAccessRevokedInteractor;

    /**
     * Holds the dependencies only; no request is made until a method is called.
     */
    public GmailServiceImpl(com.google.a.b.a.a_2 gmail, MessageConverter gmailMessageParser, HistoryStore gmailStore, DisableAccountInteractor userAccessRevokedInteractor) {
        this.gmail = gmail;
        this.gmailMessageParser = gmailMessageParser;
        this.gmailStore = gmailStore;
        this.userAccessRevokedInteractor = userAccessRevokedInteractor;
    }

    /**
     * Collects every history page starting from the stored history id. The stored id is replaced
     * only after the last page is read, so if a request throws, the next call starts again from
     * the same id.
     */
    private List<com.google.a.b.a.a.a_2> fetchAllHistory() {
        List<com.google.a.b.a.a.a_2> history = new ArrayList<>();

        // Every page request reuses this starting id; between requests only the value taken from
        // the previous response changes.
        long startHistoryId = gmailStore.getGmailHistoryId();

        // Make first call
        com.google.a.b.a.a.f_2 resp = gmail.i()
                .a()
                .a("me")
                .a(100L)
                .a(BigInteger.valueOf(startHistoryId))
                .e();

        // Loop until we don't get any history
        while (resp.a() != null) {
            history.addAll(resp.a());

            // if no next page, break
            if (resp.f() == null) {
                break;
            }

            resp = gmail.i()
                    .a()
                    .a("me")
                    .a(100L)
                    .a(resp.f())
                    .a(BigInteger.valueOf(startHistoryId))
                    .e();
        }

        // The id is taken from the final response read, whether the loop ended on a null page
        // value or on a null history list.
        gmailStore.setGmailHistoryId(resp.b().longValue());

        return history;
    }

    @Override
    public List<LabelEntity> getLabels() {
        List<com.google.a.b.a.a.e_2> labels = gmail.i().b().a("me").e().a();

        List<LabelEntity> result = new ArrayList<>(labels.size());
        for (com.google.a.b.a.a.e_2 label : labels) {
            result.add(new LabelEntity(label.a(), label.h(), label.i(), label.f(), label.b()));
        }
        return result;
    }

    @Override
    public GetMessagesResponse fetchNewMessages(GetMessagesOptions options) {
        // "!in:chats" is a Gmail search query that leaves chat messages out of the listing. The
        // page size is widened to long for the request.
        com.google.a.b.a.a.h_2 resp = gmail.i().c()
                .a("me")
                .b("!in:chats")
                .a((long)options.getPerPage())
                .a(options.getPagination())
                .e();

        List<com.google.a.b.a.a.i> respMessages = resp.a();
        List<MessageStub> messages = new ArrayList<>(respMessages.size());
        for (com.google.a.b.a.a.i message : respMessages) {
            messages.add(new MessageStub(message.a(), message.j()));
        }

        // Returned as is so it can come back through options.getPagination() on a later call.
        String nextPageToken = resp.b();

        return new GetMessagesResponse(messages, nextPageToken);
    }

    @Override
    public MessageBundle getMessage(String messageId) {
        com.google.a.b.a.a.i message = gmail.i().c().a("me", messageId).e();

        return gmailMessageParser.convert(message);
    }

    public void updateMessage(com.google.a.b.a.a.i message) {
        gmail.i().c().a("me", message).e();
    }

    @Override
    public void addLabel(String labelId, String messageId) {
        m b = new m();
        b.a(Collections.singletonList(labelId));
        try {
            gmail.i().c().a("me", messageId, b).e();
        } catch (com.google.a.a.b.b.b_2 e) {
            switch (e.a().a()) {

                case 400:
                    // The throw in front of sneakyThrow tells the compiler this branch ends, since
                    // the method declares no checked exception.
                    throw sneakyThrow(new SyncException(101));
                default:
                    throw sneakyThrow(new SyncException(100));
            }
        }
    }

    @Override
    public byte[] getAttachment(DownloadAttachmentOptions options) {
        k resp = gmail.i()
                .c()
                .a()
                .a("me", options.getMessageId(), options.getAttachmentId())
                .e();

        return com.google.a.a.f.e_2.a(resp.b());
    }

    @Override
    public Profile getProfile() {
        n profileResponse = gmail.i()
                .a("me")
                .e();

        // Side effect: the stored history id is reset to the value from this response, so the next
        // fetchAllHistory starts from here.
        gmailStore.setGmailHistoryId(profileResponse.b().longValue());

        return new Profile(profileResponse.a());
    }

    /**
     * Creates each prefix of a slash path in turn, parents first. For "A/B/C" it sends "A", then
     * "A/B", then "A/B/C". The -1 limit keeps trailing empty parts, so "A/" sends both "A" and
     * "A/".
     */
    @Override
    public void createLabel(String name) throws Throwable {
        // Create every parent level of the label path
        List<String> labelList = Arrays.asList(name.split("/", -1));
        int lastItemIndex = labelList.size() - 1;

        for (int i = 0; i <= lastItemIndex; i++) {
            com.google.a.b.a.a.e_2 newLabel = new com.google.a.b.a.a.e_2();

            newLabel.c(String.join("/", labelList.subList(0, i + 1)));
            newLabel.a("labelShowIfUnread");
            newLabel.b("hide");

            try {
                gmail.i().b().a("me", newLabel).e();
            } catch (com.google.a.a.b.b.b_2 error) {
                switch (error.a().a()) {

                    // Ignoring 409 lets an existing parent pass, so the deeper levels still get
                    // created.
                    case 409:
                        // Fine, label already exists
                        break;
                    case 400:
                        // This method declares Throwable, so SyncException is thrown directly
                        // instead of through sneakyThrow.
                        throw new SyncException(101);
                    default:
                        throw new SyncException(100);
                }
            }
        }
    }

    @Override
    public void removeLabel(String labelId, String messageId) {
        m b = new m();
        b.b(Collections.singletonList(labelId));
        try {
            gmail.i().c().a("me", messageId, b).e();
        } catch (com.google.a.a.b.b.b_2 e) {
            switch (e.a().a()) {

                case 400:
                    throw sneakyThrow(new SyncException(101));
                default:
                    throw sneakyThrow(new SyncException(100));
            }
        }
    }

    /**
     * A d_2 error runs the disable interactor and yields an empty list, so callers loop over
     * nothing. Other exceptions pass through.
     */
    public List<com.google.a.b.a.a.a_2> getHistory() {
        List<com.google.a.b.a.a.a_2> history;

        try {
            history = fetchAllHistory();
        } catch (com.google.a.a.b.a.a.b.a.d_2 error) {
            userAccessRevokedInteractor.execute();

            history = Collections.emptyList();
        }

        return history;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original exception is thrown as is. The
        // RuntimeException return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
