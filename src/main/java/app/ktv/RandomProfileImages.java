/*
 * Single lazily created instance, built by RandomProfileImagesFactory, that holds six profile
 * image file names in fixed order, img_profile01.png through img_profile06.png.
 */
package app.ktv;

import com.kakao.story.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import kotlin.LazyKt;

public final class RandomProfileImages {
    public static final kotlin.Lazy lazyInstance = LazyKt.lazy(RandomProfileImagesFactory.INSTANCE);
    public int channelIndex;
    public final ArrayList profileImageNames;

    public RandomProfileImages() {
        ArrayList<Integer> channelList = new ArrayList<>(3);
        channelList.add(Integer.valueOf(R.drawable.ktv_channel_1));
        channelList.add(Integer.valueOf(R.drawable.ktv_channel_2));
        channelList.add(Integer.valueOf(R.drawable.ktv_channel_3));
        // Seeding with the current time in milliseconds gives a different channel drawable order
        // for instances created at different times.
        Collections.shuffle(channelList, new Random(System.currentTimeMillis()));
        ArrayList<String> imageNames = new ArrayList<>(6);
        imageNames.add("img_profile01.png");
        imageNames.add("img_profile02.png");
        imageNames.add("img_profile03.png");
        imageNames.add("img_profile04.png");
        imageNames.add("img_profile05.png");
        imageNames.add("img_profile06.png");
        this.profileImageNames = imageNames;
    }
}
