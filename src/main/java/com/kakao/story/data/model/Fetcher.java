/*
 * Abstract base for paged loaders: subclasses implement fetch, fetchMore and hasMoreToFetch, while
 * this class holds the shared fetching and error flags and the last ErrorModel, set through final
 * setters. Companion exposes SINCE_BEGINNING.
 */
package com.kakao.story.data.model;

public abstract class Fetcher extends BaseModel {
    /**
     * A Void field can only hold null, so this constant is always null.
     */
    private static final Void SINCE_BEGINNING = null;
    public static final Companion Companion = new Companion();
    private ErrorModel errorModel;
    private boolean isError;
    private boolean isFetching;

    public final ErrorModel getErrorModel() {
        return this.errorModel;
    }

    public abstract void fetch();

    public abstract void fetchMore();

    public abstract boolean hasMoreToFetch();

    public final boolean isError() {
        return this.isError;
    }

    public final boolean isFetching() {
        return this.isFetching;
    }

    public final void setError(boolean isError) {
        this.isError = isError;
    }

    public final void setErrorModel(ErrorModel errorModel) {
        this.errorModel = errorModel;
    }

    public final void setFetching(boolean isFetching) {
        this.isFetching = isFetching;
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public final Void getSINCE_BEGINNING() {
            return Fetcher.SINCE_BEGINNING;
        }
    }
}
