/*
 * Fetches the account profile from MailRepository, stores it in ProfileStore and returns the same
 * object. execute() is the untyped entry point for the use-case base and only delegates to
 * fetchProfile().
 */
package sk.fenlevel.toolsforgmail.account;

import kotlin.jvm.internal.Intrinsics;
import sk.fenlevel.toolsforgmail.domain.base.NoParamSingleUseCase;
import sk.fenlevel.toolsforgmail.queue.MailRepository;
import sk.fenlevel.toolsforgmail.store.profile.ProfileStore;
import sk.fenlevel.toolsforgmail.store.profile.model.Profile;

public final class FetchProfileInteractor extends NoParamSingleUseCase {

    private final MailRepository emailService;
    private final ProfileStore profileStore;

    public FetchProfileInteractor(MailRepository emailService, ProfileStore profileStore) {
        Intrinsics.checkParameterIsNotNull(emailService, "emailService");
        Intrinsics.checkParameterIsNotNull(profileStore, "profileStore");
        this.emailService = emailService;
        this.profileStore = profileStore;
    }

    public Profile fetchProfile() {
        Profile profile = emailService.getProfile();
        // The profile is saved before it is returned, so if saveProfile throws, the caller gets no
        // profile even though it was fetched.
        profileStore.saveProfile(profile);

        return profile;
    }

    @Override
    public Object execute() {
        return this.fetchProfile();
    }
}
