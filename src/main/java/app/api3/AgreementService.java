/*
 * Declares the terms-agreement endpoints: read the agreement, set its options, withdraw one
 * agreement by name, and read the join-time agreement. A static helper lets callers leave chosen
 * options out of postAgreement with a bitmask instead of passing nulls themselves.
 */
package app.api3;

import com.kakao.story.data.model.AgreementForJoinModel;
import com.kakao.story.data.model.AgreementModel;

import kotlin.coroutines.Continuation;
import retrofit2.http.DELETE;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AgreementService {

	// Each bit set in defaultMask replaces the matching argument with null.
	static retrofit2.Call<AgreementModel> postAgreementWithDefaults(AgreementService service, Boolean locationAgreement,
	                                                        Boolean birthAgreement, Boolean allowEventsAgreement,
	                                                        int defaultMask) {
		// Example: defaultMask 5 (bits 1 and 4) nulls location and events, and Retrofit leaves
		// null fields out, so only birth_agreement is sent. Mask 0 passes all three as given.
		return service.postAgreement((defaultMask & 1) != 0 ? null : locationAgreement,
		                             (defaultMask & 2) != 0 ? null : birthAgreement,
		                             (defaultMask & 4) != 0 ? null : allowEventsAgreement);
	}

	@FormUrlEncoded
	@POST("agreement")
	retrofit2.Call<AgreementModel> postAgreement(@Field("location_agreement") Boolean locationAgreement,
	                                     @Field("birth_agreement") Boolean birthAgreement,
	                                     @Field("allow_events_agreement") Boolean allowEventsAgreement);

	/**
	 * The agreement name becomes the last path segment; null makes Retrofit throw when the request
	 * is built.
	 */
	@DELETE("agreement/{terms_agreement}")
	retrofit2.Call<AgreementModel> deleteAgreement(@Path("terms_agreement") String agreement);

	/**
	 * Declared in the form a Kotlin suspend function takes when seen from Java: the caller
	 * supplies a Continuation, and the result comes back through it or as the Object return.
	 */
	@GET("agreement_for_join")
	Object getJoinAgreement(Continuation<? super AgreementForJoinModel> continuation);

	@GET("agreement")
	retrofit2.Call<AgreementModel> getAgreement();
}
