/*
 * Declares the client's HTTP API as a Retrofit interface: each method maps to one endpoint,
 * Retrofit builds the request from its annotations and arguments, and the method returns a ZCall
 * typed by the expected response body. Incremental list endpoints take a page number and an
 * updated value, and fix an ascending updated order in the URL so successive pages come back in a
 * stable order. Writes send either a prebuilt RequestBody, whose content type comes from the body
 * itself, or form fields. Because every path starts with a slash, Retrofit resolves it against the
 * host root of the base URL.
 */
package com.galvotor.api;

import com.galvotor.api.dto.AccountTagDTO;
import com.galvotor.api.dto.ActionTypeDisabledDTO;
import com.galvotor.api.dto.BannerDTO;
import com.galvotor.api.dto.CheckInDTO;
import com.galvotor.api.dto.CollateralDTO;
import com.galvotor.api.dto.ConferenceDTO;
import com.galvotor.api.dto.EventDTO;
import com.galvotor.api.dto.ExhibitorDTO;
import com.galvotor.api.dto.FeatureDTO;
import com.galvotor.api.dto.FeedDTO;
import com.galvotor.api.dto.ItemDTO;
import com.galvotor.api.dto.ItemIconDTO;
import com.galvotor.api.dto.JanrainAuthDTO;
import com.galvotor.api.dto.JanrainProviderDTO;
import com.galvotor.api.dto.LeadDTO;
import com.galvotor.api.dto.LeaderboardDTO;
import com.galvotor.api.dto.MapDTO;
import com.galvotor.api.dto.MeetingDTO;
import com.galvotor.api.dto.MeetingTimeSlotDTO;
import com.galvotor.api.dto.MenuItemDTO;
import com.galvotor.api.dto.MessageDTO;
import com.galvotor.api.dto.NoteDTO;
import com.galvotor.api.dto.NotificationDTO;
import com.galvotor.api.dto.PostDTO;
import com.galvotor.api.dto.PosterDTO;
import com.galvotor.api.dto.RoleDTO;
import com.galvotor.api.dto.SnsEndpointDTO;
import com.galvotor.api.dto.SponsorshipDTO;
import com.galvotor.api.dto.SurveyDTO;
import com.galvotor.api.dto.SurveyResponseDTO;
import com.galvotor.api.dto.ThemeDTO;
import com.galvotor.api.dto.TranslationDTO;
import com.galvotor.api.dto.UiSectionDTO;
import com.galvotor.api.dto.UserDTO;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface GalvotorService {
    @GET("/external_feed")
    ZCall<FeedDTO> feed();

    @GET("/user/member")
    ZCall<UserDTO> user(@Query("client_id") String clientId, @Query("email") String email);

    @GET("/user/member/{id}")
    ZCall<UserDTO> user(@Path("id") long id);

    /**
     * The fixed user_order query in the annotation is kept, and user_page and updated are
     * appended. For example, page 2 yields
     * /user?user_order=updated_asc&user_page=2&updated=<value>.
     */
    @GET("/user?user_order=updated_asc")
    ZCall<List<UserDTO>> users(@Query("user_page") int page, @Query("updated") String updated);

    /**
     * Sends user_ids as a single query string. Any joining of several ids into that one value must
     * be done by the caller.
     */
    @GET("/user")
    ZCall<List<UserDTO>> users(@Query("user_ids") String userIds);

    /**
     * The caller supplies the whole login payload, including its media type, as the RequestBody.
     */
    @POST("/login/api")
    ZCall<UserDTO> login(@Body RequestBody body);

    @GET("/janrain")
    ZCall<List<JanrainAuthDTO>> janrainAuths();

    @GET("/janrain/providers")
    ZCall<List<JanrainProviderDTO>> janrainProviders();

    @POST("/janrain/link_accounts")
    ZCall<JanrainAuthDTO> linkAccount(@Query("token") String token);

    /**
     * Returns the raw ResponseBody, which the consumer must close after reading to release the
     * underlying connection.
     */
    @DELETE("/janrain/link_accounts")
    ZCall<ResponseBody> unlinkAccount(@Query("provider_id") long providerId);

    @POST("/janrain/api")
    ZCall<UserDTO> janrainLogin(@Query("token") String token);

    @DELETE("/login/api")
    ZCall<ResponseBody> logout();

    /**
     * Both form keys, brackets included, are URL-encoded as written. The current password goes
     * under user[password] and the new one under usercontroller[new_passwd].
     */
    @FormUrlEncoded
    @POST("/user/change_password")
    ZCall<ResponseBody> changePassword(@Field("user[password]") String password, @Field("usercontroller[new_passwd]") String newPassword);

    @FormUrlEncoded
    @POST("/user/reset_password")
    ZCall<ResponseBody> resetPassword(@Field("auth[email]") String email);

    @GET("/leaderboard")
    ZCall<List<LeaderboardDTO>> leaderboard();

    /**
     * As with the other calls that take action_source_key, the action goes in the query string
     * rather than the body.
     */
    @POST("/achievement/unlock/{id}")
    ZCall<ResponseBody> unlockAchievement(@Path("id") long id, @Query("action_source_key") String action);

    @PUT("/user/member/{id}")
    ZCall<UserDTO> updateUser(@Path("id") long id, @Body RequestBody body);

    @POST("/user")
    ZCall<UserDTO> createUser(@Body RequestBody body);

    /**
     * Setting Accept-Encoding by hand makes OkHttp skip its transparent decompression, so the body
     * arrives exactly as the server compressed it. The database version is placed in the path.
     */
    @GET("/native_app/db/{db_version}")
    @Headers("Accept-Encoding: gzip")
    ZCall<ResponseBody> downloadDB(@Path("db_version") int version);

    /**
     * Uploads an arbitrary payload. Its size and content type are decided by the RequestBody the
     * caller builds.
     */
    @POST("/native_app/db")
    ZCall<ResponseBody> uploadDB(@Body RequestBody body);

    @GET("/actions/disabled")
    ZCall<List<ActionTypeDisabledDTO>> disabledActions();

    @GET("/survey")
    ZCall<List<SurveyDTO>> surveys(@Query("survey_page") int page);

    @GET("/survey_response?survey_response_order=updated_asc")
    ZCall<List<SurveyResponseDTO>> surveyResponses(@Query("survey_response_page") int page, @Query("updated") String updated);

    @POST("/survey_response")
    ZCall<SurveyResponseDTO> createSurveyResponse(@Body RequestBody body);

    @GET("/theme/member")
    ZCall<ThemeDTO> theme();

    @GET("/admin/menu/native")
    ZCall<List<MenuItemDTO>> menuItems();

    @GET("/ui_section")
    ZCall<List<UiSectionDTO>> uiSections();

    @GET("/notification/updates")
    ZCall<List<NotificationDTO>> updateNotifications();

    @GET("/notification/deletes")
    ZCall<List<NotificationDTO>> deleteNotifications();

    @GET("/notification/mine_summarized")
    ZCall<List<NotificationDTO>> myNotifications();

    /**
     * Form-encoded, so the token travels in the request body as token=<value>.
     */
    @FormUrlEncoded
    @POST("/sns_endpoint")
    ZCall<SnsEndpointDTO> createSnsEndpoint(@Field("token") String token);

    @GET("/poster?poster_order=updated_asc")
    ZCall<List<PosterDTO>> posters(@Query("poster_page") int page, @Query("updated") String updated);

    @GET("/poster/member/{id}")
    ZCall<PosterDTO> poster(@Path("id") long id);

    /**
     * Asks for up to 1000 contacts in one request and has no page parameter, unlike the paged list
     * calls.
     */
    @GET("/role/contacts?limit=1000")
    ZCall<List<ItemDTO>> contacts();

    @POST("/role/contacts/{id}")
    ZCall<ResponseBody> addContact(@Path("id") long id, @Query("action_source_key") String action);

    @DELETE("/role/contacts/{id}")
    ZCall<ResponseBody> removeContact(@Path("id") long id);

    /**
     * Pages through meetings using meeting_page together with the fixed order and filter=all
     * queries from the annotation.
     */
    @GET("/meeting?event_order=updated_asc&filter=all")
    ZCall<List<MeetingDTO>> meetings(@Query("meeting_page") int page, @Query("updated") String updated);

    @GET("/meeting/member/{id}")
    ZCall<MeetingDTO> meeting(@Path("id") long id);

    @GET("/meeting/slots")
    ZCall<List<MeetingTimeSlotDTO>> meetingSlots();

    /**
     * Asks for up to 1000 schedule items in a single unpaged call.
     */
    @GET("/meeting/schedule?limit=1000&filter=all")
    ZCall<List<ItemDTO>> schedule();

    @POST("/meeting")
    ZCall<MeetingDTO> createMeeting(@Body RequestBody body);

    @PUT("/meeting/member/{id}")
    ZCall<MeetingDTO> updateMeeting(@Path("id") long id, @Body RequestBody body);

    @DELETE("/meeting/member/{id}")
    ZCall<MeetingDTO> deleteMeeting(@Path("id") long id);

    /**
     * The RSVP answer is fixed in the URL, so acceptMeeting and declineMeeting differ only in
     * response=yes versus response=no.
     */
    @PUT("/meeting/rsvp/{id}?response=yes")
    ZCall<ResponseBody> acceptMeeting(@Path("id") long id);

    @PUT("/meeting/rsvp/{id}?response=no")
    ZCall<ResponseBody> declineMeeting(@Path("id") long id);

    /**
     * Posts a caller-built body and gets back the matching time slots as a list.
     */
    @POST("/schedule/availability")
    ZCall<List<MeetingTimeSlotDTO>> scheduleAvailability(@Body RequestBody body);

    /**
     * id is a boxed Long so it can be null, in which case Retrofit omits it and sends only start
     * and finish.
     */
    @GET("/feature/availability")
    ZCall<List<FeatureDTO>> availableFeatures(@Query("start") String start, @Query("finish") String finish, @Query("id") Long id);

    @GET
    ZCall<ResponseBody> rawFeatures(@Url String url);

    @GET("/admin/role/membership")
    ZCall<List<RoleDTO>> membershipRoles();

    @GET("/note?note_order=updated_asc")
    ZCall<List<NoteDTO>> notes(@Query("note_page") int page, @Query("updated") String updated);

    @GET("/note/export")
    ZCall<ResponseBody> exportNotes();

    @POST("/note")
    ZCall<NoteDTO> createNote(@Body RequestBody body);

    @PUT("/note/member/{id}")
    ZCall<NoteDTO> updateNote(@Path("id") long id, @Body RequestBody body);

    @DELETE("/note/member/{id}")
    ZCall<NoteDTO> deleteNote(@Path("id") long id);

    @GET("/admin/translation")
    ZCall<List<TranslationDTO>> translations();

    @GET("/exhibitor?exhibitor_order=updated_asc")
    ZCall<List<ExhibitorDTO>> exhibitors(@Query("exhibitor_page") int page, @Query("updated") String updated);

    @GET("/exhibitor/member/{id}")
    ZCall<ExhibitorDTO> exhibitor(@Path("id") long id);

    @GET("/exhibitor/home")
    ZCall<ExhibitorDTO> myExhibitor();

    @GET("/ems")
    ZCall<List<ExhibitorDTO>> myExhibitors();

    @GET("/post?post_order=updated_asc")
    ZCall<List<PostDTO>> posts(@Query("post_page") int page, @Query("updated") String updated);

    /**
     * Adds types=note to the fixed post ordering and scopes the results with a required
     * exhibitor_id, so it fetches a subset of what posts() returns.
     */
    @GET("/post?post_order=updated_asc&types=note")
    ZCall<List<PostDTO>> postNotes(@Query("post_page") int page, @Query("updated") String updated, @Query("exhibitor_id") long exhibitorID);

    @DELETE("/post/member/{id}")
    ZCall<PostDTO> deletePost(@Path("id") long id);

    @PUT("/post/member/{id}")
    ZCall<PostDTO> updatePost(@Path("id") long id, @Body RequestBody body);

    @POST("/post")
    ZCall<PostDTO> createPost(@Body RequestBody body);

    @GET("/role/exhibitors?limit=1000")
    ZCall<List<ItemDTO>> followingExhibitors();

    @POST("/role/exhibitors/{id}")
    ZCall<ResponseBody> followExhibitor(@Path("id") long id, @Query("action_source_key") String action);

    @DELETE("/role/exhibitors/{id}")
    ZCall<ResponseBody> unfollowExhibitor(@Path("id") long id);

    @GET("/message?order=updated_asc")
    ZCall<List<MessageDTO>> messages(@Query("page") int page, @Query("updated") String updated);

    /**
     * The fixed exhibitor=1 flag plus exhibitor_id select one exhibitor's messages. The page and
     * updated queries work as in messages().
     */
    @GET("/message?order=updated_asc&exhibitor=1")
    ZCall<List<MessageDTO>> exhibitorMessages(@Query("page") int page, @Query("updated") String updated, @Query("exhibitor_id") long exhibitorID);

    @POST("/message")
    ZCall<MessageDTO> createMessage(@Body RequestBody body);

    @PUT("/message/archive/{id}")
    ZCall<MessageDTO> archiveMessage(@Path("id") long id);

    /**
     * Combines the fixed exhibitor=1 query with a caller-supplied exhibitor_id, passed here as a
     * String.
     */
    @PUT("/message/archive/{id}?exhibitor=1")
    ZCall<MessageDTO> archiveExhibitorMessage(@Path("id") long id, @Query("exhibitor_id") String exhibitorID);

    @GET("/map?map_order=updated_asc")
    ZCall<List<MapDTO>> maps(@Query("map_page") int page);

    @GET("/event?event_order=updated_asc")
    ZCall<List<EventDTO>> events(@Query("event_page") int page, @Query("updated") String updated);

    @GET("/event/member/{id}")
    ZCall<EventDTO> event(@Path("id") long id);

    @GET("/check_in/my?check_in_order=updated_asc")
    ZCall<List<CheckInDTO>> checkIns(@Query("check_in_page") int page, @Query("updated") String updated);

    @POST("/check_in")
    ZCall<CheckInDTO> createCheckIn(@Body RequestBody body);

    @GET("/admin/sponsorship")
    ZCall<List<SponsorshipDTO>> sponsorships();

    @GET("/admin/account_tag")
    ZCall<List<AccountTagDTO>> accountTags(@Query("account_tag_page") int page);

    @GET("/admin/feature?feature_order=updated_asc")
    ZCall<List<FeatureDTO>> features(@Query("feature_page") int page, @Query("updated") String updated);

    @GET("/admin/banner")
    ZCall<List<BannerDTO>> banners();

    /**
     * Unpaged, with a 1000-entry limit, and filtered to the given exhibitor.
     */
    @GET("/role/leads?limit=1000")
    ZCall<List<LeadDTO>> leads(@Query("exhibitor_id") long exhibitorID);

    /**
     * exhibitor_id and user_id are form fields in the body, while action_source_key is still a
     * query parameter in the URL.
     */
    @FormUrlEncoded
    @POST("/role/leads")
    ZCall<LeadDTO> addLead(@Field("exhibitor_id") long exhibitorID, @Field("user_id") long userID, @Query("action_source_key") String action);

    @GET("/conference/exhibitor?conference_order=updated_asc")
    ZCall<List<ConferenceDTO>> exhibitorConferences(@Query("conference_page") int page);

    @GET("/conference?conference_order=updated")
    ZCall<List<ConferenceDTO>> conferences(@Query("conference_page") int page);

    /**
     * The String id is URL-encoded into the path segment.
     */
    @GET("/conference/member/{id}")
    ZCall<ConferenceDTO> conference(@Path("id") String id);

    @GET("/poster/mine?limit=1000")
    ZCall<List<ItemDTO>> myPosters();

    @POST("/poster/mine/{id}")
    ZCall<ItemDTO> addPoster(@Path("id") long id, @Query("action_source_key") String action);

    @DELETE("/poster/mine/{id}")
    ZCall<ItemDTO> removePoster(@Path("id") long id);

    @POST("/item_icon")
    ZCall<ItemIconDTO> createIcon(@Body RequestBody body);

    /**
     * Adding to and removing from the schedule use the same event rsvp path, distinguished only by
     * POST versus DELETE.
     */
    @POST("/event/rsvp/{id}")
    ZCall<ResponseBody> addToSchedule(@Path("id") long id, @Query("action_source_key") String action);

    @DELETE("/event/rsvp/{id}")
    ZCall<ResponseBody> removeFromSchedule(@Path("id") long id);

    @GET("/post/like")
    ZCall<List<ItemDTO>> myPostLikes();

    /**
     * Liking and unliking share one path and differ only by HTTP method. Both return an ItemDTO.
     */
    @POST("/post/like/{id}")
    ZCall<ItemDTO> likePost(@Path("id") long id);

    @DELETE("/post/like/{id}")
    ZCall<ItemDTO> unlikePost(@Path("id") long id);

    @POST("/post/report_abuse/{id}")
    ZCall<ItemDTO> reportAbusePost(@Path("id") long id);

    /**
     * Paged with page and updated like the other incremental calls, but with no ordering query
     * fixed in the URL.
     */
    @GET("/green")
    ZCall<List<CollateralDTO>> collateral(@Query("page") int page, @Query("updated") String updated);
}
