/*
 * Builds one shared Picasso loader with an optional disk cache. It uses that loader to put remote,
 * local-file and resource images into ImageViews, or draws round initials badges with TextDrawable
 * when no picture is used. Every loader, cancel and invalidate method first calls getPicasso. On
 * first use that creates the shared instance and installs it as Picasso's global singleton, and on
 * every call it cancels requests tagged with the passed context. Network and resource loads are
 * tagged with the application context, so pauseTag and resumeTag act on them together. Local-file
 * loads are tagged with the view's own context and are reached by cancelling that context. An
 * empty URL or path shows the app icon instead of starting a request.
 */
package com.alvara.utils;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.alvara.CustomView.TouchImageView;
import com.alvara.R;
import com.alvara.api_call.entities.MyContestDetailResponse;
import com.alvara.api_call.entities.PlayerInfo;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Callback;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;

public class ImageLoaderUtil {

    /**
     * Storage permissions checked in getPicasso; the OkHttp disk cache is attached only when
     * PermissionsChecker reports none of these as lacking, otherwise Picasso runs with no disk
     * cache.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    public static void setDrawableBelowView(Context mContext, TextView textView, String TshirtNo) {
        textView.setText(TshirtNo);
    }

    /**
     * Built once by getPicasso on its first call; the other methods reassign it from getPicasso's
     * return value, which after that first call is this same object.
     */
    private static Picasso sInstance;

    /**
     * Returns the shared Picasso, creating it on the first call. Later calls skip construction but
     * still cancel pending requests tagged with mContext before returning, so calling it always
     * has that side effect.
     */
    public static Picasso getPicasso(Context mContext) {
        if (sInstance == null) {
            File cache = null;
            try {
                // A cache folder is chosen only when SDTool reports free space above zero;
                // otherwise cache stays null. The external storage root is used when a card is
                // present, else the app's private files directory, and a snailrent subfolder is
                // appended, for example /storage/emulated/0/snailrent.
                if (SDTool.instance().getSDFreeSize() > 0) {
                    String rootpath = "";
                    if (SDTool.isSDCardExist()) {
                        rootpath = Environment.getExternalStorageDirectory().toString();
                    } else {
                        rootpath = mContext.getFilesDir().toString();
                    }

                    rootpath = rootpath + "/" + "snailrent";
                    cache = new File(rootpath);
                    if (!cache.exists()) {
                        cache.mkdir();
                    }
                }
            } catch (Exception e) {
                // A failure while choosing or creating the folder is only printed; construction
                // continues with whatever cache holds at that point.
                e.printStackTrace();
            }
            // Client behind Picasso's downloader; it gets a disk cache only in the permission
            // branch below, sized by CacheUtils from the chosen folder.
            OkHttpClient picassoClient = new OkHttpClient();
            PermissionsChecker mPermissionsChecker = new PermissionsChecker(mContext);
            if (!mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                try {
                    picassoClient.setCache(new Cache(cache, CacheUtils.calculateDiskCacheSize(cache)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // ARGB_8888 keeps full colour and alpha in decoded bitmaps. setSingletonInstance makes
            // the static Picasso.with return this same object, which is why the loaders below can
            // call with() and still use this configuration.
            sInstance = new Picasso.Builder(mContext).defaultBitmapConfig(Bitmap.Config.ARGB_8888)
                    .downloader(new OkHttpDownloader(picassoClient)).build();
            Picasso.setSingletonInstance(sInstance);
        }

        // Runs on every call, including the first, so any pending request tagged with this exact
        // context object is cancelled before the caller starts a new one.
        sInstance.cancelTag(mContext);
        return sInstance;
    }

    /**
     * Takes the first character of firstName and of lastName, skipping either one that is null or
     * empty. For example, "anna" and "lee" give "al", which toUpperCase draws as "AL", and two
     * empty names give an empty circle. The font is 20sp converted to pixels, e.g. 40px at a
     * scaled density of 2, on a round colorPrimary background.
     */
    public static void loadPlayerImageWithInitiateCharacter(Context context, ImageView imageView, PlayerInfo model)
    {
        String text = "";
        text = (TextUtils.isEmpty(model.firstName) ? "" : model.firstName.substring(0, 1)) + (TextUtils.isEmpty(model.lastName) ? "" : model.lastName.substring(0, 1));

        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics());
        TextDrawable drawable = TextDrawable.builder().beginConfig()
                .fontSize(textSize) /* size in px */
                .bold()
                .toUpperCase()
                .endConfig()
                .buildRound(text, context.getResources().getColor(R.color.colorPrimary));


        imageView.setImageDrawable(drawable);
    }

    /**
     * Default badge showing the letter C, built by the overload below.
     */
    public static Drawable getDrawableOfCharacter(Context context)
    {
        return getDrawableOfCharacter(context,"C");
    }
    /**
     * Draws the whole name string, not its initials, at 15sp on the same round colorPrimary
     * background; "bob" shows all three letters, upper-cased.
     */
    public static Drawable getDrawableOfCharacter(Context context,String name)
    {
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
        return TextDrawable.builder().beginConfig()
                .fontSize(textSize) /* size in px */
                .bold()
                .toUpperCase()
                .endConfig()
                .buildRound(name, context.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Same initials badge as the PlayerInfo overload, for the player type nested in the contest
     * detail response; keep the two in step so badges look alike.
     */
    public static void loadPlayerImageWithInitiateCharacter(Context context, ImageView imageView, MyContestDetailResponse.Data.PlayerInfo model)
    {
        String text = "";
        text = (TextUtils.isEmpty(model.firstName) ? "" : model.firstName.substring(0, 1)) + (TextUtils.isEmpty(model.lastName) ? "" : model.lastName.substring(0, 1));

        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics());
        TextDrawable drawable = TextDrawable.builder().beginConfig()
                .fontSize(textSize) /* size in px */
                .bold()
                .toUpperCase()
                .endConfig()
                .buildRound(text, context.getResources().getColor(R.color.colorPrimary));


        imageView.setImageDrawable(drawable);
    }


    /**
     * Resumes requests tagged with the application context, the tag used by the network and
     * resource loaders. The passed context is only logged and handed to getPicasso, which cancels
     * requests tagged with it.
     */
    public static void resumeTag(Context mContext) {
        String resumename = mContext.toString();
        Logger.i("ImageLoaderUtil   " + resumename);
        sInstance = getPicasso(mContext);
        sInstance.resumeTag(mContext.getApplicationContext());
    }

    /**
     * Pauses requests tagged with the application context; they stay queued until resumeTag is
     * called with any context of the same app, since both resolve to the same tag.
     */
    public static void pauseTag(Context mContext) {
        String pauseName = mContext.toString();
        Logger.i("ImageLoaderUtil   " + pauseName);
        sInstance = getPicasso(mContext);
        sInstance.pauseTag(mContext.getApplicationContext());
    }

    /**
     * Without a progress bar, the app icon shows while loading and no callback is attached. With
     * one, there is no placeholder, the bitmap goes through BitmapTransform bounded by
     * Global.MAX_WIDTH and Global.MAX_HEIGHT, and the bar is hidden on both success and error.
     * fit() sizes the image to the view's measured size and waits for layout if needed.
     */
    public static void PicassImagerLoader(String url, final ImageView iv, final ProgressBar pb_image) {
        Logger.i("ImageLoaderUtil   " + iv.getContext().getApplicationContext().toString());
        sInstance = getPicasso(iv.getContext());
        if (!TextUtils.isEmpty(url)) {
            if (pb_image == null) {
                sInstance.with(iv.getContext()).load(url).placeholder(R.drawable.small_app_icon).fit().tag(iv.getContext().getApplicationContext()).into(iv);
            } else {
                sInstance.with(iv.getContext()).load(url).fit().tag(iv.getContext().getApplicationContext()).transform(new BitmapTransform(Global.MAX_WIDTH,
                        Global.MAX_HEIGHT)).into(iv, new Callback() {
                    @Override
                    public void onSuccess() {
                        pb_image.setVisibility(View.GONE);
                        // A zoomable view is reset to zoom 1 so the new image does not inherit the
                        // previous image's zoom.
                        if (iv instanceof TouchImageView) {
                            ((TouchImageView) iv).setZoom(1);
                        }
                    }

                    @Override
                    public void onError() {
                        pb_image.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            // Empty or null URL: no request is made and the app icon is set directly.
            iv.setImageResource(R.drawable.small_app_icon);
        }
    }


    /**
     * Reports the outcome to callback instead of hiding the bar: pb_image only selects the branch
     * and is never hidden here, so the caller must do that itself. callback is reached only when
     * pb_image is non-null, because the null-bar branch loads without it. A null callback is
     * allowed.
     */
    public static void PicassImagerLoader(String url, final ImageView iv, final ProgressBar pb_image, final Callback callback) {
        Logger.i("ImageLoaderUtil   " + iv.getContext().getApplicationContext().toString());
        sInstance = getPicasso(iv.getContext());
        if (!TextUtils.isEmpty(url)) {
            if (pb_image == null) {
                sInstance.with(iv.getContext()).load(url).placeholder(R.drawable.small_app_icon).fit().tag(iv.getContext().getApplicationContext()).into(iv);
            } else {
                sInstance.with(iv.getContext()).load(url).fit().tag(iv.getContext().getApplicationContext()).transform(new BitmapTransform(Global.MAX_WIDTH,
                        Global.MAX_HEIGHT)).into(iv, new Callback() {
                    @Override
                    public void onSuccess() {
                        if(callback!=null)
                        {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError() {
                        if(callback!=null)
                        {
                            callback.onError();
                        }

                    }
                });
            }
        } else {
            iv.setImageResource(R.drawable.small_app_icon);
        }
    }



    /**
     * Same as the first PicassImagerLoader without the TouchImageView zoom reset; tag and fit
     * appear in a different order, which does not change the built request.
     */
    public static void PicassImagerLoaderUsingTag(String url, final ImageView iv, final ProgressBar pb_image) {
        Logger.i("ImageLoaderUtil   " + iv.getContext().getApplicationContext().toString());
        sInstance = getPicasso(iv.getContext());
        if (!TextUtils.isEmpty(url)) {
            if (pb_image == null) {
                sInstance.with(iv.getContext()).load(url).placeholder(R.drawable.small_app_icon).tag(iv.getContext().getApplicationContext()).fit().into(iv);
            } else {
                sInstance.with(iv.getContext()).load(url).tag(iv.getContext().getApplicationContext()).fit().transform(new BitmapTransform(Global.MAX_WIDTH,
                        Global.MAX_HEIGHT)).into(iv, new Callback() {
                    @Override
                    public void onSuccess() {
                        pb_image.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        pb_image.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            iv.setImageResource(R.drawable.small_app_icon);
        }
    }


    /**
     * Loads a file on disk through a file Uri. Unlike the network loaders it tags with iv's own
     * context, so CancelPicassImageLoading(Context) or any later getPicasso call with that context
     * cancels it. pauseTag and resumeTag do not affect it.
     */
    public static void PicassImagerLoaderForLocalPath(String filepath, final ImageView iv, final ProgressBar pb_image) {
        sInstance = getPicasso(iv.getContext());
        Logger.i("ImageLoaderUtil   " + iv.getContext().getApplicationContext().toString());
        if (!TextUtils.isEmpty(filepath)) {
            if (pb_image == null) {
                sInstance.with(iv.getContext()).load(Uri.fromFile(new File(filepath))).tag(iv.getContext()).fit().placeholder(R.drawable.small_app_icon).into(iv);
            } else {
                sInstance.with(iv.getContext()).load(Uri.fromFile(new File(filepath))).transform(new BitmapTransform(Global.MAX_WIDTH,
                        Global.MAX_HEIGHT)).tag(iv.getContext()).fit().into(iv,
                        new Callback() {
                            @Override
                            public void onSuccess() {
                                pb_image.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                pb_image.setVisibility(View.GONE);
                            }
                        });
            }
        } else {
            iv.setImageResource(R.drawable.small_app_icon);
        }
    }

    /**
     * Cancels the request bound to target; a null target does nothing, and any exception,
     * including one from getPicasso, is dropped without logging.
     */
    public static void CancelPicassImageLoading(Context mContext, Target target) {
        try {
            Logger.i("ImageLoaderUtil   " + mContext);
            sInstance = getPicasso(mContext);
            if (target != null)
                sInstance.with(mContext.getApplicationContext()).cancelRequest(target);


        } catch (Exception e) {
        }
    }


    /**
     * Cancels whatever request is loading into imageView; a null view does nothing, and exceptions
     * are dropped without logging.
     */
    public static void CancelPicassImageLoading(Context mContext, ImageView imageView) {
        try {
            sInstance = getPicasso(mContext);
            if (imageView != null)
                sInstance.with(mContext.getApplicationContext()).cancelRequest(imageView);


        } catch (Exception e) {
        }
    }


    /**
     * Drops this URL's decoded bitmap from Picasso's memory cache so the next load decodes it
     * again; the OkHttp disk cache is not touched. A null or empty url is skipped.
     */
    public static void InvalidateImageUrl(Context mContext, String url) {
        try {
            sInstance = getPicasso(mContext);
            if (!TextUtils.isEmpty(url))
                sInstance.with(mContext.getApplicationContext()).invalidate(url);


        } catch (Exception e) {
        }
    }


    /**
     * Uri form of InvalidateImageUrl; it has no emptiness check of its own and prints any
     * exception.
     */
    public static void InvalidateImageUri(Context mContext, Uri uri) {
        try {
            sInstance = getPicasso(mContext);

            sInstance.with(mContext.getApplicationContext()).invalidate(uri);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancels every request tagged with mContext, the tag the local-file loader uses; a null
     * context is skipped entirely. getPicasso already cancels that tag, and the explicit cancelTag
     * does it once more.
     */
    public static void CancelPicassImageLoading(Context mContext) {

        try {
            if (mContext != null) {
                sInstance = getPicasso(mContext);
                sInstance.with(mContext.getApplicationContext()).cancelTag(mContext);

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Loads a drawable resource by id. There is no emptiness check and no fit(), so the resource
     * is decoded at its own size, bounded only by BitmapTransform in the progress-bar branch.
     */
    public static void PicassImagerLoaderForDrawable(int resourceId, final ImageView iv, final ProgressBar pb_image) {
        sInstance = getPicasso(iv.getContext());
        if (pb_image == null) {
            sInstance.with(iv.getContext()).load(resourceId).tag(iv.getContext().getApplicationContext()).placeholder(R.drawable.small_app_icon).into(iv);
        } else {
            sInstance.with(iv.getContext()).load(resourceId).tag(iv.getContext().getApplicationContext()).transform(new BitmapTransform(Global.MAX_WIDTH,
                    Global.MAX_HEIGHT)).into(iv,
                    new Callback() {
                        @Override
                        public void onSuccess() {
                            pb_image.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            pb_image.setVisibility(View.GONE);
                        }
                    });
        }
    }
}
