/*
 * Wraps the Gmail API for the account addressed as "me" behind MailRepository. It lists labels and
 * message stubs, loads and converts single messages, downloads attachments, reads the profile, and
 * creates, adds or removes labels. Most methods catch the checked IOException and rethrow it
 * undeclared through sneakyThrow. HTTP errors from label changes become SyncException 101 for
 * status 400 and 100 for any other status. HistoryStore holds the shared history id: getProfile
 * seeds it, and fetchAllHistory reads it as its start point and writes the newer id after paging,
 * while getHistory turns a recoverable auth failure into disabling the account and an empty
 * result.
 */
package sk.fenlevel.toolsforgmail.gmail;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.util.Base64;
import com.google.api.services.gmail.Gmail;
import com.google.api.services.gmail.model.History;
import com.google.api.services.gmail.model.Label;
import com.google.api.services.gmail.model.ListHistoryResponse;
import com.google.api.services.gmail.model.ListMessagesResponse;
import com.google.api.services.gmail.model.Message;
import com.google.api.services.gmail.model.MessagePartBody;
import com.google.api.services.gmail.model.ModifyMessageRequest;

import java.io.IOException;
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

    private final Gmail gmail;
    /**
     * Converts a full API Message into the MessageBundle that getMessage returns.
     */
    private final MessageConverter gmailMessageParser;
    /**
     * Holds the history id that fetchAllHistory starts from and then advances.
     */
    private final HistoryStore gmailStore;
    /**
     * Executed by getHistory when the API raises UserRecoverableAuthIOException.
     */
    private final DisableAccountInteractor userAccessRevokedInteractor;

    public GmailServiceImpl(Gmail gmail, MessageConverter gmailMessageParser, HistoryStore gmailStore, DisableAccountInteractor userAccessRevokedInteractor) {
        this.gmail = gmail;
        this.gmailMessageParser = gmailMessageParser;
        this.gmailStore = gmailStore;
        this.userAccessRevokedInteractor = userAccessRevokedInteractor;
    }

    private List<History> fetchAllHistory() throws IOException {
        List<History> history = new ArrayList<>();

        // Every page request uses this same start id and only the page token changes, so together
        // the pages cover all changes after it.
        long startHistoryId = gmailStore.getGmailHistoryId();

        // Make first call
        ListHistoryResponse resp = gmail.users()
                .history()
                .list("me")
                .setMaxResults(100L)
                .setStartHistoryId(BigInteger.valueOf(startHistoryId))
                .execute();

        // Loop until we don't get any history
        while (resp.getHistory() != null) {
            history.addAll(resp.getHistory());

            // if no next page, break
            if (resp.getNextPageToken() == null) {
                break;
            }

            // Requests the next page with the previous page's token. The loop stops when a page
            // has no token or carries no history, which also covers a first response with no
            // changes at all.
            resp = gmail.users()
                    .history()
                    .list("me")
                    .setMaxResults(100L)
                    .setPageToken(resp.getNextPageToken())
                    .setStartHistoryId(BigInteger.valueOf(startHistoryId))
                    .execute();
        }

        // Stores the history id of the last response read, so the next call only asks for newer
        // changes. For example, with a start of 500 and a latest id of 620, the next run starts at
        // 620. If any page request throws, this line is not reached and the stored id stays as it
        // was.
        gmailStore.setGmailHistoryId(resp.getHistoryId().longValue());

        return history;
    }

    @Override
    public List<LabelEntity> getLabels() {
        List<Label> labels;
        try {
            labels = gmail.users().labels().list("me").execute().getLabels();
        } catch (IOException e) {
            // sneakyThrow never returns, so the throw keyword only tells the compiler that the
            // branch ends. The caller receives the original IOException.
            throw sneakyThrow(e);
        }

        List<LabelEntity> result = new ArrayList<>(labels.size());
        // Each Label maps field for field onto a LabelEntity, in the order the API listed them.
        for (Label label : labels) {
            result.add(new LabelEntity(label.getId(), label.getName(), label.getType(), label.getMessageListVisibility(), label.getLabelListVisibility()));
        }
        return result;
    }

    @Override
    public GetMessagesResponse getMessages(GetMessagesOptions options) {
        ListMessagesResponse resp;
        try {
            // "!in:chats" keeps chat messages out of the search. The page size comes from options,
            // and the page token is the nextPageToken of the previous response.
            resp = gmail.users().messages()
                    .list("me")
                    .setQ("!in:chats")
                    .setMaxResults((long)options.getPerPage())
                    .setPageToken(options.getPagination())
                    .execute();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }

        List<Message> respMessages = resp.getMessages();
        List<MessageStub> messages = new ArrayList<>(respMessages.size());
        for (Message message : respMessages) {
            // Only the id and thread id are kept, and the full content is loaded per message
            // through getMessage.
            messages.add(new MessageStub(message.getId(), message.getThreadId()));
        }

        String nextPageToken = resp.getNextPageToken();

        // A null token means there is no further page.
        return new GetMessagesResponse(messages, nextPageToken);
    }

    @Override
    public MessageBundle getMessage(String messageId) {
        Message message;
        try {
            message = gmail.users().messages().get("me", messageId).execute();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }

        return gmailMessageParser.parseMessage(message);
    }

    /**
     * Passes the message to the API's send call. Unlike the MailRepository methods, it declares
     * IOException instead of rethrowing it undeclared.
     */
    public void updateMessage(Message message) throws IOException {
        gmail.users().messages().send("me", message).execute();
    }

    @Override
    public void addLabel(String labelId, String messageId) {
        ModifyMessageRequest b = new ModifyMessageRequest();
        b.setAddLabelIds(Collections.singletonList(labelId));
        try {
            // The request only adds this one label, and the message's other labels are left as
            // they are.
            gmail.users().messages().modify("me", messageId, b).execute();
        } catch (GoogleJsonResponseException e) {
            switch (e.getDetails().getCode()) {

                case 400:
                    throw sneakyThrow(new SyncException(101));
                default:
                    throw sneakyThrow(new SyncException(100));
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public byte[] getAttachment(DownloadAttachmentOptions options) {
        MessagePartBody resp;
        try {
            resp = gmail.users()
                    .messages()
                    .attachments()
                    .get("me", options.getMessageId(), options.getAttachmentId())
                    .execute();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }

        // The API returns the attachment body as an encoded string, and this decodes it into raw
        // bytes.
        return Base64.decodeBase64(resp.getData());
    }

    @Override
    public Profile getProfile() {
        com.google.api.services.gmail.model.Profile profileResponse;
        try {
            profileResponse = gmail.users()
                    .getProfile("me")
                    .execute();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }

        // Seeds the stored history id, so later history fetches start from the moment the profile
        // was read.
        gmailStore.setGmailHistoryId(profileResponse.getHistoryId().longValue());

        return new Profile(profileResponse.getEmailAddress());
    }

    @Override
    public void createLabel(String name) throws Throwable {
        // Create every parent level of the label path
        List<String> labelList = Arrays.asList(name.split("/", -1));
        int lastItemIndex = labelList.size() - 1;

        for (int i = 0; i <= lastItemIndex; i++) {
            Label newLabel = new Label();

            // For "A/B/C" the loop creates "A", then "A/B", then "A/B/C", so parents come before
            // children. The split uses limit -1, which keeps trailing empty segments, so "A/"
            // yields "A" and then "A/".
            newLabel.setName(String.join("/", labelList.subList(0, i + 1)));
            newLabel.setLabelListVisibility("labelShowIfUnread");
            newLabel.setMessageListVisibility("hide");

            try {
                gmail.users().labels().create("me", newLabel).execute();
            } catch (GoogleJsonResponseException error) {
                switch (error.getDetails().getCode()) {

                    case 409:
                        // Fine, label already exists
                        break;
                    case 400:
                        // Because this method declares Throwable, it throws SyncException
                        // directly. A failing level stops the loop, and the levels already created
                        // stay in place, while other IOExceptions propagate unchanged.
                        throw new SyncException(101);
                    default:
                        throw new SyncException(100);
                }
            }
        }
    }

    @Override
    public void removeLabel(String labelId, String messageId) {
        ModifyMessageRequest b = new ModifyMessageRequest();
        // Removes only this one label from the message.
        b.setRemoveLabelIds(Collections.singletonList(labelId));
        try {
            gmail.users().messages().modify("me", messageId, b).execute();
        } catch (GoogleJsonResponseException e) {
            switch (e.getDetails().getCode()) {

                case 400:
                    throw sneakyThrow(new SyncException(101));
                default:
                    throw sneakyThrow(new SyncException(100));
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A UserRecoverableAuthIOException runs the disable interactor and yields an empty list, so
     * callers loop over nothing. Other exceptions pass through.
     */
    public List<History> getHistory() throws IOException {
        List<History> history;

        try {
            history = fetchAllHistory();
        } catch (UserRecoverableAuthIOException error) {
            // fetchAllHistory threw before storing a new id, so the stored history id is
            // unchanged.
            userAccessRevokedInteractor.execute();

            history = Collections.emptyList();
        }

        return history;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, and T is inferred as an unchecked type at each call
        // site. As a result the checked exception leaves without a throws clause.
        throw (T) thrown;
    }
}
