/*
 * Runs the shared agree or disagree screen for a user policy, with subclasses supplying the
 * layouts, titles, terms type, request builders and reply callbacks. The companion builds the
 * launching intent: the "type" extra picks agreement or disagreement, and the policy type's value
 * travels with it, plus, for agreement, an optional redirect intent and a finish-with-OK flag.
 * onCreate reads these extras, makes itself the listener of the chosen layout and shows it. That
 * layout's listener callbacks then send the subclass's request through the AgreementService made
 * in the constructor and hand the reply to the subclass's callback. PolicyType maps each policy
 * string to the activity class that handles it.
 */
package com.kakao.story.ui.activity.policy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.activity.setting.TermsDetailActivity;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.AgreementService;
import app.feed.ui.BaseLayout;
import app.policy.ui.PolicyChangeGuide;
import app.policy.ui.PolicyChangeView;

import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.enums.EnumEntries;
import kotlin.text.StringsKt;

public abstract class BasePolicyChangeActivity extends ToolbarFragmentActivity implements PolicyChangeView.PolicyChangeListener {
    private static final String EXTRA_KEY_AGREEMENT = "EXTRA_KEY_AGREEMENT";
    private static final String EXTRA_KEY_DISAGREEMENT = "EXTRA_KEY_DISAGREEMENT";
    private static final String EXTRA_KEY_FINISH_WITH_RESULT_OK_WHEN_AGREED = "EXTRA_KEY_FINISH_WITH_RESULT_OK_WHEN_AGREED";
    private static final String EXTRA_KEY_POLICY_TYPE = "EXTRA_KEY_POLICY_TYPE";
    private static final String EXTRA_REDIRECT_INTENT = "EXTRA_REDIRECT_INTENT";
    private BaseLayout<?> layout;
    private PolicyType policyType;
    private Intent redirectIntent;
    /**
     * Created once per activity in the constructor and shared by both the agree and the disagree
     * requests.
     */
    private final AgreementService service;
    public static final Companion Companion = new Companion(null);

    /** The companion's factory on the class itself, as Kotlin callers name it. */
    public static Intent getIntentForAgreement(Context context, Intent intent, PolicyType policyType, boolean z10) {
        return Companion.getIntentForAgreement(context, intent, policyType, z10);
    }
    /**
     * Default terms type; subclasses override getTermsType() to open other terms.
     */
    private final int termsType = 7;

    public BasePolicyChangeActivity() {
        Object b10 = StoryApi.apiRetrofit.create(AgreementService.class);
        Intrinsics.checkNotNullExpressionValue(b10, "create(...)");
        this.service = (AgreementService) b10;
    }

    public abstract ApiCallback<AgreementModel> getAgreeApiListener();

    public abstract PolicyChangeGuide getDisableLayout();

    public abstract int getDisableLayoutActionbarTitleStringResId();

    public abstract ApiCallback<AgreementModel> getDisagreeApiListener();

    public abstract PolicyChangeView getEnableLayout();

    public abstract int getEnableLayoutActionbarTitleStringResId();

    public final Intent getRedirectIntent() {
        // Read by the agree callback to open the next screen after the confirmation dialog.
        return this.redirectIntent;
    }

    public int getTermsType() {
        return this.termsType;
    }

    public abstract retrofit2.Call<AgreementModel> makeAgreementApi(AgreementService agreementService);

    public abstract retrofit2.Call<AgreementModel> makeDisagreementApi(AgreementService agreementService);

    @Override
    public void onAgreedAndNeedFinishWithResultOk() {
        // The result is set before finish() so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // An absent extra yields null, and the agree flow then only finishes without opening
        // another screen.
        this.redirectIntent = (Intent) getIntent().getParcelableExtra(EXTRA_REDIRECT_INTENT);
        PolicyType.Companion companion = PolicyType.Companion;
        String stringExtra = getIntent().getStringExtra("EXTRA_KEY_POLICY_TYPE");
        // A missing or unrecognised value becomes UNKNOWN rather than null.
        this.policyType = companion.parse(stringExtra);
        String stringExtra2 = getIntent().getStringExtra("type");
        // Without a mode there is nothing to show, so the screen closes before any layout is
        // built.
        if (stringExtra2 == null) {
            finish();
            return;
        }
        // The literal equals the value the companion writes under "type", so an agreement intent
        // selects the enable layout with its agree actions.
        if (Intrinsics.areEqual(stringExtra2, "EXTRA_KEY_AGREEMENT")) {
            // The listener is set before the layout is stored and shown, so getEnableLayout() has
            // to return the same instance on each call for the view to report back to this
            // activity.
            getEnableLayout().listener = this;
            this.layout = getEnableLayout();
            setTitle(getEnableLayoutActionbarTitleStringResId());
        } else if (Intrinsics.areEqual(stringExtra2, "EXTRA_KEY_DISAGREEMENT")) {
            getDisableLayout().listener = this;
            this.layout = getDisableLayout();
            setTitle(getDisableLayoutActionbarTitleStringResId());
        }
        BaseLayout<?> baseLayout = this.layout;
        setContentView(baseLayout != null ? baseLayout.getView() : null);
    }

    @Override
    public void onGoToAgreementDetail() {
        // Opens the terms detail for getTermsType(), so a subclass override changes which terms
        // appear.
        startActivity(TermsDetailActivity.Companion.getIntent(this, getTermsType()));
    }

    @Override
    public void onTermsAgreed() {
        // The request runs asynchronously through enqueue, and the subclass's callback handles the
        // reply; a new request is built and sent on each agreement.
        makeAgreementApi(this.service).enqueue(getAgreeApiListener());
    }

    @Override
    public void onTermsDisagreed() {
        makeDisagreementApi(this.service).enqueue(getDisagreeApiListener());
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Targets the activity class stored on the policy type. For example, ALLOW_EVENTS builds
         * an intent for AllowEventPolicyChangeActivity with "allow_events" as the policy extra.
         * The redirect is attached only when given, so without it the screen later reads null.
         */
        public final Intent getIntentForAgreement(Context context, Intent intent, PolicyType policyType, boolean z10) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(policyType, "policyType");
            Intent intent2 = new Intent(context, policyType.getActivityClass());
            intent2.putExtra("type", BasePolicyChangeActivity.EXTRA_KEY_AGREEMENT);
            intent2.putExtra(BasePolicyChangeActivity.EXTRA_KEY_POLICY_TYPE, policyType.value());
            intent2.putExtra(BasePolicyChangeActivity.EXTRA_KEY_FINISH_WITH_RESULT_OK_WHEN_AGREED, z10);
            if (intent != null) {
                intent2.putExtra(BasePolicyChangeActivity.EXTRA_REDIRECT_INTENT, intent);
            }
            return intent2;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Chooses the target the same way as the agreement intent, but sets the disagreement mode
         * and adds no redirect or result flag.
         */
        public final Intent getIntentForDisagreement(Context context, PolicyType policyType) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(policyType, "policyType");
            Intent intent = new Intent(context, policyType.getActivityClass());
            intent.putExtra("type", BasePolicyChangeActivity.EXTRA_KEY_DISAGREEMENT);
            intent.putExtra(BasePolicyChangeActivity.EXTRA_KEY_POLICY_TYPE, policyType.value());
            return intent;
        }
    }

    /**
     * Each constant pairs the string written into and parsed from intents with the activity that
     * handles it; LOCATION and CHECKIN share one activity.
     */
    public enum PolicyType {
        LOCATION("location", LocationPolicyChangeActivity.class),
        CHECKIN("checkin", LocationPolicyChangeActivity.class),
        BIRTHDAY("birth", BirthdayPolicyChangeActivity.class),
        ALLOW_EVENTS("allow_events", AllowEventPolicyChangeActivity.class),
        /**
         * Built through the mask constructor with 3: bits 1 and 2 are both set, so type and
         * activity class are both null.
         */
        UNKNOWN(null, null, 3, null);
        
        private static final EnumEntries<PolicyType> $ENTRIES = EnumEntriesKt.enumEntries(values());
        public static final Companion Companion = new Companion(null);
        private final Class<? extends BasePolicyChangeActivity> activityClass;
        private final String type;

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            /**
             * Matching is case-sensitive (ignoreCase false) and skips UNKNOWN, whose value is
             * null. For example, "birth" gives BIRTHDAY, while "Birth" or null gives UNKNOWN.
             */
            public final PolicyType parse(String str) {
                if (str == null) {
                    return PolicyType.UNKNOWN;
                }
                for (PolicyType policyType : PolicyType.values()) {
                    if (policyType != PolicyType.UNKNOWN && StringsKt.equals(policyType.value(), str, false)) {
                        return policyType;
                    }
                }
                return PolicyType.UNKNOWN;
            }
        }

        PolicyType(String str, Class cls, int i10, DefaultConstructorMarker defaultConstructorMarker) {
            // Each set mask bit replaces the matching argument with null: bit 1 the type, bit 2
            // the class.
            this((i10 & 1) != 0 ? null : str, (i10 & 2) != 0 ? null : cls);
        }

        public static EnumEntries<PolicyType> getEntries() {
            return $ENTRIES;
        }

        public final Class<? extends BasePolicyChangeActivity> getActivityClass() {
            return this.activityClass;
        }

        public final String getType() {
            return this.type;
        }

        /**
         * Returns the same field as getType(), which is null only for UNKNOWN.
         */
        public final String value() {
            return this.type;
        }

        PolicyType(String str, Class<? extends BasePolicyChangeActivity> cls) {
            this.type = str;
            this.activityClass = cls;
        }
    }
}
