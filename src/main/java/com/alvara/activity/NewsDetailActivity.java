/*
 * Shows one news item. initView builds a spinning progress icon, finds the content views and
 * requests the item whose id comes from the launching intent's newsId extra. NetworkResponse stops
 * the spinner and, on status 200, fills the banner image, headline and HTML body; on other
 * statuses it shows the server's message. The toolbar title is blanked while the app bar is fully
 * expanded and shown while it is collapsed or partly collapsed.
 */
package com.alvara.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.CustomView.CustomTextView;
import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.api_call.entities.NewsDetailResponse;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.ImageLoaderUtil;

public class NewsDetailActivity extends BaseActivity implements NetworkResponseListener {
    private ImageView image, progressicon;
    private ObjectAnimator animation;
    /**
     * Holds the toolbar text: the NEWS string at first, then the newspaper name after a successful
     * reply, so the offset listener can restore it.
     */
    private String title = "";
    CustomTextView tvTitle;
    AppBarLayout mAppBarLayout;
    private TextView tvNewsTitle, tvNewsDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
    }

    /**
     * The spinner stops before the path is checked, so any reply stops it. progressicon and
     * animation must already exist from initView.
     */
    @Override
    public void NetworkResponse(String requested, Object response) {
        progressicon.setVisibility(View.GONE);
        animation.cancel();
        if (requested.equals("/viewNews.json")) {
            NewsDetailResponse res = (NewsDetailResponse) response;
            if (res.status == 200) {
                // Saved in the title field as well as shown, so collapsing the bar later shows the
                // newspaper name rather than the NEWS default.
                title = res.data.newsInfo.newspaper;
                tvTitle.setText(title);
                ImageLoaderUtil.PicassImagerLoader(res.data.newsInfo.banner, image, null);
                // Expanding moves the offset to 0, and the offset listener then blanks the toolbar
                // title while the banner shows.
                mAppBarLayout.setExpanded(true);
                tvNewsTitle.setText(res.data.newsInfo.title);
                // The description is parsed as HTML, so its markup is shown as styled text rather
                // than as raw tags.
                tvNewsDetail.setText(Html.fromHtml(res.data.newsInfo.description));
            } else {
                AlertUtils.showToast(mActivity, res.message);
            }
        }
    }

    private void initApiCall() {
        // Offline, only an alert dialog appears; no request is made and the spinner stays hidden.
        if (!CheckConnection.isConnected(NewsDetailActivity.this)) {
            try {

                new AlertDialogCustoms(NewsDetailActivity.this, getString(R.string.txt_internet_alert), getString(R.string.check_internet));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            progressicon.setVisibility(View.VISIBLE);
            if (animation != null) animation.start();
            // The launching intent must carry extras; a missing newsId key sends "0" as the id.
            ParsingManager.getInstance(this).NewsDetail(this, getIntent().getExtras().getString("newsId", "0"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        //Spinner Image
        progressicon = (ImageView) links(R.id.progressicon);
        // Turns the icon one full turn around its vertical axis every 3000 ms, repeating until
        // NetworkResponse cancels it.
        animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
        animation.setDuration(3000);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.RESTART);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        image = (ImageView) links(R.id.image);
        tvNewsTitle = (TextView) links(R.id.tvNewsTitle);
        tvNewsDetail = (TextView) links(R.id.tvNewsDetail);

        // Called last because initApiCall uses the spinner and animation created above.
        initApiCall();
    }

    @Override
    public void addAdapter() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initActionBar() {
        title = getString(R.string.NEWS);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_right_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);


        tvTitle = (CustomTextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the bar is fully expanded; any scroll, for example an
                // offset of -40, brings the title back.
                if (verticalOffset == 0) {
                    tvTitle.setText("");
                } else {
                    tvTitle.setText(title);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // finish ends the screen, and super is still called afterwards to get the return
                // value.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
