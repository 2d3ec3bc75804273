/*
 * Runs the main drawer screen. A side menu list selects, by item position, which fragment fills
 * the content container. A header shows the user profile stored in Prefs, and a banner pager sits
 * above the content. Opening the drawer asks the server for user details, and NetworkResponse
 * copies the returned fields into Prefs. A local broadcast makes the header re-read Prefs. Banners
 * are requested once at creation and shown or hidden depending on the list that comes back. The
 * menu titles in onCreate and the switch in onMenuItemSelection must keep the same order, because
 * the position alone chooses the fragment.
 */
package com.alvara.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.adapter.MenuAdapter;
import com.alvara.api_call.entities.GetBannerInfo;
import com.alvara.api_call.entities.LoginSignUpResponse;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.facebookHelper.FacebookHelper;
import com.alvara.fragment.AccountInformationFragment;
import com.alvara.fragment.CurrentLineUpPagerFragment;
import com.alvara.fragment.EditProfileFragment;
import com.alvara.fragment.EventsFragment;
import com.alvara.fragment.InfoListFragment;
import com.alvara.fragment.MyContestFragment;
import com.alvara.fragment.NewsPager;
import com.alvara.fragment.RefereToFriendFragment;
import com.alvara.fragment.SettingFragment;
import com.alvara.fragment.Top5PlayerPager;
import com.alvara.fragment.TournamentPager;
import com.alvara.permissionHelper.PermissionUtilHelper;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.ImageLoaderUtil;
import com.alvara.utils.Prefs;
import com.alvara.viewPager.BannerHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Server replies arrive through NetworkResponse; the Facebook login callbacks are implemented but
 * do nothing on this screen.
 */
public class HomeActivity extends BaseActivity implements NetworkResponseListener,
        FacebookHelper.FacebookCallbacks {
    /**
     * Starts as this activity at construction and is set to this again in onCreate; it is passed
     * to the banner handler and to the menu adapter.
     */
    private Context context = this;
    RecyclerView mRecyclerView;                           // Declaring RecyclerView
    RecyclerView.Adapter mAdapter;                        // Declaring Adapter For Recycler View
    RecyclerView.LayoutManager mLayoutManager;            // Declaring Layout Manager as a linear Layout
    DrawerLayout Drawer;                                  // Declaring DrawerLayout
    ActionBarDrawerToggle mDrawerToggle;                  // Declaring Action Bar Drawer Toggle
    public Toolbar toolbar;
    public RelativeLayout rlMain;

    private RelativeLayout rlDrawer;
    public PermissionUtilHelper permissionHelper;

    private ImageView ivUser;
    private TextView tvUserName, tvUserId, tvEmail, tvCredit;
    TextView tvTitle;

    /* Banner */
    private View view_banner;
    private ViewPager viewPagerBanner;
    BannerHandler bannerHandler;

    /**
     * True only during the two seconds after a first Back press, while a second press will leave
     * the screen.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Example: Back at 0 s shows the toast and sets the flag, and Back at 1.5 s reaches super
        // and exits. Back at 2.5 s finds the flag already reset, so the toast shows again and the
        // window restarts.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.click_back_to_exit), Toast.LENGTH_SHORT).show();
            // The Handler is created on the main thread, so the reset runs there 2000 ms later,
            // with no locking needed for the flag.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    //Reciver---------------------------------
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("receiver", "Got message: ");
            // The header is rebuilt from Prefs alone, so a sender must save the new values in
            // Prefs before it broadcasts.
            updateUserProfile();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMessageReceiver != null) {
            try {
                // Any exception from unregistering is caught and printed so that destruction
                // continues.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //--------------dynamic data-------------------------
    public void updateUserProfile() {
        // The header views are assigned in initView; if this runs before that, the resulting
        // exception is caught and printed and the header stays as it was.
        try {
            // First and last name are joined with one space, so two empty names show as a single
            // space.
            tvUserName.setText(Prefs.getUserFName(this)+" "+Prefs.getUserLName(this));
            tvCredit.setText(Prefs.getUserBalance(this));
            tvEmail.setText(Prefs.getUserEmail(this));
            tvUserId.setText(Prefs.getUserUniqID(this));
            ImageLoaderUtil.PicassImagerLoader(Prefs.getUserImage(this), ivUser, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call api for updating user balance
     */
    private void callApiForUpdateUserBalance() {
        // Offline, the refresh is silently skipped and the header keeps the balance already
        // stored; this activity is passed as the response target.
        if (CheckConnection.isConnected(HomeActivity.this)) {
            ParsingManager.getInstance(HomeActivity.this).getUserBalanceDetail(HomeActivity.this);
        }
    }

    /**
     * This Method is using for prepare banner Handler
     */
    private void prepareBannerHandler() {
        // The banner stays hidden until NetworkResponse receives a non-empty banner list.
        view_banner.setVisibility(View.GONE);
        bannerHandler = new BannerHandler(context, viewPagerBanner, null);
        bannerHandler.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // view_banner and its pager must be found before prepareBannerHandler, which uses both.
        view_banner = links(R.id.view_banner);
        viewPagerBanner = (ViewPager) view_banner.findViewById(R.id.view_pager_banner);
        prepareBannerHandler();

        // This registration is paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mMessageReceiver, new IntentFilter(Prefs.UPDATE_USER_PROFILE_BROADCAST));
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        context = this;
        rlDrawer = (RelativeLayout) findViewById(R.id.rlDrawer);
        // Setting a listener, even a null one, makes the drawer panel clickable, so taps on it are
        // consumed instead of reaching the content behind it; a missing panel is caught and
        // printed.
        try {
            rlDrawer.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Array index equals the menu position handled in onMenuItemSelection. For example, index
        // 10 is Settings, the value used with setSelectedMenuItem below. ICONS must stay the same
        // length, 11 entries, and in the same order.
        String TITLES[] = {
                getString(R.string.Tournaments),
                getString(R.string.Current_LineUps),
                getString(R.string.My_Contests),
                getString(R.string.Top_Contests_Player),
                getString(R.string.Events),
                getString(R.string.Refer_Friend),
                getString(R.string.Top_up_Redeem),
                getString(R.string.Account_information),
                getString(R.string.News_Feed),
                getString(R.string.info),
                getString(R.string.Setting)
        };
        int ICONS[] = {
                R.drawable.menu_tournament_selector,
                R.drawable.menu_lineup_selector,
                R.drawable.menu_content_selector,
                R.drawable.menu_top_players,
                R.drawable.menu_events,
                R.drawable.menu_refer_friend,
                R.drawable.menu_edi_profile,
                R.drawable.menu_account_info_selector,
                R.drawable.menu_news_feed_selector,
                R.drawable.menu_info_selector,
                R.drawable.menu_setting_selector
        };
        tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);


        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView); // Assigning the RecyclerView Object to the xml View

        // Tells the list that its own size does not change with item content, which lets it skip
        // extra layout passes.
        mRecyclerView.setHasFixedSize(true);                            // Letting the system know that the list objects are of fixed size

        // onMenuItemSelection takes a position into these same arrays.
        mAdapter = new MenuAdapter(TITLES, ICONS, context);             // Passing the titles, icons and context to the Adapter

        mRecyclerView.setAdapter(mAdapter);                            // Setting the adapter to RecyclerView
        mRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mLayoutManager = new LinearLayoutManager(this);                 // Creating a layout Manager

        mRecyclerView.setLayoutManager(mLayoutManager);                 // Setting the layout Manager

        Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);        // Drawer object Assigned to the view
        // Each opening of the drawer hides the soft keyboard and asks the server again for the
        // current balance.
        mDrawerToggle = new ActionBarDrawerToggle(this, Drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) { // Drawer Toggle Object Made
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                hideKeybord();
                callApiForUpdateUserBalance();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        };               // Drawer Listener set to the Drawer toggle
        Drawer.setDrawerListener(mDrawerToggle);
        // Makes the toolbar toggle icon match whether the drawer currently starts open or closed.
        mDrawerToggle.syncState();               // Finally we set the drawer toggle sync State

        /* open settings when started with "isLocalize", otherwise tournaments */
        if (getIntent().getBooleanExtra("isLocalize", false)) {
            changeFragment(new SettingFragment(), getString(R.string.SETTINGS), false);
            setSelectedMenuItem(10);
        } else {
            changeFragment(new TournamentPager(), getString(R.string.TOURNAMENTS), true);
        }
        // The banner request is sent after the first fragment is placed; the banner handler
        // already exists from prepareBannerHandler.
        callApiForBanners();
    }

    /**
     * Hide Keybord
     */
    public void hideKeybord() {
        // Check if no view has focus:
        View view = getCurrentFocus();
        // With no focused view there is no window token to use, and nothing is shown to hide.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void initVariable() {

    }

    /**
     * Looks up the header views and then fills them at once from Prefs; updateUserProfile depends
     * on these fields being set.
     */
    @Override
    public void initView() {
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvCredit = (TextView) findViewById(R.id.tvCredit);
        ivUser = (ImageView) findViewById(R.id.ivUser);
        tvUserId = (TextView) findViewById(R.id.tvUserId);
        tvEmail = (TextView) findViewById(R.id.tvEmail);

        updateUserProfile();
    }


    @Override
    public void addAdapter() {

    }

    @Override
    public void loadData() {

    }


    @Override
    public void initActionBar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        rlMain = (RelativeLayout) findViewById(R.id.rlMain);
        // The built-in title is hidden; the toolbar's own tvTitle shows screen names instead, set
        // by changeFragment and setTvTitle.
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Marks a menu row as selected without changing the fragment. The catch covers a call made
     * before onCreate creates the adapter, or an adapter that is not a MenuAdapter.
     */
    public void setSelectedMenuItem(int pos) {
        try {
            ((MenuAdapter) mAdapter).selectedPos = pos;
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is redrawn before switching content. Positions 0 to 10 match TITLES, and a few
     * screen titles differ from their menu labels: for example, 6 opens AccountInformationFragment
     * titled Top_up_Redeem, and 7 opens EditProfileFragment titled Account_information. Any other
     * position changes nothing.
     */
    public void onMenuItemSelection(int position) {
        mAdapter.notifyDataSetChanged();
        switch (position) {
            case 0:
                changeFragment(new TournamentPager(), getString(R.string.TOURNAMENTS), false);
                break;
            case 1:
                changeFragment(new CurrentLineUpPagerFragment(), getString(R.string.CURRENT_LINEUPS), false);
                break;
            case 2:
                changeFragment(new MyContestFragment(), getString(R.string.MY_CONTESTS), false);
                break;
            case 3:
                changeFragment(new Top5PlayerPager(), getString(R.string.Top_Contests_Player), false);
                break;
            case 4:
                changeFragment(new EventsFragment(), getString(R.string.Events), false);
                break;
            case 5:
                changeFragment(new RefereToFriendFragment(), getString(R.string.Refer_Friend), false);
                break;
            case 6:
                changeFragment(new AccountInformationFragment(), getString(R.string.Top_up_Redeem), false);
                break;
            case 7:
                changeFragment(new EditProfileFragment(), getString(R.string.Account_information), false);
                break;
            case 8:
                changeFragment(new NewsPager(), getString(R.string.NEWS), false);
                break;
            case 9:
                changeFragment(new InfoListFragment(), getString(R.string.Info), false);
                break;
            case 10:
                changeFragment(new SettingFragment(), getString(R.string.SETTINGS), false);
                break;
            default:
                break;
        }
    }

    /**
     * Closing the drawer is posted with zero delay, so it runs after the current message finishes;
     * by then the title and fragment below are already set. The replace is not added to the back
     * stack, so Back does not return to the previous fragment but goes to onBackPressed's exit
     * logic.
     */
    public void changeFragment(Fragment targetFragment, String title, boolean clearPreviousStack) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Drawer.closeDrawer(rlDrawer);
                    }
                });
            }
        }, 0);
        tvTitle.setText(title);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, targetFragment);
        // commit throws IllegalStateException if the activity state has already been saved, so
        // callers must switch screens only while the activity is active.
        fragmentTransaction.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When a permission helper has been set on this public field, it receives the permission
        // results instead of the default handling.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //if user redirect to edit lineup screen----
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("redirectTo") && data.getExtras().getString("redirectTo").equals("EditLineUp")) {
            // Null entries in the fragment list fail the instanceof test and are passed over.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CurrentLineUpPagerFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AccountInformationFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                if (fragment instanceof EditProfileFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * call api for banners
     */
    private void callApiForBanners() {
        if (CheckConnection.isConnected(HomeActivity.this)) {
            // Offline, no request is made and the banner stays hidden as set in
            // prepareBannerHandler.
            ParsingManager.getInstance(HomeActivity.this).getBannerList(HomeActivity.this, "4");
        }
    }

    @Override
    public void NetworkResponse(String requested, Object response) {
        // The two path checks are independent ifs, and any other path is ignored. A user-details
        // reply with a status other than 200 changes nothing.
        if (requested.equals("/userDetails.json")) {
            LoginSignUpResponse res = (LoginSignUpResponse) response;
            if (res.status == 200) {
                // Only Prefs is updated here; the header shows the new values on the next profile
                // broadcast or the next updateUserProfile call.
                Prefs.setUserBalance(mActivity, res.data.userInfo.balance);
                Prefs.setUserEmail(mActivity, res.data.userInfo.email);
                Prefs.setUserID(mActivity, res.data.userInfo.userId);
                Prefs.setUserFName(mActivity, res.data.userInfo.firstname);
                Prefs.setUserLName(mActivity, res.data.userInfo.lastname);
                Prefs.setUserImage(mActivity, res.data.userInfo.image);
                // Language code "1" is stored as en, and any other value is stored as br.
                if (res.data.userInfo.language.equals("1")) {
                    Prefs.setUserLanguage(mActivity, "en");
                } else {
                    Prefs.setUserLanguage(mActivity, "br");
                }
                Prefs.setNotification(mActivity, res.data.userInfo.isNotification);
                Prefs.setUserBalance(mActivity, res.data.userInfo.balance);
                Prefs.setUserEmail(mActivity, res.data.userInfo.email);
                Prefs.setUserTown(mActivity, res.data.userInfo.township);
                Prefs.setUserDobName(mActivity, res.data.userInfo.dob);
                Prefs.setUserReferrerCode(mActivity, res.data.userInfo.my_referrer_code);
            }
        }
        if (requested.equals("/getAdBanners.json")) {
            Log.v("", "GET_BANNERS_ADD = > " + response);
            GetBannerInfo res = (GetBannerInfo) response;
            // The banner is shown only when status is 200, the data and banner info exist, the
            // list is non-empty and the handler exists. Every other case hides the view and clears
            // the handler's list; for example, status 200 with an empty list hides it.
            if (res.status == 200) {
                if (res.getData() != null && res.getData().getBannerInfo() != null) {
                    List<String> banners = res.getData().getBannerInfo().getNone();
                    Log.v("", "" + (banners != null ? banners.size() : 0));
                    if (banners != null && banners.size() > 0 && bannerHandler != null) {
                        view_banner.setVisibility(View.VISIBLE);
                        // The raw cast requires the parsed list to be an ArrayList at runtime, or
                        // a ClassCastException is thrown.
                        bannerHandler.setmResources((ArrayList) banners);
                    } else {
                        view_banner.setVisibility(View.GONE);
                        bannerHandler.setmResources(null);
                    }
                    Log.v("", "Non Size => " + (banners != null ? banners.size() : 0));
                } else {
                    view_banner.setVisibility(View.GONE);
                    bannerHandler.setmResources(null);
                }
            } else {
                view_banner.setVisibility(View.GONE);
                bannerHandler.setmResources(null);
            }
        }

    }

    @Override
    public void onFBLoginSuccessCalled(LoginResult loginResult) {

    }

    @Override
    public void onFBLoginCancelledCalled() {

    }

    @Override
    public void onFBLoginonErrorCalled(FacebookException exception) {

    }

}
