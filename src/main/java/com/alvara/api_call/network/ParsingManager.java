/*
 * Wraps each server request of the app in a method that starts an asynchronous Retrofit call
 * through RestClient, or RestClientForLocation for location, and turns either outcome into one
 * call to NetworkResponseListener.NetworkResponse with a tag naming the request. On success, most
 * methods first check the reply's status: 780 opens a dialog that clears the login and goes back
 * to the login screen, and any other status goes to the listener. On failure, the listener
 * receives a new object of the expected reply type, built from 0 and the error's message. Each
 * instance shares only the Context set by getInstance and the last logout dialog it created.
 */
package com.alvara.api_call.network;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.activity.BaseActivity;
import com.alvara.activity.loginActivity;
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
import com.alvara.api_call.entities.LocationResponse;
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
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.utils.Prefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedInput;

/**
 * Its methods return nothing useful at once. Every result arrives later through the listener
 * passed in, so callers keep their loading state until NetworkResponse is called or the logout
 * dialog appears.
 */
public class ParsingManager {
    /**
     * Set only in getInstance and read by every request. It builds the RestClient, and on a 780
     * reply it is cast to BaseActivity, so it must be an activity of that type for the logout path
     * to work.
     */
    private Context mContext;
    /**
     * Holds the dialog from the most recent 780 reply on this instance. A later 780 reply on the
     * same instance replaces the reference, and the earlier dialog is no longer held here.
     */
    AlertDialogCustoms alertDialogCustom;

    // one per call, so a request's reply keeps the context that made it
    public static ParsingManager getInstance(Context context) {
        // Nothing is cached between calls. Two screens that each call getInstance never share
        // mContext or the dialog field, and an instance that is discarded takes its dialog
        // reference with it.
        ParsingManager instance = new ParsingManager();
        instance.mContext = context;
        return instance;
    }

    // Called when the server answers with status 780: clears the login and returns to the login screen.
    private void showAlertForLogoutAndRedirectToLoginScreen(final Context context, String message){


        // Nothing is cleared until the user clicks, so the current screen stays as it is while the
        // dialog is up. The context is cast to BaseActivity inside the click, which throws
        // ClassCastException if the instance was built with any other kind of Context.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is cleared before the login screen is started, so it already
                // reads false when that screen runs. finish then removes the current screen, so it
                // is not left behind the login screen.
                Prefs.setIsLogin(context, false);

                ((BaseActivity) context).callNextIntent(context, loginActivity.class);
                ((BaseActivity) context).finish();
            }
        };
        // The title comes from the app_name string resource. The body is the server's message,
        // passed unchanged, and the click handler above is the only action wired to the dialog
        // from here.
        alertDialogCustom = new AlertDialogCustoms(context, context.getString(R.string.app_name), message, onClickListener, true);

    }




    /**
     * Sends the caller's prepared body as given and reports under GET_TOURNAMENT_TEAM_LIST. No
     * fields are added or encoded in this method.
     */
    public void getTournamentTeamList(final NetworkResponseListener listener,TypedInput params){
        RestClient.getInstance(mContext).getTournamentTeamList(params, new Callback<ContestTeamListingResponse>() {
            @Override
            public void success(ContestTeamListingResponse apiResponse, Response response) {
                // status is a boxed number that can be absent from the decoded reply, so it is
                // checked for null before comparing. For example, status 780 opens the logout
                // dialog and this listener is never called for the request. A null status, or any
                // other value, is delivered to the listener as a normal reply.
                if(apiResponse.status != null && apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.GET_TOURNAMENT_TEAM_LIST, apiResponse);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Retrofit sends network errors, HTTP errors and body conversion errors all
                // through failure. Only the error's message text is kept, and the error object
                // itself goes nowhere.
                String ErrorMessage = error.getMessage();

                // The failure result has the same type as a success, built from 0 and the message,
                // so a listener handles one type per tag and must tell success from failure by the
                // fields inside.
                listener.NetworkResponse(RestClient.GET_TOURNAMENT_TEAM_LIST, new ContestTeamListingResponse(0, ErrorMessage));

            }
        });
    }


    /**
     * Sends the message together with the fixed second argument "ios". There is no 780 check, so
     * every decoded reply reaches the listener under CRASH_API.
     */
    public void sendCrashReport(final NetworkResponseListener listener , String message){
        RestClient.getInstance(mContext).sendCrashReport(message,"ios", new Callback<LoginSignUpResponse>() {
            @Override
            public void success(LoginSignUpResponse apiResponse, Response response) {
                listener.NetworkResponse(RestClient.CRASH_API, apiResponse);

            }

            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage = error.getMessage();
                listener.NetworkResponse(RestClient.CRASH_API, new LoginSignUpResponse(0, ErrorMessage));
            }
        });
    }

    public void getLocation(final NetworkResponseListener listener , String url){
        // Goes through RestClientForLocation rather than RestClient, and reports under that
        // class's GETLOCATION tag. A listener shared with other requests must check for this tag
        // as well as the RestClient ones.
        RestClientForLocation.getInstance(mContext).getLocation(new Callback<LocationResponse>() {
            @Override
            public void success(LocationResponse apiResponse, Response response) {
                listener.NetworkResponse(RestClientForLocation.GETLOCATION, apiResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage = error.getMessage();
                // LocationResponse takes its status as text, so the failure result here is built
                // with the string "0" instead of the number 0 used by the other reply types.
                listener.NetworkResponse(RestClientForLocation.GETLOCATION, new LocationResponse("0", ErrorMessage));

            }
        });

    }


    /**
     * Posts the caller's body unchanged and reports under EDIT_LINE_UP. A 780 reply ends the
     * session as in the other guarded methods.
     */
    public void editLineUp(final NetworkResponseListener listener ,TypedInput params ){
        RestClient.getInstance(mContext).editLineUp(params, new Callback<EditLineUpResponse>() {
            @Override
            public void success(EditLineUpResponse apiResponse, Response response) {
                if(apiResponse.status != null && apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.EDIT_LINE_UP, apiResponse);
                }

            }

            @Override
            public void failure(RetrofitError error) {

                // A failed edit reaches the listener as an EditLineUpResponse carrying 0 and the
                // error text. The listener cannot tell it from a server answer by tag alone.
                String ErrorMessage = error.getMessage();

                listener.NetworkResponse(RestClient.EDIT_LINE_UP, new EditLineUpResponse(0, ErrorMessage));

            }
        });

    }

    /**
     * Takes no input of its own. The fixed "0" is the only value handed to the client, and the
     * balance comes back in a LoginSignUpResponse, the same type login uses, reported under
     * GET_USER_DETAILS.
     */
    public void getUserBalanceDetail(final NetworkResponseListener listener ){
        RestClient.getInstance(mContext).getUserBalanceDetail("0" , new Callback<LoginSignUpResponse>() {
            @Override
            public void success(LoginSignUpResponse apiResponse, Response response) {
                if(apiResponse.status != null && apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.GET_USER_DETAILS, apiResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage = error.getMessage();
                listener.NetworkResponse(RestClient.GET_USER_DETAILS, new LoginSignUpResponse(0, ErrorMessage));

            }
        });


    }


    /**
     * Posts the caller's join body unchanged. Both outcomes are reported under JOIN_CONTEST, with
     * the null-safe 780 check before the listener is told.
     */
    public void joinContest(final NetworkResponseListener listener ,TypedInput params ){
        RestClient.getInstance(mContext).joinContest(params, new Callback<JoinContestResponse>() {
            @Override
            public void success(JoinContestResponse apiResponse, Response response) {
                if(apiResponse.status != null && apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.JOIN_CONTEST, apiResponse);
                }

            }

            @Override
            public void failure(RetrofitError error) {

                String ErrorMessage = error.getMessage();

                listener.NetworkResponse(RestClient.JOIN_CONTEST, new JoinContestResponse(0, ErrorMessage));

            }
        });

    }

    /**
     * contestId and lineup go to RestClient.viewLineUp in that order. The reply type is
     * ViewLineUpResponse under VIEW_LINE_UP.
     */
    public void viewLineUp(final NetworkResponseListener listener ,String contestId , String lineup ){
        RestClient.getInstance(mContext).viewLineUp(contestId , lineup,new Callback<ViewLineUpResponse>() {
            @Override
            public void success(ViewLineUpResponse apiResponse, Response response) {
                if(apiResponse.status != null && apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.VIEW_LINE_UP, apiResponse);
                }

            }

            @Override
            public void failure(RetrofitError error) {

                String ErrorMessage = error.getMessage();

                listener.NetworkResponse(RestClient.VIEW_LINE_UP, new ViewLineUpResponse(0, ErrorMessage));

            }
        });

    }

    /**
     * The three identifiers go to the client in the order contestId, userId, lineupId, and the
     * reply is reported under VIEW_MY_CONTEST_DETAIL. Swapping two of them at a call site still
     * compiles, because all three are strings.
     */
    public void getMyContestDetailList(final NetworkResponseListener listener ,String contestId, String userId , String lineupId ){
        RestClient.getInstance(mContext).getMyContestDetailList(contestId,  userId,  lineupId ,new Callback<MyContestDetailResponse>() {
            @Override
            public void success(MyContestDetailResponse apiResponse, Response response) {
                if(apiResponse.status != null && apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.VIEW_MY_CONTEST_DETAIL, apiResponse);
                }

            }

            @Override
            public void failure(RetrofitError error) {

                String ErrorMessage = error.getMessage();

                listener.NetworkResponse(RestClient.VIEW_MY_CONTEST_DETAIL, new MyContestDetailResponse(0, ErrorMessage));

            }
        });

    }

    /**
     * Password login. There is no 780 check, so every decoded reply, whatever its status, reaches
     * the listener under LOGIN.
     */
    public void Login(final NetworkResponseListener listener,
                      String Email, String Password){

        // Read from Prefs on each call rather than cached, so the key stored at the moment of
        // login is the one sent.
        String GCM_KEY = Prefs.getGcmKey(mContext);


        // The third argument is the fixed platform string "android", placed between the password
        // and the stored key.
        RestClient.getInstance(mContext).login(Email, Password, "android", GCM_KEY,
                new Callback<LoginSignUpResponse>() {
                    @Override
                    public void success(LoginSignUpResponse loginResponse, Response response) {

                        listener.NetworkResponse(RestClient.LOGIN,
                                loginResponse);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        String ErrorMessage = error.getMessage();

                        listener.NetworkResponse(RestClient.LOGIN,
                                new LoginSignUpResponse(0, ErrorMessage));

                    }
                });



    }

    /**
     * Overload for sign-in without a password. It shares the LOGIN tag with the password login, so
     * one listener handles both without knowing which path was used.
     */
    public void Login(final NetworkResponseListener listener,
                      String Email, String FirstName,String LastName, String FbId , String dob , String toenship , String gender){

        String GCM_KEY = Prefs.getGcmKey(mContext);


        // The client's argument order differs from this method's parameter order: the first and
        // last names go before the email, and the fixed "android" and the key sit between the id
        // and the date of birth.
        RestClient.getInstance(mContext).login(FirstName,LastName,Email, FbId, "android", GCM_KEY,dob,toenship,gender,
                new Callback<LoginSignUpResponse>() {
                    @Override
                    public void success(LoginSignUpResponse loginResponse, Response response) {

                        // Set on every success callback, whatever status the reply carries, and
                        // before the listener runs. A listener reading this preference therefore
                        // already sees true, even when the reply reports a rejected login.
                        Prefs.setIsLoginWithFacebook(mContext , true);

                        listener.NetworkResponse(RestClient.LOGIN,
                                loginResponse);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        String ErrorMessage = error.getMessage();

                        listener.NetworkResponse(RestClient.LOGIN,
                                new LoginSignUpResponse(0, ErrorMessage));

                    }
                });



    }




    /**
     * Here the listener is the last parameter, unlike most methods above. The five strings reach
     * the client in the order they are declared.
     */
    public void createContest(String type, String tournament_id,String entry_fees , String contest_id, String number_of_entries,
                              final NetworkResponseListener listener){
        // Reports under CREATE_CONTEST. A 780 reply goes to the logout dialog and the listener is
        // not called.
        RestClient.getInstance(mContext).createContest(type, tournament_id, entry_fees, contest_id, number_of_entries,
                new Callback<CreateContestResponse>() {
                    @Override
                    public void success(CreateContestResponse apiResponse, Response response) {
                        if(apiResponse.status == 780){
                            showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                        }else {
                            listener.NetworkResponse(RestClient.CREATE_CONTEST, apiResponse);
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {

                        String ErrorMessage = error.getMessage();

                        listener.NetworkResponse(RestClient.CREATE_CONTEST, new CreateContestResponse(0, ErrorMessage));

                    }
                });

    }

    /**
     * Loads the match data for one contest into a GetMatchesResponse and reports under GET_TEAMS.
     */
    public void getTeam(final NetworkResponseListener listener, String contestId){
        RestClient.getInstance(mContext).getTeam(contestId, new Callback<GetMatchesResponse>() {
            @Override
            public void success(GetMatchesResponse apiResponse, Response response) {
                // The HTTP reason phrase is logged with an empty tag before the status is looked
                // at.
                Log.v("",response.getReason());
                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.GET_TEAMS, apiResponse);
                }

            }

            @Override
            public void failure(RetrofitError error) {

                String ErrorMessage = error.getMessage();

                listener.NetworkResponse(RestClient.GET_TEAMS, new GetMatchesResponse(0, ErrorMessage));

            }
        });
    }


    /**
     * contestId and lineupId go to the client in that order. The result is reported under
     * VIEW_LEADERBOARD.
     */
    public void getLeaderBoard(final NetworkResponseListener listener, String contestId , String lineupId){
        RestClient.getInstance(mContext).getLeaderBoard(contestId , lineupId, new Callback<LeaderBoardResponse>() {
            @Override
            public void success(LeaderBoardResponse apiResponse, Response response) {
                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.VIEW_LEADERBOARD, apiResponse);
                }

            }

            @Override
            public void failure(RetrofitError error) {

                String ErrorMessage = error.getMessage();

                listener.NetworkResponse(RestClient.VIEW_LEADERBOARD, new LeaderBoardResponse(0, ErrorMessage));

            }
        });

    }

    /**
     * The fixed "0" is the only value passed to the client. The list of current contests for
     * editing arrives under VIEW_CURRENT_CONTEST_LIST_FOR_EDIT.
     */
    public void getMyContestListForEdit(final  NetworkResponseListener listener){
        RestClient.getInstance(mContext).getCurrentContestForEdit("0" ,new Callback<EditMyLineUpListingResponse>() {
            @Override
            public void success(EditMyLineUpListingResponse apiResponse, Response response) {
                        if(apiResponse.status != null && apiResponse.status == 780){
                            showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                        }else {
                            listener.NetworkResponse(RestClient.VIEW_CURRENT_CONTEST_LIST_FOR_EDIT, apiResponse);
                        }

            }

            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage = error.getMessage();

                listener.NetworkResponse(RestClient.VIEW_CURRENT_CONTEST_LIST_FOR_EDIT, new EditMyLineUpListingResponse(0, ErrorMessage));

            }
        });

    }

    /**
     * page is passed as text. The result is reported under MY_CONTEST_FOR_LEADERBOARD, so the
     * screen that asks for it must match that tag rather than one named for a contest list.
     */
    public void getMyContest(final  NetworkResponseListener listener , String page){
        RestClient.getInstance(mContext).getMyContest(page,new Callback<MyContestListingResponse>() {
            @Override
            public void success(MyContestListingResponse apiResponse, Response response) {
                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.MY_CONTEST_FOR_LEADERBOARD, apiResponse);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage = error.getMessage();

                listener.NetworkResponse(RestClient.MY_CONTEST_FOR_LEADERBOARD, new MyContestListingResponse(0, ErrorMessage));

            }
        });

    }


    /**
     * Takes a multipart body, which can carry form fields and file parts in one request. Replies
     * come back as LoginSignUpResponse under UPDATE_PROFILE.
     */
    public void updateProfile(final NetworkResponseListener listener , MultipartTypedOutput params){
        RestClient.getInstance(mContext).updateProfile(params ,new Callback<LoginSignUpResponse>() {
            @Override
            public void success(LoginSignUpResponse apiResponse, Response response) {
                if(apiResponse.status != null && apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.UPDATE_PROFILE, apiResponse);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage = error.getMessage();

                listener.NetworkResponse(RestClient.UPDATE_PROFILE, new LoginSignUpResponse(0, ErrorMessage));

            }
        });

    }



    /**
     * Takes the prepared body first and the listener second. The player list is reported under
     * TOURNAMENT_PLAYER_LIST.
     */
    public void getPlayerList(TypedInput params , final NetworkResponseListener listener){
        RestClient.getInstance(mContext).getPlayerList(params ,new Callback<PlayerListModel>() {
            @Override
            public void success(PlayerListModel apiResponse, Response response) {
                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.TOURNAMENT_PLAYER_LIST, apiResponse);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage = error.getMessage();

                listener.NetworkResponse(RestClient.TOURNAMENT_PLAYER_LIST, new PlayerListModel(0, ErrorMessage));

            }
        });


    }

    /**
     * Registration from a multipart body. There is no 780 check, so every decoded reply reaches
     * the listener under SIGNUP.
     */
    public void SignUp(final NetworkResponseListener listener , MultipartTypedOutput params){

        RestClient.getInstance(mContext).signUp(params, new Callback<LoginSignUpResponse>() {
            @Override
            public void success(LoginSignUpResponse apiResponse, Response response) {

                listener.NetworkResponse(RestClient.SIGNUP, apiResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage = error.getMessage();

                listener.NetworkResponse(RestClient.SIGNUP,
                        new LoginSignUpResponse(0, ErrorMessage));

            }
        });
    }



    /**
     * page, type and tournamentId reach the client in that order. Both this method and the search
     * variant below report under CONTEST_LIST, so a screen that uses both gets their replies by
     * the same tag.
     */
    public void getTournamentList(String page , String type , String tournamentId ,
                                  final  NetworkResponseListener listener){
        RestClient.getInstance(mContext).getTournamentList(page,type  , tournamentId ,new Callback<TournamentList>() {
            @Override
            public void success(TournamentList apiResponse, Response response) {

                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.CONTEST_LIST, apiResponse);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage = error.getMessage();

                listener.NetworkResponse(RestClient.CONTEST_LIST, new TournamentList(0, ErrorMessage));

            }
        });

    }

    /**
     * Same flow as getTournamentList, with searchKeyword added as the fourth argument to a
     * separate client method.
     */
    public void getTournamentListWithSearch(String page  , String type , String tournamentId , String searchKeyword,
                                            final  NetworkResponseListener listener){
        RestClient.getInstance(mContext).getTournamentListWithSearchKeyword(page,type ,tournamentId , searchKeyword,new Callback<TournamentList>() {
            @Override
            public void success(TournamentList apiResponse, Response response) {
                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.CONTEST_LIST, apiResponse);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage = error.getMessage();

                listener.NetworkResponse(RestClient.CONTEST_LIST, new TournamentList(0, ErrorMessage));

            }
        });

    }

    /**
     * Takes no page argument, only type and tournamentId. The result is reported under its own
     * CONTEST_LIST_FOR_CREATE_CONTEST tag, so it never mixes with the CONTEST_LIST replies.
     */
    public void getTournamentListForCreateNewContest(String type , String tournamentId,
                                                     final  NetworkResponseListener listener){
        RestClient.getInstance(mContext).getContestListFOrCreateContest(type , tournamentId ,new Callback<ContestListingResponse>() {
            @Override
            public void success(ContestListingResponse apiResponse, Response response) {

                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.CONTEST_LIST_FOR_CREATE_CONTEST, apiResponse);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage = error.getMessage();

                listener.NetworkResponse(RestClient.CONTEST_LIST_FOR_CREATE_CONTEST, new ContestListingResponse(0, ErrorMessage));

            }
        });

    }

    /**
     * The range bounds are passed as text, unchanged, after being logged. For example, fromRange
     * "100" and toRange "500" are logged as "=> from 100 -  to 500", then page, category, "100"
     * and "500" go to the client in that order.
     */
    public void getPriceList(String page  , String catagory ,String fromRange, String toRange,final  NetworkResponseListener listener){

        Log.v("","=> from "+fromRange + " -  to "+toRange);

        RestClient.getInstance(mContext).getPriceListing(page,catagory,fromRange, toRange,new Callback<PriceListingResponse>() {
            @Override
            public void success(PriceListingResponse apiResponse, Response response) {
                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    // Prize listings are reported under PRIZE_LIST. The listener gets no separate
                    // signal for an empty page beyond what the reply itself holds.
                    listener.NetworkResponse(RestClient.PRIZE_LIST, apiResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage = error.getMessage();

                listener.NetworkResponse(RestClient.PRIZE_LIST, new PriceListingResponse(0, ErrorMessage));

            }
        });
    }

    /**
     * Sends one prize id and reports under REEDEM_PRIZE. A reply without a status reaches the
     * listener because of the null check.
     */
    public void reedemPrize(String prizeId, final  NetworkResponseListener listener){
        RestClient.getInstance(mContext).ReedemPrice(prizeId  ,new Callback<ReedemPrizeResponse>() {
            @Override
            public void success(ReedemPrizeResponse apiResponse, Response response) {
                if(apiResponse.status != null && apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.REEDEM_PRIZE, apiResponse);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage = error.getMessage();

                listener.NetworkResponse(RestClient.REEDEM_PRIZE, new ReedemPrizeResponse(0, ErrorMessage));

            }
        });

    }

    /**
     * The fixed "0" is the only value sent. The tournament types are reported under
     * TOURNAMENT_TYPE_LIST.
     */
    public void getTournamentTypeList(final NetworkResponseListener listener ){
        RestClient.getInstance(mContext).getTournamentTypeList("0" ,new Callback<TournamentTypeModel>(){
            @Override
            public void success(TournamentTypeModel apiResponse, Response response) {
                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.TOURNAMENT_TYPE_LIST, apiResponse);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage = error.getMessage();

                listener.NetworkResponse(RestClient.TOURNAMENT_TYPE_LIST, new TournamentTypeModel(0, ErrorMessage));

            }
        });

    }



    /**
     * LogoutResponse is reused here as a plain reply with a status and a message. The result is
     * reported under DELETE_CONTEST after the null-safe 780 check.
     */
    public void deleteContest(String contestId , final NetworkResponseListener listener){

        RestClient.getInstance(mContext).deleteContest(contestId, new Callback<LogoutResponse>() {
            @Override
            public void success(LogoutResponse apiResponse, Response response) {
                if(apiResponse.status != null && apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.DELETE_CONTEST,
                            apiResponse);
                }

            }

            @Override
            public void failure(RetrofitError error) {

                String ErrorMessage = error.getMessage();
                listener.NetworkResponse(RestClient.DELETE_CONTEST,
                        new LogoutResponse(0, ErrorMessage));

            }
        });


    }

    /**
     * The old and new passwords reach the client in that order. Both outcomes are reported under
     * CHANGE_PWD.
     */
    public void ChangePassword(String oldPwd, String newPwd, final NetworkResponseListener listener){

        RestClient.getInstance(mContext).ChangePasssword(oldPwd, newPwd, new Callback<LogoutResponse>() {
            @Override
            public void success(LogoutResponse apiResponse, Response response) {
                if(apiResponse.status != null && apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.CHANGE_PWD,
                            apiResponse);
                }

            }

            @Override
            public void failure(RetrofitError error) {

                String ErrorMessage = error.getMessage();
                listener.NetworkResponse(RestClient.CHANGE_PWD,
                        new LogoutResponse(0, ErrorMessage));

            }
        });


    }

    /**
     * There is no 780 check. Even a session-expired reply is handed to the listener under LOGOUT,
     * so the caller alone decides how to leave the session.
     */
    public void LogOut(final NetworkResponseListener listener){

        RestClient.getInstance(mContext).LogOut("0", new Callback<LogoutResponse>() {
            @Override
            public void success(LogoutResponse apiResponse, Response response) {

                listener.NetworkResponse(RestClient.LOGOUT,
                        apiResponse);
            }

            @Override
            public void failure(RetrofitError error) {

                String ErrorMessage = error.getMessage();
                listener.NetworkResponse(RestClient.LOGOUT,
                        new LogoutResponse(0, ErrorMessage));

            }
        });


    }

    /**
     * pageId is passed straight to RestClient.terms, and the reply is reported under TERMS.
     */
    public void terms(String pageId, final NetworkResponseListener listener){

        RestClient.getInstance(mContext).terms(pageId, new Callback<TermsResponseNew>() {
            @Override
            public void success(TermsResponseNew apiResponse, Response response) {

                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.TERMS, apiResponse);
                }

            }


            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage=  error.getMessage();
                listener.NetworkResponse(RestClient.TERMS,
                        new TermsResponseNew(0,ErrorMessage));
            }
        });
    }

    /**
     * Calls the same terms endpoint and reports under the same TERMS tag as terms. A listener
     * handling both receives them identically, and only the pageId the caller passes tells them
     * apart.
     */
    public void redDotInstruction(String pageId, final NetworkResponseListener listener){

        RestClient.getInstance(mContext).terms(pageId, new Callback<TermsResponseNew>() {
            @Override
            public void success(TermsResponseNew apiResponse, Response response) {

                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.TERMS, apiResponse);
                }

            }


            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage=  error.getMessage();
                listener.NetworkResponse(RestClient.TERMS,
                        new TermsResponseNew(0,ErrorMessage));
            }
        });
    }



    /**
     * Sends the email and reports under FORGOT_PWD. A 780 reply opens the logout dialog instead of
     * reaching the listener.
     */
    public void ForgotPWD(final NetworkResponseListener listener, String Email){

        RestClient.getInstance(mContext).ForgotPwd(Email, new Callback<LogoutResponse>() {
            @Override
            public void success(LogoutResponse apiResponse, Response response) {
                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.FORGOT_PWD,
                            apiResponse);
                }
            }


            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage=  error.getMessage();
                listener.NetworkResponse(RestClient.FORGOT_PWD,
                        new LogoutResponse(0,ErrorMessage));
            }
        });
    }

    /**
     * Sends the on or off value and reports under CHANGE_NOTIFICATION.
     */
    public void ChangeNotification(final NetworkResponseListener listener,boolean isNotification){

        RestClient.getInstance(mContext).ChangeNotification(isNotification, new Callback<LogoutResponse>() {
            @Override
            public void success(LogoutResponse apiResponse, Response response) {
                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.CHANGE_NOTIFICATION,
                            apiResponse);
                }
            }


            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage=  error.getMessage();
                listener.NetworkResponse(RestClient.CHANGE_NOTIFICATION,
                        new LogoutResponse(0,ErrorMessage));
            }
        });
    }


    /**
     * Replies are tagged with the literal "/withrawAmount.json" rather than a RestClient constant.
     * The listener must compare against exactly this string, spelling included, for both success
     * and failure.
     */
    public void WithdrawAmount(final NetworkResponseListener listener,String amount){

        RestClient.getInstance(mContext).WithdrawAmount(amount,new Callback<LogoutResponse>() {
            @Override
            public void success(LogoutResponse loginResponse, Response response) {
                if(loginResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , loginResponse.message);
                }else {
                    listener.NetworkResponse("/withrawAmount.json",
                            loginResponse);
                }
            }


            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage=  error.getMessage();
                listener.NetworkResponse("/withrawAmount.json",
                        new LogoutResponse(0,ErrorMessage));
            }
        });
    }


    /**
     * Sends the code and tags both outcomes with the literal "/addCredit.json". The success path
     * uses the null-safe status check.
     */
    public void AddCredit(final NetworkResponseListener listener, String code){

        RestClient.getInstance(mContext).AddCredit(code, new Callback<AddBalanceResponse>() {
            @Override
            public void success(AddBalanceResponse loginResponse, Response response) {
                if(loginResponse.status != null && loginResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , loginResponse.message);
                }else {
                    listener.NetworkResponse("/addCredit.json",
                            loginResponse);
                }

            }
            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage=  error.getMessage();
                listener.NetworkResponse("/addCredit.json",
                        new AddBalanceResponse(0,ErrorMessage));
            }
        });
    }

    /**
     * The fixed "0" is the only value sent. The rules are reported under GENERAL_RULE.
     */
    public void GeneralRuleDetail(final NetworkResponseListener listener){

        RestClient.getInstance(mContext).GeneralRule("0" ,new Callback<GeneralRuleResponse>() {
            @Override
            public void success(GeneralRuleResponse apiResponse, Response response) {
                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.GENERAL_RULE, apiResponse);
                }

            }


            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage=  error.getMessage();
                listener.NetworkResponse(RestClient.GENERAL_RULE,
                        new GeneralRuleResponse(0,ErrorMessage));
            }
        });
    }


    /**
     * PageNo and type reach the client in that order. The results are reported under NEWS.
     */
    public void NewsListing(final NetworkResponseListener listener, String PageNo, String type){

        RestClient.getInstance(mContext).NewsListing(PageNo,type,new Callback<NewsListingResponse>() {
            @Override
            public void success(NewsListingResponse apiResponse, Response response) {
                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.NEWS, apiResponse);
                }
            }


            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage=  error.getMessage();
                listener.NetworkResponse(RestClient.NEWS,
                        new NewsListingResponse(0,ErrorMessage));
            }
        });
    }


    /**
     * Loads one article by newsId and reports it under NEWS_DETAIL, a tag separate from the
     * listing's.
     */
    public void NewsDetail(final NetworkResponseListener listener, String newsId){

        RestClient.getInstance(mContext).NewsDetail(newsId,new Callback<NewsDetailResponse>() {
            @Override
            public void success(NewsDetailResponse apiResponse, Response response) {

                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.NEWS_DETAIL, apiResponse);
                }
            }


            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage=  error.getMessage();
                listener.NetworkResponse(RestClient.NEWS_DETAIL,
                        new NewsDetailResponse(0,ErrorMessage));
            }
        });
    }


    /**
     * The screen string is sent as given. Banners are reported under GET_BANNERS_ADD after the
     * whole Response is logged with an empty tag.
     */
    public void getBannerList(final NetworkResponseListener listener, String screen){

        RestClient.getInstance(mContext).getBannerList(screen , new Callback<GetBannerInfo>() {
            @Override
            public void success(GetBannerInfo apiResponse, Response response) {

                Log.v("","" + response);
                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.GET_BANNERS_ADD, apiResponse);}
            }


            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage=  error.getMessage();
                listener.NetworkResponse(RestClient.GET_BANNERS_ADD,
                        new GetBannerInfo(0,ErrorMessage));
            }
        });
    }

    /**
     * screen and tournamentId reach the client in that order. The result is reported under
     * GET_TOP_CONTEST_LIST.
     */
    public void getTopContestsPlayers(final NetworkResponseListener listener, String screen, String tournamentId){

        RestClient.getInstance(mContext).getTopContestsPlayers(screen,tournamentId, new Callback<RootPlayerInfo>() {
            @Override
            public void success(RootPlayerInfo apiResponse, Response response) {

                Log.v("","" + response);
                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.GET_TOP_CONTEST_LIST, apiResponse);}
            }


            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage=  error.getMessage();
                listener.NetworkResponse(RestClient.GET_TOP_CONTEST_LIST,
                        new RootPlayerInfo(0,ErrorMessage));
            }
        });
    }

    /**
     * eventDate is passed as text in whatever format the caller built. The result, a
     * RootEventInfo, is reported under GET_EVENTS.
     */
    public void getEvents(final NetworkResponseListener listener, String eventDate){

        RestClient.getInstance(mContext).getevents(eventDate,new Callback<RootEventInfo>() {
            @Override
            public void success(RootEventInfo apiResponse, Response response) {

                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.GET_EVENTS, apiResponse);}
            }


            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage=  error.getMessage();
                listener.NetworkResponse(RestClient.GET_EVENTS,
                        new RootEventInfo(0,ErrorMessage));
            }
        });
    }


    /**
     * Takes nothing but the listener. The town list is reported under GET_TOWNS.
     */
    public void getTowns(final NetworkResponseListener listener){

        RestClient.getInstance(mContext).getTowns(new Callback<RootTown>() {
            @Override
            public void success(RootTown apiResponse, Response response) {

                if(apiResponse.status == 780){
                    showAlertForLogoutAndRedirectToLoginScreen(mContext , apiResponse.message);
                }else {
                    listener.NetworkResponse(RestClient.GET_TOWNS, apiResponse);}
            }


            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage=  error.getMessage();
                listener.NetworkResponse(RestClient.GET_TOWNS,
                        new RootTown(0,ErrorMessage));
            }
        });
    }



    /**
     * There is no 780 check, so the version answer always reaches the listener under
     * CHECK_VERSION. appId and appVersion are sent in that order.
     */
    public void checkVersoion(final NetworkResponseListener listener,String appId,String appVersion){

        RestClient.getInstance(mContext).checkVersion(appId,appVersion,new Callback<RootCheckVersion>() {
            @Override
            public void success(RootCheckVersion apiResponse, Response response) {

                listener.NetworkResponse(RestClient.CHECK_VERSION, apiResponse);}
            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage=  error.getMessage();
                listener.NetworkResponse(RestClient.CHECK_VERSION,
                        new RootCheckVersion(0,ErrorMessage));
            }
        });
    }


    /**
     * There is no 780 check. Every decoded reply to the code submission reaches the listener under
     * SUBMIT_REFERENCE_CODE.
     */
    public void submitReferrerCode(final NetworkResponseListener listener,String refrenceCode){

        RestClient.getInstance(mContext).submitReferenceCode(refrenceCode,new Callback<RootSubmitVersion>() {
            @Override
            public void success(RootSubmitVersion apiResponse, Response response) {

                    listener.NetworkResponse(RestClient.SUBMIT_REFERENCE_CODE, apiResponse);}

            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage=  error.getMessage();
                listener.NetworkResponse(RestClient.SUBMIT_REFERENCE_CODE,
                        new RootSubmitVersion(0,ErrorMessage));
            }
        });
    }


    /**
     * The body is sent as the caller built it. Both outcomes are tagged with a literal path string
     * rather than a RestClient constant, and there is no 780 check.
     */
    public void addCreditByOkDollar(final NetworkResponseListener listener,TypedInput hashmap){

        RestClient.getInstance(mContext).addCreditByOkDollar(hashmap,new Callback<RootCreditByOkDollar>() {
            @Override
            public void success(RootCreditByOkDollar apiResponse, Response response) {

                // Logging the raw body sits in its own try, so any exception thrown while building
                // the log text is printed and the listener below is still called.
                try {
                    Log.v("ParsingManager" , "RootCreditByOkDollar => "+response.getBody().toString());
                }catch (Exception e){
                    e.printStackTrace();
                }

                listener.NetworkResponse("/addCreditByOkDollar.json", apiResponse);}

            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage=  error.getMessage();
                listener.NetworkResponse("/addCreditByOkDollar.json",
                        new RootCreditByOkDollar(0,ErrorMessage));
            }
        });
    }



    /**
     * The caller's body is sent unchanged. Both outcomes are logged under one fixed log tag and
     * reported under the literal "/getReferenceCode.json", with no 780 check.
     */
    public void getRefNo(final NetworkResponseListener listener, TypedInput hashMap){

        RestClient.getInstance(mContext).getRefNo(hashMap,new Callback<RootGetRefNo>() {
            @Override
            public void success(RootGetRefNo apiResponse, Response response) {

                Log.v("GET_OK_REF_NO","=>"+response.getBody());

                listener.NetworkResponse("/getReferenceCode.json", apiResponse);}

            @Override
            public void failure(RetrofitError error) {
                String ErrorMessage=  error.getMessage();

                // The failure is logged before the listener is called, so the message is in the
                // log even if the listener throws.
                Log.v("GET_OK_REF_NO","=>"+ErrorMessage);
                listener.NetworkResponse("/getReferenceCode.json",
                        new RootGetRefNo(0,ErrorMessage));
            }
        });
    }

}
