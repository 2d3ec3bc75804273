package com.alvara.dialog;

import android.app.Activity;
import android.view.View;

import com.alvara.R;

/**
 * Asks where a picture comes from: the camera or the gallery. The caller shows and dismisses it.
 */
public class Select_Source_Dia extends CustomDialog {

    public Select_Source_Dia(Activity activity, View.OnClickListener cameraListener, View.OnClickListener galleryListener) {
        super(activity, R.style.CustomDialog);
        setContentView(R.layout.dialog_select_source);
        findViewById(R.id.tvCamera).setOnClickListener(cameraListener);
        findViewById(R.id.tvGallery).setOnClickListener(galleryListener);
    }
}
