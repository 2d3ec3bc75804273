package com.alvara.utils;

import java.io.File;

public interface MediaCallback {

    /**
     * status is true when the media was taken into file; value is what the request passed on.
     */
    void onResult(boolean status, File file, MediaHelper.Media media, Object value);
}
