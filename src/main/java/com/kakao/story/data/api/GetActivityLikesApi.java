package com.kakao.story.data.api;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.model.LikeModel;

import java.lang.reflect.Type;
import java.util.List;

public final class GetActivityLikesApi extends GetApi {

    private final String activityId;
	/**
	 * A stateless companion built through a constructor whose byte argument is ignored.
	 */
	public static final GetActivityLikesApi.Companion companion = new GetActivityLikesApi.Companion((byte) 0);

    /**
     * Pages through an activity's likes with a fixed lpp of 15, parsing the body into a list of
     * LikeModel.
     */
    public GetActivityLikesApi(final String activityId, final long since) {
        super();
        this.activityId = activityId;
        addParam("lpp", (Object) 15);
        // -1 leaves since out; for example since 1200 sends since=1200, while since -1 sends only
        // lpp.
        if (since != -1L) {
            addParam("since", Long.valueOf(since));
        }
    }

    @Override
    public final Object parseResponse(final String str) {
        Type type = new TypeToken<List<? extends LikeModel>>() {}.getType();

        return JsonHelper.fromJson(str, type);
    }

    @Override
    protected final String getPath() {
        return "activities/" + activityId + "/likes";
    }

    public static final class Companion {
		private Companion() { }

		public Companion(final byte marker) {
			this();
		}
    }
}
