/*
 * Represents a link scrap inside a post: it holds the source URL and, once known, the ScrapModel
 * fetched for it. init either fetches the scrap through ScrapService when none is held, or marks
 * the component PREPARED at once. The fetch moves state from PREPARING to PREPARED or FAILED and
 * calls update when a result arrives. getAttachment turns the held scrap into a ScrapAttachment of
 * its JSON, and the thumbnail comes from the scrap's selected image. Only url and scrap are
 * written to a parcel.
 */
package com.kakao.story.data.model.posting;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.response.ApplicationResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.serialization.ApiValue;

import app.api2.ApiCallback;
import app.api2.StoryApi;

import app.api3.ScrapService;

public final class ScrapComponent extends EssentialComponent<ScrapModel> implements Parcelable {
	/**
	 * Created with a null marker, which only routes to CREATOR's private constructor.
	 */
	public static final CREATOR CREATOR = new CREATOR(null);
	private final String url;
	/**
	 * Set through a constructor or setter. It is not written to the parcel, so it is false after
	 * rebuilding.
	 */
	private boolean scrapSync;

	@ApiValue(value = "object")
	private ScrapModel scrap;

	/**
	 * Set only by the two-argument ScrapModel constructor in this class, and not parceled.
	 */
	public ApplicationResponse applicationResponse;

	/**
	 * Used by CREATOR to reach the private Parcel constructor. The marker is ignored.
	 */
	public ScrapComponent(Parcel parcel, DefaultConstructorMarker marker) {
		this(parcel);
	}

	public final ScrapModel getScrap() {
		return this.scrap;
	}

	public final void setScrap(ScrapModel scrapModel) {
		this.scrap = scrapModel;
	}

	public final String getUrl() {
		return this.url;
	}

	public final boolean getScrapSync() {
		return this.scrapSync;
	}

	public final void setScrapSync(boolean z) {
		this.scrapSync = z;
	}

	@Override
	public ScrapModel getObject() {
		return this.scrap;
	}

	public ScrapComponent(String str) {
		this.url = str;
	}

	public ScrapComponent(String str, boolean z) {
		this.url = str;
		this.scrapSync = z;
	}

	/**
	 * Takes the URL from the model, and because a scrap is now held, init will not fetch again.
	 */
	public ScrapComponent(ScrapModel scrapModel) {
		Intrinsics.checkNotNullParameter(scrapModel, "scrap");
		this.scrap = scrapModel;
		this.url = scrapModel.getUrl();
	}

	public ScrapComponent(ScrapModel scrapModel, ApplicationResponse applicationResponse) {
		this(scrapModel);
		Intrinsics.checkNotNullParameter(scrapModel, "scrap");
		this.applicationResponse = applicationResponse;
	}

	/**
	 * A held scrap skips the network. Otherwise scrap(url) starts the fetch and manages state
	 * itself.
	 */
	@Override
	public void init() {
		if (this.scrap == null) {
			scrap(this.url);
			return;
		}
		setState(State.PREPARED);
		update();
	}

	@Override
	public PostingAttachment getAttachment() {
		ScrapModel scrapModel = this.scrap;
		return new ScrapAttachment(scrapModel != null ? scrapModel.toJsonString() : null);
	}

	/**
	 * Returns the selected image URL only when the state is PREPARED and every step from scrap to
	 * selected image to URL is non-null. In every other case it returns null.
	 */
	@Override
	public String getThumbnailPath() {
		ScrapModel.Image selectedImage;
		String url;
		if (state == State.PREPARED) {
			ScrapModel scrapModel = this.scrap;
			if (!(scrapModel == null || (selectedImage = scrapModel.getSelectedImage()) == null || (url = selectedImage.getUrl()) == null)) {
				return url;
			}
		}
		return null;
	}

	/**
	 * Returns true only when a request is sent. It refuses when a scrap is already held, a fetch
	 * is in progress (PREPARING), or the URL is null. For example, a second call made during a
	 * fetch returns false and sends nothing.
	 */
	public final boolean scrap(String str) {
		if (this.scrap != null || getState() == State.PREPARING) {
			return false;
		}
		if (str == null) {
			return false;
		}
		// State is set and update is called before enqueueing, so observers see PREPARING while
		// the request runs.
		setState(State.PREPARING);
		update();
		Object create = StoryApi.apiRetrofit.create(ScrapService.class);
		Intrinsics.checkNotNullExpressionValue(create, "create(...)");
		ScrapService.scrapUrl((ScrapService) create, str).enqueue(new ApiCallback<ScrapModel>() {
			@Override
			public void onApiSuccess(ScrapModel scrapModel) {
				// On success the state is set before the scrap. The update call comes later, in
				// afterApiResult.
				ScrapComponent.this.setState(State.PREPARED);
				ScrapComponent.this.setScrap(scrapModel);
			}

			// Calls update once a result arrives; the success and failure handlers do not call it
			// themselves.
			@Override
			public void afterApiResult(int i, Object obj) {
				ScrapComponent.this.update();
			}

			@Override
			public void beforeApiResult(int i) {
				ScrapComponent.this.getState();
				State state = State.NOT_PREPARED;
			}

			@Override
			public void onApiNotSuccess(int i, Object obj) {
				// Failure clears any held scrap, so getObject and getThumbnailPath give null
				// afterwards.
				ScrapComponent.this.setState(State.FAILED);
				ScrapComponent.this.setScrap(null);
			}

			@Override
			public boolean onErrorModel(int i, ErrorModel errorModel) {
				Intrinsics.checkNotNullParameter(errorModel, "obj");
				return false;
			}
		});
		return true;
	}

	/**
	 * Field order must match writeToParcel: url first, then scrap.
	 */
	private ScrapComponent(Parcel parcel) {
		this.url = parcel.readString();
		this.scrap = (ScrapModel) parcel.readParcelable(ScrapModel.class.getClassLoader());
	}

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class CREATOR implements Parcelable.Creator<ScrapComponent> {
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        private CREATOR() {
        }

        @Override
        public ScrapComponent createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ScrapComponent(parcel, (DefaultConstructorMarker) null);
        }

        @Override
        public ScrapComponent[] newArray(int i) {
            return new ScrapComponent[i];
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.url);
        parcel.writeParcelable(this.scrap, i);
    }
}
