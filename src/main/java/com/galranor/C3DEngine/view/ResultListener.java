package com.galranor.C3DEngine.view;

import android.content.Intent;

/**
 * Receives an activity result forwarded by the host activity.
 */
public interface ResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
