/*
 * A base activity that, when a subclass enables immersion, draws the content under a transparent
 * status bar and pads the chosen view by the bar's height. onContentChanged runs after each
 * setContentView, so the immersion is applied there. The lookup helpers go straight to
 * findViewById and keep no cache.
 */
package com.lanvelia.basic;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. With the immersion bar enabled, the status bar is transparent over the
 * content and immerseWhichView() is kept below it.
 */
public class AppBasicActivity extends AppCompatActivity {

    public boolean isImmersionBarEnabled() {
        return false;
    }

    public View immerseWhichView() {
        return rootView();
    }

    public View rootView() {
        // The first child of the content frame; null before any content is set.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    public View _$_findCachedViewById(int id) {
        return findViewById(id);
    }

    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The view is looked up even when immersion is off; a null view skips the rest.
        View view = immerseWhichView();
        if (!isImmersionBarEnabled() || view == null) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's status bar height; 0 when that dimension isn't found.
        int statusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        // Adds to the existing top padding. For example, 10 px plus a 63 px bar gives 73 px.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
