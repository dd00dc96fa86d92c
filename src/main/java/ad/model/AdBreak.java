/*
 * Immutable value for one ad break: a time offset, a break type and id, an optional ad source and
 * a list of extensions. The three strings must be non-null, but the source and the extensions may
 * be null. equals, hashCode and toString all cover the same five fields, so two breaks match only
 * when every field matches. The nested builder holds the same five fields as public mutable slots.
 */
package ad.model;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * @param timeOffset String
 * @param breakType String
 * @param breakId String
 * @param adSource AdSource?
 * @param extensions List<AdExtension>
 */
public final class AdBreak {
    public final List<AdExtension> extensions;
    public final AdSource adSource;
    public final String breakId;
    public final String breakType;
    public final String timeOffset;

    /**
     * Intrinsics.checkNotNullParameter throws when its argument is null, so a null offset, type or
     * id fails here before any field is set.
     */
    public AdBreak(String timeOffset, String breakType, String breakId, AdSource adSource, List<AdExtension> extensions) {
        Intrinsics.checkNotNullParameter(timeOffset, "timeOffset");
        Intrinsics.checkNotNullParameter(breakType, "breakType");
        Intrinsics.checkNotNullParameter(breakId, "breakId");

        this.timeOffset = timeOffset;
        this.breakType = breakType;
        this.breakId = breakId;
        this.adSource = adSource;
        this.extensions = extensions;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AdBreak) {
                AdBreak other = (AdBreak) o;
                // AdSource and AdExtension do not override equals, so those values and the list
                // elements compare by identity: two breaks built from separate but identical
                // sources are not equal.
                return Intrinsics.areEqual(this.timeOffset, other.timeOffset) && Intrinsics.areEqual(this.breakType, other.breakType) && Intrinsics.areEqual(this.breakId, other.breakId) && Intrinsics.areEqual(this.adSource, other.adSource) && Intrinsics.areEqual(this.extensions, other.extensions);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        String text = this.timeOffset;
        int extensionsHash = 0;
        int timeOffsetHash = text != null ? text.hashCode() : 0;
        text = this.breakType;
        int breakTypeHash;
        if (text != null) {
            breakTypeHash = text.hashCode();
        } else {
            breakTypeHash = 0;
        }

        text = this.breakId;
        int breakIdHash;
        if (text != null) {
            breakIdHash = text.hashCode();
        } else {
            breakIdHash = 0;
        }

        AdSource source = this.adSource;
        int adSourceHash;
        if (source != null) {
            adSourceHash = source.hashCode();
        } else {
            adSourceHash = 0;
        }

        List<AdExtension> list = this.extensions;
        if (list != null) {
            extensionsHash = list.hashCode();
        }

        // Folds the fields in declaration order with multiplier 31, and a null counts as 0; the
        // final multiply by 1 leaves the value unchanged.
        return ((((timeOffsetHash * 31 + breakTypeHash) * 31 + breakIdHash) * 31 + adSourceHash) * 31 + extensionsHash) * 1;
    }

    @Override
    public final String toString() {
        return "AdBreak(timeOffset=" + this.timeOffset + ", breakType=" + this.breakType + ", breakId=" + this.breakId + ", adSource=" + this.adSource + ", extensions=" + this.extensions + ")";
    }

    public static final class AdBreakBuilder {
        public String timeOffset;
        public String breakType;
        public String breakId;
        public AdSource adSource;
        public List<AdExtension> extensions;
    }
}
