/*
 * Configures and runs an automation step that sends an HTTP GET to a URL the user enters, with
 * optional basic authentication. Its settings live in an immutable GetRequestModel, read and
 * replaced through getModel and setModel. buildView creates a URL field plus username and password
 * fields, and each field's callback swaps in a copy of the model with one value changed. isValid
 * checks the shape of the URL and reports the result to the URL view. save fills in variables from
 * the current message, runs the request synchronously and turns a failed response into an
 * IOException.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import com.google.gson.Gson;
import java.io.IOException;
import java.util.regex.Matcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.ActionCatalog;
import sk.fenlevel.toolsforgmail.actions.RuleConstants;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.view.CaptionTextView;
import sk.fenlevel.toolsforgmail.app.automation.view.TextFieldView;
import sk.fenlevel.toolsforgmail.app.automation.view.ValidatableView;
import sk.fenlevel.toolsforgmail.app.automation.view.VariableEditView;
import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.extensions.StringKt;
import sk.fenlevel.toolsforgmail.extensions.ViewExtKt;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class GetRequestAction extends ActionDbAdapter<GetRequestAction.GetRequestModel> {
    /**
     * save may attach an authenticator to this builder before building a client from it.
     */
    private final OkHttpClient.Builder okHttpBuilder;
    private final VariableLinkBuilder variableTextHelper;
    private final String accountName;

    private final int iconRes;

    public GetRequestAction(Gson gson, OkHttpClient.Builder okHttpBuilder, VariableLinkBuilder variableTextHelper, String accountName) {
        super(ActionCatalog.ActionType.GetRequest, gson);
        this.okHttpBuilder = okHttpBuilder;
        this.variableTextHelper = variableTextHelper;
        this.accountName = accountName;
        this.iconRes = R.drawable.ic_http;
    }

    @Override
    public Spanned getDescription(final ResourceHelper stringProvider) {
        Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");
        return StringKt.spannableFrom(new Function0() {
            public final Object invoke() {
                return stringProvider.getString(R.string.action_get_request);
            }
        });
    }

    @Override
    public Class<GetRequestModel> getDataClass() {
        return GetRequestModel.class;
    }

    @Override
    public void buildView(LinearLayout layout, AppCompatActivity context, final String automationId, String parentType) {
        Intrinsics.checkParameterIsNotNull(layout, "layout");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        Intrinsics.checkParameterIsNotNull(parentType, "parentType");
        // The same id 1 is passed to addValidableView below and to updateView in isValid.
        VariableEditView urlView = new VariableEditView((Context)context, 1, this.accountName, automationId, parentType)
                .bind(getModel().getUrl(), R.string.hint_url, this.variableTextHelper, new Function1() {
            public Object invoke(Object value) {
                setUrl((String)value);
                return Unit.INSTANCE;
            }

            public final void setUrl(String it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Mask 6 sets bits 2 and 4, so copyDefault keeps the model's username and password
                // and only the url takes the typed text. The model is immutable, so setModel must
                // receive the copy.
                GetRequestAction.this.setModel(GetRequestModel.copyDefault(GetRequestAction.this.getModel(), it, (String)null, (String)null, 6, (Object)null));
            }
        });
        CaptionTextView authenticationCaption = new CaptionTextView((Context)context, R.string.hint_basic_authentication);
        TextFieldView usernameView = (new TextFieldView((Context)context)).bindText(getModel().getUsername(), R.string.hint_username, new Function1() {
            public Object invoke(Object value) {
                setUsername((String)value);
                return Unit.INSTANCE;
            }

            public final void setUsername(String it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Mask 5 sets bits 1 and 4: url and password come from the current model, and
                // username takes the typed value.
                GetRequestAction.this.setModel(GetRequestModel.copyDefault(GetRequestAction.this.getModel(), (String)null, it, (String)null, 5, (Object)null));
            }
        }).setLinesLimit(1);
        TextFieldView passwordView = (new TextFieldView((Context)context)).bindText(getModel().getPassword(), R.string.hint_password, new Function1() {
            public Object invoke(Object value) {
                this.setPassword((String)value);
                return Unit.INSTANCE;
            }

            public final void setPassword(String it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Mask 3 sets bits 1 and 2: url and username are kept, and password takes the
                // typed value.
                GetRequestAction.this.setModel(GetRequestModel.copyDefault(GetRequestAction.this.getModel(), (String)null, (String)null, it, 3, (Object)null));
            }
        }).setLinesLimit(1);
        // Only the URL field goes through addValidableView. The caption and the two credential
        // fields are plain views, added in display order below a divider.
        addValidableView(layout, 1, (ValidatableView)urlView);
        ViewExtKt.addDivider(layout, R.dimen.grid_2);
        layout.addView((View)authenticationCaption);
        layout.addView((View)usernameView);
        layout.addView((View)passwordView);
    }

    /**
     * Runs the request for one message. Checked exceptions from the network call escape unchanged
     * through sneakyThrow, even though save declares none.
     */
    @Override
    public void save(MessageBundle messageDetail) {
        try {
            Intrinsics.checkParameterIsNotNull(messageDetail, "messageDetail");
            // isBlank ^ true negates the blank check, so basic auth is enabled when either field
            // has text. For example, a username "bob" with an empty password still turns it on.
            boolean useBasicAuth = StringsKt.isBlank((CharSequence)getModel().getUsername()) ^ true || StringsKt.isBlank((CharSequence)getModel().getPassword()) ^ true;
            if (useBasicAuth) {
                okHttpBuilder.authenticator(new Authenticator() {
                    @Override
                    public final Request authenticate(Route route, Response response) {
                        // OkHttp calls this after an authentication challenge. If the rejected
                        // request already carried an Authorization header, the credentials failed,
                        // and returning null stops further retries. The credentials are read from
                        // the model at challenge time.
                        return response.request().header("Authorization") != null ? null : response.request().newBuilder().header("Authorization", Credentials.basic(GetRequestAction.this.getModel().getUsername(), GetRequestAction.this.getModel().getPassword())).build();
                    }
                });
            }

            // Variables in the stored URL are replaced with values from messageDetail before the
            // call. execute blocks the calling thread until a response arrives.
            Response resp = okHttpBuilder.build().newCall((new Request.Builder())
                    .url(variableTextHelper.substituteVariables(getModel().getUrl(), messageDetail))
                    .build())
                    .execute();
            Intrinsics.checkExpressionValueIsNotNull(resp, "resp");
            // A status outside 200–299 that has a body throws an IOException whose message is the
            // body text. With no body, control falls through to close, and save returns normally.
            if (!resp.isSuccessful()) {
                ResponseBody body = resp.body();
                if (body != null) {
                    throw new IOException(body.string());
                }
            }
            resp.close();
        } catch (Throwable thrown) {
            // Any throwable, including the IOException above, leaves as itself rather than wrapped
            // in another exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * matches() requires the whole URL, each variable standing for a plain value, to fit the
     * pattern; a valid URL embedded in other text fails.
     */
    public boolean hasValidUrl() {
        // Variables are turned into the letter x before matching. Only the URL's shape around them
        // is checked, not the values they take at run time.
        Matcher matcher = RuleConstants.Patterns.INSTANCE.getWebUrl().matcher(RuleConstants.Patterns.INSTANCE.getVariablePattern().matcher(getModel().getUrl()).replaceAll("x"));
        return matcher.matches();
    }

    /**
     * Passes the result to updateView for view 1 with the invalid-URL hint, then returns it.
     * hasValidUrl runs twice: once for the view and once for the return value.
     */
    @Override
    public boolean isValid() {
        updateView(1, hasValidUrl(), R.string.hint_invalid_url);
        return hasValidUrl();
    }

    @Override
    public int getIndex() {
        // Returns the HTTP icon's drawable id, not a position.
        return this.iconRes;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as-is and the
        // declared RuntimeException is never returned. Callers write throw sneakyThrow(...) only
        // to satisfy flow analysis.
        throw (T) thrown;
    }

    /**
     * Settings of the step: URL, username and password, each checked non-null on construction.
     * When a field is edited, a new instance replaces the old one rather than changing it.
     */
    public static final class GetRequestModel {
        private final String url;
        private final String username;
        private final String password;

        public GetRequestModel() {
            // Mask 7 sets all three bits, so a new model starts with an empty url, username and
            // password.
            this((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
        }

        public GetRequestModel(String url, String username, String password) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            Intrinsics.checkParameterIsNotNull(username, "username");
            Intrinsics.checkParameterIsNotNull(password, "password");
            this.url = url;
            this.username = username;
            this.password = password;
        }

        // Each bit set in mask replaces the matching argument with an empty string.
        public GetRequestModel(String url, String username, String password, int mask, DefaultConstructorMarker marker) {
            // For example, mask 2 keeps the url and password as given and makes the username
            // empty.
            this((mask & 1) != 0 ? "" : url,
                    (mask & 2) != 0 ? "" : username,
                    (mask & 4) != 0 ? "" : password);
        }

        public final String getUrl() {
            return this.url;
        }

        public final GetRequestModel copy(String url, String username, String password) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            Intrinsics.checkParameterIsNotNull(username, "username");
            Intrinsics.checkParameterIsNotNull(password, "password");
            return new GetRequestModel(url, username, password);
        }

        public final String getUsername() {
            return this.username;
        }

        public final String getPassword() {
            return this.password;
        }

        // Each bit set in mask keeps the matching value of the given model.
        public static GetRequestModel copyDefault(GetRequestModel model, String url, String username, String password, int mask, Object marker) {
            // Arguments whose bit is clear are used as given and still face copy's non-null
            // checks. For example, mask 6 with url "a" yields url "a" plus the old username and
            // password.
            if ((mask & 1) != 0) {
                url = model.url;
            }

            if ((mask & 2) != 0) {
                username = model.username;
            }

            if ((mask & 4) != 0) {
                password = model.password;
            }

            return model.copy(url, username, password);
        }

        @Override
        public String toString() {
            return "Model(url=" + this.url + ", username=" + this.username + ", password=" + this.password + ")";
        }

        @Override
        public int hashCode() {
            // Combines the fields as (url*31 + username)*31 + password, counting a null field as
            // 0, so models that are equal share a hash.
            String value = this.url;
            int urlHash = (value != null ? value.hashCode() : 0) * 31;
            value = this.username;
            int combined = ((value != null ? value.hashCode() : 0) + urlHash) * 31;
            value = this.password;
            return combined + (value != null ? value.hashCode() : 0);
        }

        @Override
        public boolean equals(Object o) {
            // The same instance is equal at once; any other GetRequestModel is equal only when all
            // three strings match.
            if (this != o) {
                if (o instanceof GetRequestModel) {
                    GetRequestModel other = (GetRequestModel)o;
                    if (Intrinsics.areEqual(this.url, other.url) && Intrinsics.areEqual(this.username, other.username) && Intrinsics.areEqual(this.password, other.password)) {
                        return true;
                    }
                }

                return false;
            }
            return true;
        }
    }
}
