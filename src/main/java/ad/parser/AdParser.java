/*
 * Turns each Ad child of the VAST root into an AdPodList and appends it to a shared
 * AdTrackingList.Builder. VastParser.parse creates one instance with its parser and builder and
 * hands it to EntryPoints.forEachChild. For an Ad start tag, the callback creates an
 * AdPodList.Builder, lets InlineWrapperParser fill it from the Ad's children, then puts the same
 * lists into a new AdPodList.
 */
package ad.parser;

import app.endpoints.EntryPoints;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ad.model.AdPodList;
import ad.model.AdTrackingList;

import org.xmlpull.v1.XmlPullParser;

public final class AdParser extends Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Builder shared with VastParser.parse, which sets adPodLists to an empty list before this
     * callback exists; every Ad parsed here is appended to it.
     */
    public final AdTrackingList.Builder $result;
    public final XmlPullParser $this_forEachChild;
    public final VastParser this$0;

    public AdParser(VastParser vastParser, XmlPullParser xmlPullParser, AdTrackingList.Builder adTrackingListBuilder) {
        this.this$0 = vastParser;
        this.$this_forEachChild = xmlPullParser;
        this.$result = adTrackingListBuilder;
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            XmlPullParser xmlPullParser = (XmlPullParser) obj;
            Intrinsics.checkNotNullParameter(xmlPullParser, "it");
            // Only a start event named Ad is handled; any other event returns without consuming
            // input.
            if (!EntryPoints.isEndOfElement(xmlPullParser) && Intrinsics.areEqual(xmlPullParser.getName(), "Ad")) {
                XmlPullParser outerParser = this.$this_forEachChild;
                Intrinsics.checkNotNullExpressionValue(outerParser, "p");
                VastParser owner = this.this$0;
                owner.getClass();
                outerParser.require(2, null, "Ad");
                AdPodList.Builder adPodListBuilder = new AdPodList.Builder();
                // The locals keep the very list instances given to the builder, so whatever
                // InlineWrapperParser and parseCreatives add to the builder appears in the
                // AdPodList built below.
                ArrayList creatives = adPodListBuilder.creatives = new ArrayList<>();
                ArrayList errors = adPodListBuilder.errors = new ArrayList<>();
                ArrayList impressions = adPodListBuilder.impressions = new ArrayList<>();
                EntryPoints.forEachChild(outerParser, "Ad", new InlineWrapperParser(owner, adPodListBuilder));
                AdPodList adPodList = new AdPodList();
                adPodList.creatives = creatives;
                adPodList.errors = errors;
                adPodList.impressions = impressions;
                AdTrackingList.Builder result = this.$result;
                result.getClass();
                result.adPodLists.add(adPodList);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked parser exceptions from invoke without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
