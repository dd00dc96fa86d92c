/*
 * Describes an ad schedule: an optional pre-roll break, a list of mid-roll breaks, an optional
 * post-roll break and a list of extensions. Both lists must be non-null at construction. preRoll
 * and postRoll stay mutable and may be null. equals, hashCode and toString cover all four fields,
 * so reassigning preRoll or postRoll while the model sits in a hashed collection changes its hash.
 * The builder starts with two empty lists that are ready to add to.
 */
package ad.model;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class VMapModel {
    public final List<AdExtension> extensions;
    public final List<AdBreak> midRollList;
    public AdBreak preRoll;
    public AdBreak postRoll;

    public VMapModel(AdBreak preRoll, ArrayList<AdBreak> midRollList, AdBreak postRoll, ArrayList<AdExtension> extensions) {
        super();
        // Each check throws at once on a null list. The lists are stored by reference, so the
        // caller's ArrayLists and this model share their contents.
        Intrinsics.checkNotNullParameter(midRollList, "midRollList");
        Intrinsics.checkNotNullParameter(extensions, "extensions");

        this.preRoll = preRoll;
        this.midRollList = midRollList;
        this.postRoll = postRoll;
        this.extensions = extensions;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof VMapModel) {
                VMapModel other = (VMapModel) o;
                return Intrinsics.areEqual(this.preRoll, other.preRoll) && Intrinsics.areEqual(this.midRollList, other.midRollList) && Intrinsics.areEqual(this.postRoll, other.postRoll) && Intrinsics.areEqual(this.extensions, other.extensions);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        AdBreak adBreak = this.preRoll;
        int extensionsHash = 0;
        int preRollHash;
        if (adBreak != null) {
            preRollHash = adBreak.hashCode();
        } else {
            preRollHash = 0;
        }

        List<AdBreak> midRolls = this.midRollList;
        int midRollHash;
        if (midRolls != null) {
            midRollHash = midRolls.hashCode();
        } else {
            midRollHash = 0;
        }

        adBreak = this.postRoll;
        int postRollHash;
        if (adBreak != null) {
            postRollHash = adBreak.hashCode();
        } else {
            postRollHash = 0;
        }

        List<AdExtension> extensionList = this.extensions;
        if (extensionList != null) {
            extensionsHash = extensionList.hashCode();
        }

        // Folds preRoll, midRollList, postRoll and extensions with multiplier 31, counting null as
        // 0; the final multiply by 1 leaves the value unchanged.
        return (((preRollHash * 31 + midRollHash) * 31 + postRollHash) * 31 + extensionsHash) * 1;
    }

    @Override
    public final String toString() {
        return "VMapModel(preRoll=" + this.preRoll + ", midRollList=" + this.midRollList + ", postRoll=" + this.postRoll + ", extensions=" + this.extensions + ")";
    }

    public static final class VMapModelBuilder {
        public final ArrayList<AdBreak> midRolls = new ArrayList<AdBreak>();
        public AdBreak preRoll;
        public final ArrayList<AdExtension> extensions = new ArrayList<AdExtension>();
        public AdBreak postRoll;

    }
}
