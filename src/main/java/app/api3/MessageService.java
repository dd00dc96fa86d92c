/*
 * Declares Retrofit calls to list, fetch, send and delete messages, manage the rejectee list and
 * check whether a profile can receive messages.
 */
package app.api3;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.message.MessageModel;
import com.kakao.story.data.model.message.MessageSendableModel;

import retrofit2.Call;

import retrofit2.http.DELETE;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface MessageService {
    /**
     * Each id becomes its own message_id[] query entry, so several messages are removed in one
     * DELETE.
     */
    @DELETE("messages")
    Call<Void> deleteMessages(@Query("message_id[]") List<String> messageIds);

    @DELETE("messages/rejectees/{target_id}")
    Call<Void> deleteRejectee(@Path("target_id") String targetId);

    @GET("messages/rejectees")
    Call<List<ProfileModel>> getRejectees();

    /**
     * A null since sends no cursor.
     */
    @GET("messages")
    Call<List<MessageModel>> getMessages(@Query("since") String since);

    @DELETE("messages/{message_id}")
    Call<Void> deleteMessage(@Path("message_id") String messageId);

    @POST("messages/rejectees/{target_id}")
    Call<Void> addRejectee(@Path("target_id") String targetId);

    /**
     * Only one receiver fits in receiver_id[] here. A null receiverId or referenceId is left out
     * of the form, while bomb is always sent.
     */
    @FormUrlEncoded
    @POST("messages")
    Call<MessageModel> sendMessage(@Field("content") String content, @Field("object") String object, @Field("bomb") boolean bomb, @Field("receiver_id[]") Integer receiverId, @Field("reference_id") Long referenceId);

    @GET("messages/{message_id}")
    Call<MessageModel> getMessage(@Path("message_id") String messageId);

    @GET("profiles/{target_id}/message_sendable")
    Call<MessageSendableModel> getMessageSendable(@Path("target_id") String targetId);
}
