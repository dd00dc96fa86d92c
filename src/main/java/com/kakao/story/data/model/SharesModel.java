/*
 * Loads the shares of one article, or its sympathies when the type is UP, page by page through
 * SympathyService, and keeps them in one growing list. fetch() asks from the beginning marker and,
 * on success, replaces the list; fetchMore() appends the page that follows the item
 * CommonUtilsKt.getFromEnd(shares, 1) picks. The fetching flag is set before each request and
 * cleared in afterApiResult, so a second call made while a request is open is ignored. update() is
 * called when a request starts and after each result, so observers can redraw both times.
 */
package com.kakao.story.data.model;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api2.TrustedHostnameVerifier;
import app.api3.SympathyService;
import kotlin.enums.EnumEntriesKt;
import retrofit2.Call;
import app.util.CommonUtilsKt;

import kotlin.enums.EnumEntries;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SharesModel extends Fetcher {

    /**
     * Key under which an ErrorCode is put into the ModelParam passed to update() for a 403 or 404
     * reply.
     */
    public static final String KEY_ERROR_CODE = "sharesmodel.key.error.code";
    public static final Companion Companion = new Companion(null);
    private final String articleId;
    /**
     * Starts true and is cleared once the server reports end of stream or the list reaches
     * totalCount.
     */
    private boolean hasMoreToFetch;
    private final List<ShareModel> shares;
    private final TYPE type;
    /**
     * Upper bound that stops paging. With 0, the first successful page always clears
     * hasMoreToFetch, because any size is at least 0.
     */
    private final int totalCount;

    public SharesModel(TYPE type, String str, int i10) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.articleId = str;
        this.totalCount = i10;
        this.shares = new ArrayList();
        this.hasMoreToFetch = true;
    }

    /**
     * Returns without a request when a fetch is already running or there is no article id.
     * Otherwise it marks fetching and calls update() before enqueueing, so the loading state is
     * visible at once.
     */
    private final void fetch(final Long since) {
        if (isFetching()) {
            return;
        }
        String str = this.articleId;
        if (str == null) {
            return;
        }
        setFetching(true);
        update();
        genApi(str, since).enqueue(new ApiCallback<List<ShareModel>>() {
            @Override
            public void onApiSuccess(List<ShareModel> list) {
                // A reply to a from-the-beginning request replaces the list instead of appending
                // to it. A null page then leaves the list empty.
                if (Intrinsics.areEqual(since, Fetcher.Companion.getSINCE_BEGINNING())) {
                    SharesModel.this.getShares().clear();
                }
                if (list != null) {
                    SharesModel.this.getShares().addAll(list);
                }
                // Example: totalCount 25, with pages of 20 and 5, gives size 25 >= 25, so paging
                // stops even if the stream has not signalled its end.
                if (isEndOfStream() || SharesModel.this.getShares().size() >= SharesModel.this.getTotalCount()) {
                    SharesModel.this.hasMoreToFetch = false;
                }
            }

            @Override
            public void afterApiResult(int i10, Object obj) {
                SharesModel.this.setFetching(false);
                SharesModel.this.update();
            }

            @Override
            public void beforeApiResult(int statusCode) {
                // Clears any earlier error before each result, so a success after a failure drops
                // the error state.
                SharesModel.this.setError(false);
            }

            @Override
            public void onApiNotSuccess(int statusCode, Object result) {
                // 403 reports NOT_OWNER and 404 reports ACTIVITY_NOT_FOUND through an update()
                // parameter, not the error flag. Every other failing status sets the error flag.
                if (statusCode == 403) {
                    SharesModel.this.update(new ModelParam().putSerializable(SharesModel.KEY_ERROR_CODE, SharesModel.ErrorCode.NOT_OWNER));
                } else if (statusCode != 404) {
                    SharesModel.this.setError(true);
                } else {
                    SharesModel.this.update(new ModelParam().putSerializable(SharesModel.KEY_ERROR_CODE, SharesModel.ErrorCode.ACTIVITY_NOT_FOUND));
                }
            }
        });
    }

    /**
     * UP selects the sympathies endpoint and SHARE the shares endpoint. Both take the article id
     * and the since cursor.
     */
    private final Call<List<ShareModel>> genApi(String str, Long l10) {
        TrustedHostnameVerifier trustedHostnameVerifier = StoryApi.HOSTNAME_VERIFIER;
        SympathyService sympathyService = StoryApi.apiRetrofit.create(SympathyService.class);
        if (this.type == TYPE.UP) {
            return sympathyService.getSympathies(str, l10);
        }
        return sympathyService.getShares(str, l10);
    }

    @Override
    public void fetch() {
        // The beginning marker is what the success handler compares against to decide to clear the
        // list.
        fetch((Long) (Object) Fetcher.Companion.getSINCE_BEGINNING());
    }

    @Override
    public void fetchMore() {
        // With nothing loaded there is no item to take a cursor from, so no request is made.
        if (this.shares.size() == 0) {
            return;
        }
        // The id of the element picked by getFromEnd with offset 1 becomes the since cursor for
        // the next page.
        fetch(Long.valueOf(((ShareModel) CommonUtilsKt.getFromEnd(this.shares, 1)).getId()));
    }

    public final List<ShareModel> getShares() {
        // Returns the live list itself, so callers see later pages as they arrive and any change
        // they make affects paging.
        return this.shares;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    @Override
    public boolean hasMoreToFetch() {
        return this.hasMoreToFetch;
    }

    public SharesModel(String str, int i10) {
        // Defaults the type to SHARE.
        this(TYPE.SHARE, str, i10);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    /**
     * Chooses the endpoint in genApi: UP requests sympathies, and SHARE requests shares.
     */
    public static enum TYPE {
        SHARE,
        UP;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<TYPE> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Delivered to observers under KEY_ERROR_CODE for 404 (ACTIVITY_NOT_FOUND) and 403
     * (NOT_OWNER).
     */
    public static enum ErrorCode {
        ACTIVITY_NOT_FOUND,
        NOT_OWNER;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<ErrorCode> getEntries() {
            return $ENTRIES;
        }
    }
}
