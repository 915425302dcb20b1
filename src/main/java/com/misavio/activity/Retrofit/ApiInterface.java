/*
 * Declares the backend endpoints as Retrofit calls that all return the raw body as a String, which
 * callers parse as JSON themselves. Listing calls take page and limit for paging. Uploads that
 * carry a file are multipart, and the others are form-encoded.
 */
package com.misavio.activity.Retrofit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The backend's calls. Each answers a JSON object with "status" and, on success, "data".
 */
public interface ApiInterface {

    /**
     * Sends the push token as device_id; the answer's data holds the new user.
     */
    @FormUrlEncoded
    @POST("register")
    Call<String> register(@Field("device_id") String deviceId);

    @GET("artists")
    Call<String> getHeroDialogList();

    /**
     * page and limit pick one slice of an artist's dialogues.
     */
    @GET("artist_dialogs")
    Call<String> getHeroDialogs(@Query("artist_id") int artistId, @Query("page") int page, @Query("limit") int limit);

    @GET("song_categories")
    Call<String> getLatestArtistSongList();

    @GET("category_songs")
    Call<String> getSongCategoryData(@Query("category_id") int categoryId, @Query("page") int page, @Query("limit") int limit);

    @GET("dialog_categories")
    Call<String> getDialogData(@Query("user_id") int userId, @Query("page") int page, @Query("limit") int limit);

    @GET("smash_videos")
    Call<String> getSmashCategoryData(@Query("category_id") int categoryId, @Query("page") int page, @Query("limit") int limit);

    @GET("free_artists")
    Call<String> getHeroVoiceMatch();

    /**
     * Every field is sent as text, including the artist id and year.
     */
    @FormUrlEncoded
    @POST("text_order")
    Call<String> sendtextupload(@Field("user_id") String userId, @Field("text") String text, @Field("artist_id") String artistId,
                                @Field("mood") String mood, @Field("textfor") String textFor, @Field("movie") String movie,
                                @Field("actor") String actor, @Field("singer") String singer,
                                @Field("music_director") String musicDirector, @Field("year") String year);

    /**
     * Each text field is its own RequestBody part; the sound part carries its own part name and
     * file name.
     */
    @Multipart
    @POST("sound_order")
    Call<String> SendSoundaudio(@Part("name") RequestBody name, @Part("user_id") RequestBody userId, @Part("artist_id") RequestBody artistId,
                                @Part("mood") RequestBody mood, @Part("gender") RequestBody gender, @Part("textfor") RequestBody textFor,
                                @Part MultipartBody.Part sound);

    /**
     * user_id is an int here but a String in the order uploads.
     */
    @GET("my_orders")
    Call<String> getMySound(@Query("user_id") int userId);

    @GET("my_matches")
    Call<String> getMyMatchData(@Query("user_id") int userId);

    /**
     * The picture part comes first, and its part name is set when the caller builds it.
     */
    @Multipart
    @POST("update_profile")
    Call<String> updateprofile(@Part MultipartBody.Part profilePic, @Part("user_id") RequestBody userId,
                               @Part("email") RequestBody email, @Part("mobile") RequestBody mobile);
}
