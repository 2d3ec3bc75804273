/*
 * Defines the app's HTTP API as one Retrofit interface and hands out a single shared proxy for it.
 * Each path constant is joined to the root endpoint. Each interface method posts form fields, a
 * multipart body, a raw typed body or nothing, and delivers the parsed response object to its
 * Callback asynchronously. getInstance builds the proxy on its first call only, and later calls
 * return the same object. So the endpoint, timeouts and interceptor set up on that first call
 * serve every request, while the interceptor reads the user id, token and language from Prefs as
 * each request is sent.
 */
package com.alvara.api_call.network;

import android.content.Context;

import com.alvara.adapter.RootEventInfo;
import com.alvara.api_call.entities.AddBalanceResponse;
import com.alvara.api_call.entities.ContestListingResponse;
import com.alvara.api_call.entities.ContestTeamListingResponse;
import com.alvara.api_call.entities.CreateContestResponse;
import com.alvara.api_call.entities.EditLineUpResponse;
import com.alvara.api_call.entities.EditMyLineUpListingResponse;
import com.alvara.api_call.entities.GeneralRuleResponse;
import com.alvara.api_call.entities.GetBannerInfo;
import com.alvara.api_call.entities.GetMatchesResponse;
import com.alvara.api_call.entities.JoinContestResponse;
import com.alvara.api_call.entities.LeaderBoardResponse;
import com.alvara.api_call.entities.LoginSignUpResponse;
import com.alvara.api_call.entities.LogoutResponse;
import com.alvara.api_call.entities.MyContestDetailResponse;
import com.alvara.api_call.entities.MyContestListingResponse;
import com.alvara.api_call.entities.NewsDetailResponse;
import com.alvara.api_call.entities.NewsListingResponse;
import com.alvara.api_call.entities.PlayerListModel;
import com.alvara.api_call.entities.PriceListingResponse;
import com.alvara.api_call.entities.ReedemPrizeResponse;
import com.alvara.api_call.entities.RootCheckVersion;
import com.alvara.api_call.entities.RootCreditByOkDollar;
import com.alvara.api_call.entities.RootGetRefNo;
import com.alvara.api_call.entities.RootPlayerInfo;
import com.alvara.api_call.entities.RootSubmitVersion;
import com.alvara.api_call.entities.RootTown;
import com.alvara.api_call.entities.TermsResponseNew;
import com.alvara.api_call.entities.TournamentList;
import com.alvara.api_call.entities.TournamentTypeModel;
import com.alvara.api_call.entities.ViewLineUpResponse;
import com.alvara.utils.Prefs;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedInput;

public class RestClient {
	public static final String SIGNUP = "/register.json";
	public static final String LOGIN = "/login.json";
	public static final String FORGOT_PWD = "/forgotPassword.json";
	public static final String TOURNAMENT_TYPE_LIST = "/tournaments.json";
	public static final String CONTEST_LIST_FOR_CREATE_CONTEST = "/tournamentsContest.json";
	public static final String GET_TEAMS = "/contestTeams.json";
	public static final String CREATE_CONTEST = "/createUserContest.json";
	public static final String JOIN_CONTEST = "/joinContest.json";
	public static final String GET_TOURNAMENT_TEAM_LIST = "/tournamentTeams.json";
	public static final String TOURNAMENT_PLAYER_LIST = "/tournamentPlayers.json";
	public static final String CONTEST_LIST = "/contests.json";
	public static final String UPDATE_PROFILE = "/updateProfile.json";
	public static final String GET_USER_DETAILS = "/userDetails.json";
	public static final String NEWS = "/news.json";
	public static final String NEWS_DETAIL = "/viewNews.json";
	public static final String TERMS = "/terms.json";
	public static final String CHANGE_PWD = "/changePassword.json";
	public static final String LOGOUT = "/logout.json";
	public static final String GENERAL_RULE = "/generalRules.json";
	public static final String VIEW_CURRENT_CONTEST_LIST_FOR_EDIT = "/currentLineups.json";
	public static final String VIEW_LINE_UP = "/viewLineup.json";
	public static final String EDIT_LINE_UP = "/editLineup.json";
	public static final String WithdrawAmount = "/withrawAmount.json";
	public static final String CHANGE_NOTIFICATION = "/setNotification.json";
	public static final String ADD_CREDIT = "/addCredit.json";
	public static final String CHECK_VERSION = "/checkAppVersion.json";
	public static final String CRASH_API = "/crashReport.json";
	public static final String GET_EVENTS = "/events.json";
	public static final String GET_TOWNS = "/towns.json";
	public static final String GET_OK_REF_NO = "/getReferenceCode.json";
	public static final String SUBMIT_REFERENCE_CODE = "/submitReferrerCode.json";
	public static final String Add_Credit_By_Ok_Dollar = "/addCreditByOkDollar.json";

	// get ads banner list
	public static final String GET_BANNERS_ADD = "/getAdBanners.json";

	// delete Contest
	public static final String DELETE_CONTEST = "/deletePVP.json";

	// GET TOP CONTEST LIST
	public static final String GET_TOP_CONTEST_LIST = "/getTopContestsPlayers.json";

	// REEDEM PRIZE api
	public static final String REEDEM_PRIZE = "/redeemPrize.json";

	// prize listing api
	public static final String PRIZE_LIST = "/prizes.json";

	// MyContestListing api
	public static final String MY_CONTEST_FOR_LEADERBOARD = "/myContests.json";

	// get leaderboard
	public static final String VIEW_LEADERBOARD = "/leaderBoard.json";

	// get my contest [user contest]
	public static final String VIEW_MY_CONTEST_DETAIL = "/viewContestStats.json";

	/**
	 * Lazily created proxy reused by every caller; once set it is never replaced, so anything
	 * built by later getInstance calls takes no effect.
	 */
	private static NetworkCall REST_CLIENT;
	/**
	 * Read once when the class loads: the system property alvara.api.root is used if set,
	 * otherwise the built-in default; setting the property after RestClient is first used changes
	 * nothing.
	 */
	private static String ROOT = System.getProperty("alvara.api.root", "http://203.0.113.10/apisV2");

	/**
	 * Returns the shared NetworkCall proxy. The interceptor and OkHttpClient are built on every
	 * call, but only those from the first call reach the RestAdapter; later ones are discarded, so
	 * headers are always read through the Context passed on that first call.
	 */
	public static NetworkCall getInstance(final Context context) {
		RequestInterceptor requestInterceptor = new RequestInterceptor() {
			@Override
			public void intercept(RequestFacade request) {
				// With a null context no headers are added at all, so requests go out without
				// user_id, user_token or language.
				if (context != null) {
					// Prefs is queried each time a request is built rather than once at creation,
					// so a token saved after login is sent on the next call without rebuilding the
					// proxy.
					request.addHeader("user_id", Prefs.getUserID(context));
					request.addHeader("user_token",
							Prefs.getUserToken(context));
					request.addHeader("language",
							Prefs.getUserLanguage(context));
				}
			}
		};
		OkHttpClient okHttpClient = new OkHttpClient();
		// Each of the read and connect phases may wait up to three minutes before the Callback is
		// told of a failure.
		okHttpClient.setReadTimeout(3, TimeUnit.MINUTES);
		okHttpClient.setConnectTimeout(3, TimeUnit.MINUTES);

		if (REST_CLIENT == null) {
			RestAdapter restAdapter = new RestAdapter.Builder()
					.setRequestInterceptor(requestInterceptor)
					.setClient(new OkClient(okHttpClient)).setEndpoint(ROOT)
					.setLogLevel(RestAdapter.LogLevel.BASIC).build();
			// create returns a dynamic proxy that turns each annotated NetworkCall method into an
			// HTTP request against ROOT.
			REST_CLIENT = restAdapter.create(NetworkCall.class);
		}
		return REST_CLIENT;
	}

	public interface NetworkCall {

		/**
		 * The argument named user_id is sent under the form key code, not user_id.
		 */
		@FormUrlEncoded
		@POST(ADD_CREDIT)
		public void AddCredit(@Field("code") String user_id,
				Callback<AddBalanceResponse> callback);

		/**
		 * The caller builds every part of the multipart body; no field names are fixed here,
		 * unlike the form-encoded methods.
		 */
		@POST(SIGNUP)
		public void signUp(@Body MultipartTypedOutput body,
				Callback<LoginSignUpResponse> callback);

		@FormUrlEncoded
		@POST(RestClient.CHECK_VERSION)
		public void checkVersion(@Field("app_id") String app_id,
				@Field("app_version") String app_version,
				Callback<RootCheckVersion> callback);

		// change notification
		@FormUrlEncoded
		@POST(CHANGE_NOTIFICATION)
		void ChangeNotification(@Field("is_notification") boolean is_notification,
				Callback<LogoutResponse> callback);

		// withdraw amount api
		@FormUrlEncoded
		@POST(WithdrawAmount)
		void WithdrawAmount(@Field("amount") String user_id,
				Callback<LogoutResponse> callback);

		// login
		@FormUrlEncoded
		@POST(LOGIN)
		public void login(@Field("email") String email,
				@Field("password") String password,
				@Field("device_type") String device_type,
				@Field("device_token") String device_token,
				Callback<LoginSignUpResponse> callback);

		// login
		@FormUrlEncoded
		@POST(LOGIN)
		public void login(@Field("firstname") String firstname,
				@Field("lastname") String lastname,
				@Field("email") String email, @Field("fb_id") String fb_id,
				@Field("device_type") String device_type,
				@Field("device_token") String device_token,
				@Field("dob") String dob, @Field("township") String township,

				@Field("gender") String gender,
				Callback<LoginSignUpResponse> callback);

		// getUserBalance
		@FormUrlEncoded
		@POST(GET_USER_DETAILS)
		public void getUserBalanceDetail(@Field("fakeId") String fakeId,
				Callback<LoginSignUpResponse> callback);

		// changpassword
		@FormUrlEncoded
		@POST(CHANGE_PWD)
		public void ChangePasssword(@Field("old_password") String old_password,
				@Field("new_password") String new_password,
				Callback<LogoutResponse> callback);

		// forgotpassword
		@FormUrlEncoded
		@POST(FORGOT_PWD)
		public void ForgotPwd(@Field("email") String email,
				Callback<LogoutResponse> callback);

		// Update Profile
		@POST(UPDATE_PROFILE)
		public void updateProfile(@Body MultipartTypedOutput body,
				Callback<LoginSignUpResponse> callback);

		// get tournament type list
		@FormUrlEncoded
		@POST(TOURNAMENT_TYPE_LIST)
		public void getTournamentTypeList(@Field("fake") String fake,
				Callback<TournamentTypeModel> callback);

		/**
		 * page is a String field, so a numeric page must be converted by the caller before the
		 * call.
		 */
		@FormUrlEncoded
		@POST(NEWS)
		public void NewsListing(@Field("page") String page,
				@Field("news_category") String news_category,
				Callback<NewsListingResponse> callback);

		// Prize list
		@FormUrlEncoded
		@POST(PRIZE_LIST)
		public void getPriceListing(@Field("page") String page,
				@Field("category") String category,
				@Field("from") String from,
				@Field("to") String to,
				Callback<PriceListingResponse> callback);

		// reedeem price
		@FormUrlEncoded
		@POST(REEDEM_PRIZE)
		public void ReedemPrice(@Field("prize_id") String prize_id,
				Callback<ReedemPrizeResponse> callback);

		// News detail
		@FormUrlEncoded
		@POST(NEWS_DETAIL)
		public void NewsDetail(@Field("news_id") String news_id,
				Callback<NewsDetailResponse> callback);

		// Terms Listing
		@FormUrlEncoded
		@POST(TERMS)
		public void terms(@Field("page_id") String page_id,
				Callback<TermsResponseNew> callback);

		// Logout
		@FormUrlEncoded
		@POST(LOGOUT)
		public void LogOut(@Field("fake") String fake,
				Callback<LogoutResponse> callback);

		/**
		 * Posts contest_id to the contest-teams path but parses the reply as GetMatchesResponse.
		 */
		@FormUrlEncoded
		@POST(GET_TEAMS)
		public void getTeam(@Field("contest_id") String contest_id,
				Callback<GetMatchesResponse> callback);

		/**
		 * Sends type and tournament_id, the same pair createContest also posts together with the
		 * chosen contest_id, entry fee and entry count.
		 */
		@FormUrlEncoded
		@POST(CONTEST_LIST_FOR_CREATE_CONTEST)
		public void getContestListFOrCreateContest(
				@Field("type") String type,
				@Field("tournament_id") String tournament_id,
				Callback<ContestListingResponse> callback);

		// create contest
		@FormUrlEncoded
		@POST(CREATE_CONTEST)
		public void createContest(@Field("type") String type,
				@Field("tournament_id") String tournament_id,
				@Field("entry_fees") String entry_fees,
				@Field("contest_id") String contest_id,
				@Field("number_of_entries") String number_of_entries,
				Callback<CreateContestResponse> callback);

		// generalrule
		@FormUrlEncoded
		@POST(GENERAL_RULE)
		public void GeneralRule(@Field("fake") String fake,
				Callback<GeneralRuleResponse> callback);

		/**
		 * Raw TypedInput body: the caller supplies both the bytes and their MIME type, since no
		 * form fields are declared.
		 */
		@POST(GET_TOURNAMENT_TEAM_LIST)
		public void getTournamentTeamList(@Body TypedInput input,
				Callback<ContestTeamListingResponse> callback);

		/**
		 * Same raw-body pattern as getTournamentTeamList, on the tournament-players path.
		 */
		@POST(TOURNAMENT_PLAYER_LIST)
		public void getPlayerList(@Body TypedInput input,
				Callback<PlayerListModel> callback);

		/**
		 * Shares CONTEST_LIST with getTournamentListWithSearchKeyword; this variant sends no
		 * search field.
		 */
		@FormUrlEncoded
		@POST(CONTEST_LIST)
		public void getTournamentList(@Field("page") String page,
				@Field("type") String type,
				@Field("tournament_id") String tournament_id,
				Callback<TournamentList> callback);

		/**
		 * Same request as getTournamentList plus a search field holding the keyword.
		 */
		@FormUrlEncoded
		@POST(CONTEST_LIST)
		public void getTournamentListWithSearchKeyword(
				@Field("page") String page, @Field("type") String type,
				@Field("tournament_id") String tournament_id,
				@Field("search") String search,
				Callback<TournamentList> callback);

		@FormUrlEncoded
		@POST(VIEW_CURRENT_CONTEST_LIST_FOR_EDIT)
		public void getCurrentContestForEdit(@Field("fake") String fake,
				Callback<EditMyLineUpListingResponse> callback);

		/**
		 * lineup is sent alongside contest_id, as in getLeaderBoard and getMyContestDetailList.
		 */
		@FormUrlEncoded
		@POST(VIEW_LINE_UP)
		public void viewLineUp(@Field("contest_id") String contest_id,
				@Field("lineup") String lineup,
				Callback<ViewLineUpResponse> callback);

		// get banner list
		@FormUrlEncoded
		@POST(GET_BANNERS_ADD)
		public void getBannerList(@Field("screen") String screen,
				Callback<GetBannerInfo> callback);

		/**
		 * Reuses LogoutResponse as the reply type, as do the other status-only calls such as
		 * ChangePasssword and WithdrawAmount.
		 */
		@FormUrlEncoded
		@POST(DELETE_CONTEST)
		public void deleteContest(@Field("contest_id") String contest_id,
				Callback<LogoutResponse> callback);

		/**
		 * Join data goes as a raw body built by the caller rather than as form fields.
		 */
		@POST(JOIN_CONTEST)
		public void joinContest(@Body TypedInput input,
				Callback<JoinContestResponse> callback);

		// get Top contest list
		@FormUrlEncoded
		@POST(GET_TOP_CONTEST_LIST)
		public void getTopContestsPlayers(@Field("type") String type,
				@Field("tournament_id") String tournament_id,
				Callback<RootPlayerInfo> callback);

		// edit line up submit
		@POST(EDIT_LINE_UP)
		public void editLineUp(@Body TypedInput input,
				Callback<EditLineUpResponse> callback);

		// send crash report
		@FormUrlEncoded
		@POST(CRASH_API)
		public void sendCrashReport(@Field("message") String message,
				@Field("type") String type,
				Callback<LoginSignUpResponse> callback);

		// get events list
		@FormUrlEncoded
		@POST(GET_EVENTS)
		public void getevents(@Field("event_date") String event_date,
				Callback<RootEventInfo> callback);

		@POST(GET_TOWNS)
		public void getTowns(Callback<RootTown> callback);

		/**
		 * Raw body from the caller; the reply is parsed into RootGetRefNo.
		 */
		@POST(GET_OK_REF_NO)
		public void getRefNo(@Body TypedInput input,Callback<RootGetRefNo> callback);

		// submit referrer code
		@FormUrlEncoded
		@POST(SUBMIT_REFERENCE_CODE)
		public void submitReferenceCode(@Field("referrer_code") String referrer_code,
				Callback<RootSubmitVersion> callback);

		// get my contest for leaderboard
		@FormUrlEncoded
		@POST(MY_CONTEST_FOR_LEADERBOARD)
		public void getMyContest(@Field("page") String page,
				Callback<MyContestListingResponse> callback);

		// viewLeaderboard
		@FormUrlEncoded
		@POST(VIEW_LEADERBOARD)
		public void getLeaderBoard(@Field("contest_id") String contest_id,
				@Field("lineup") String lineup,
				Callback<LeaderBoardResponse> callback);

		/**
		 * The user_id field is supplied by the caller and is separate from the user_id header the
		 * interceptor adds.
		 */
		@FormUrlEncoded
		@POST(VIEW_MY_CONTEST_DETAIL)
		public void getMyContestDetailList(
				@Field("contest_id") String contest_id,
				@Field("user_id") String user_id,
				@Field("lineup") String lineup,
				Callback<MyContestDetailResponse> callback);
		
		/**
		 * Raw body built by the caller; the reply type differs from the AddBalanceResponse that
		 * AddCredit returns.
		 */
		@POST(Add_Credit_By_Ok_Dollar)
		public void addCreditByOkDollar(@Body TypedInput input,
				Callback<RootCreditByOkDollar> callback);

	}

}
