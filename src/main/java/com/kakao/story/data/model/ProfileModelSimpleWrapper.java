/*
 * Defines the minimal profile view shared by ProfileModel and a generated placeholder type,
 * covering the name, type, id, favorite and relation state, message flags, priorities and follower
 * count used to list and sort profiles. Util.createDummyProfileModel builds a shuffled list of
 * DummyProfileModel entries whose names combine three syllables from a fixed word table, with
 * unique ids, a small random chance of being favorite or brand new, and a random Relation.
 * DummyProfileModel keeps its data in package-private fields set directly by Util and sorts by
 * first phoneme, then name, then descending id.
 */
package com.kakao.story.data.model;

import com.kakao.story.util.HangulUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public interface ProfileModelSimpleWrapper {
    String getDisplayName();

    boolean isOfficialType();

    ProfileModel.Type getType();

    int getId();

    boolean isFavorite();

    void setFavorite(boolean isFavorite);

    boolean getMessageRejectee();

    boolean getMessageReceivedBomb();

    long getMessageReceiverPriority();

    int getFollowerCount();

    int getFirstPhoneme();

    String getProfileThumbnailUrl();

    Relation getRelation();

    void setRelation(Relation relation);

    long getWithFriendsPriority();

    boolean isBrandNew();

    class Util {
        /**
         * Eighteen entries; their count caps how many distinct syllables a generated name can draw
         * from.
         */
        final static String[] nameWord = new String[] {
            "가", "나", "다", "라", "마", "바", "사", "아", "자", "차",
            "A", "B", "C", "D", "E", "F", "G", "H"
        };

        public static List<ProfileModelSimpleWrapper> createDummyProfileModel(int nameWord) {
            // The argument is clamped to the table size, so at most 18 syllables give 18 x 18 x 18
            // = 5832 profiles; zero or a negative value gives an empty list.
            int count = Math.min(Util.nameWord.length, nameWord);

            Random r = new Random();

            ArrayList<ProfileModelSimpleWrapper> list = new ArrayList<ProfileModelSimpleWrapper>();

            for (int i1 = 0; i1 < count; i1++) {
                for (int i2 = 0; i2 < count; i2++) {
                    for (int i3 = 0; i3 < count; i3++) {
                        String txt = Util.nameWord[i1] + Util.nameWord[i2] + Util.nameWord[i3];
                        // Mixed-radix index over the three syllables, so each name gets a unique
                        // id; with count 2 the ids run 1000 to 1007, and i1=0, i2=1, i3=0 gives
                        // 1000 + 0 + 2 + 0 = 1002.
                        int id = 1000 + i1 * count * count + i2 * count + i3;
                        float v1 = r.nextFloat();
                        // About 1% of profiles are favorites and, from a fresh draw, about 0.3%
                        // are brand new.
                        boolean bookmark = 0.01f > v1;
                        v1 = r.nextFloat();
                        boolean isBrandNew = 0.003f > v1;

                        DummyProfileModel model = new DummyProfileModel();
                        model.id = id;
                        model.displayName = txt;
                        // The phoneme category comes from HangulUtils on the whole name, so the
                        // Hangul names and the Latin names fall into their own groups when sorted.
                        model.firstPhoneme = HangulUtils.getCharCategory(txt);
                        model.isFavorite = bookmark;
                        model.isBrandNew = isBrandNew;
                        model.relation = Relation.Builder.getRandomRelation();

                        list.add(model);
                    }
                }
            }

            // Shuffled so callers receive the profiles unsorted and must apply their own ordering.
            Collections.shuffle(list);

            return list;
        }

        public static class DummyProfileModel implements ProfileModelSimpleWrapper, Comparable<DummyProfileModel> {
            String displayName;

            int id;

            int firstPhoneme;

            int followerCount;

            boolean isFavorite;

            boolean isBrandNew;

            Relation relation;

            String thumbnailUrl = "";

            @Override
            public boolean isOfficialType() {
                return false;
            }

            @Override
            public String getDisplayName() {
                return displayName;
            }

            @Override
            public boolean getMessageRejectee() {
                return false;
            }

            @Override
            public boolean getMessageReceivedBomb() {
                return false;
            }

            @Override
            public long getMessageReceiverPriority() {
                return 0;
            }

            @Override
            public ProfileModel.Type getType() {
                return ProfileModel.Type.PLAIN;
            }

            @Override
            public int getId() {
                return id;
            }

            @Override
            public boolean isFavorite() {
                return isFavorite;
            }

            @Override
            public void setFavorite(boolean isFavorite) {
                // Writes to both the field and the relation, so isFavorite() reflects the change.
                this.isFavorite = isFavorite;
                this.relation.setFavorite(isFavorite);
            }

            @Override
            public boolean isBrandNew() {
                return isBrandNew;
            }

            @Override
            public int getFirstPhoneme() {
                return firstPhoneme;
            }

            @Override
            public String getProfileThumbnailUrl() {
                return thumbnailUrl;
            }

            @Override
            public Relation getRelation() {
                return relation;
            }

            @Override
            public int getFollowerCount() {
                return followerCount;
            }

            @Override
            public void setRelation(Relation relation) {
                this.relation = relation;
            }

            @Override
            public long getWithFriendsPriority() {
                return 0;
            }

            @Override
            public int compareTo(DummyProfileModel another) {
                // Same three-step order as ProfileModel.compareTo but with a real phoneme;
                // displayName must be non-null, which holds for generated entries.
                int myPhoneme = getFirstPhoneme();
                int anotherPhoneme = another.getFirstPhoneme();

                if (myPhoneme != anotherPhoneme) {
                    return myPhoneme - anotherPhoneme;
                } else if (!this.displayName.equals(another.displayName)) {
                    return this.displayName.compareTo(another.displayName);
                } else {
                    // Ties fall to the larger id first: ids 1002 and 1005 give 1005 - 1002 = 3, so
                    // 1002 sorts after 1005.
                    return another.id - this.id;
                }
            }
        }
    }
}
