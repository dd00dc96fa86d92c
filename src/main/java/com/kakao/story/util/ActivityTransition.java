/*
 * Holds four animation resource ids for opening and closing screens, with preset combinations
 * offered as constants. Instances are immutable and can travel inside an Intent or Bundle as a
 * Parcelable. writeToParcel stores the ids in a fixed order, and CREATOR reads them back in that
 * same order into the constructor.
 */
package com.kakao.story.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.story.R;

public class ActivityTransition implements Parcelable {
    public static final ActivityTransition scaleUp = new ActivityTransition(R.anim.slide_in_from_top_with_scale_up, R.anim.slide_out_to_bottom_with_scale_down, 0,
            0);
    public static final ActivityTransition upIn = new ActivityTransition(R.anim.anim_up_in, R.anim.stand_still, R.anim.stand_still, R.anim.anim_down_out);
    public static final ActivityTransition notificationCenter = new ActivityTransition(R.anim.notification_center_in, R.anim.zoom_fade_out,
            R.anim.zoom_fade_in, R.anim.notification_center_out);
    public static final ActivityTransition popUp = new ActivityTransition(R.anim.pop_up, R.anim.stand_still, R.anim.stand_still, R.anim.pop_down);
    public static final ActivityTransition slideUpFast = new ActivityTransition(R.anim.slide_up_in_fast_full, R.anim.stand_still,
            R.anim.stand_still, R.anim.slide_down_out_fast_full);
    /**
     * All four ids are zero here. The fade preset uses the platform's own fade animations and
     * leaves the pop ids at zero.
     */
    public static final ActivityTransition none = new ActivityTransition(0, 0, 0, 0);
    public static final ActivityTransition fade = new ActivityTransition(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0);
    public static final Parcelable.Creator<ActivityTransition> CREATOR = new Parcelable.Creator() {
        public final Object createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the four reads fill enterAnim, exitAnim,
            // popEnterAnim and popExitAnim in the order writeToParcel wrote them. Reordering
            // either side would swap animations.
            return new ActivityTransition(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        public final Object[] newArray(int size) {
            return new ActivityTransition[size];
        }
    };
    public final int enterAnim;
    public final int exitAnim;
    public final int popEnterAnim;
    public final int popExitAnim;

    public ActivityTransition(int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.popEnterAnim = popEnterAnim;
        this.popExitAnim = popExitAnim;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.enterAnim);
        dest.writeInt(this.exitAnim);
        dest.writeInt(this.popEnterAnim);
        dest.writeInt(this.popExitAnim);
    }
}
