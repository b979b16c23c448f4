package com.car.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.car.photoeditor.util.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.net.ServerSocket;
import java.util.ArrayList;

/** Jobs of issue 11: the more-apps list, the app center and the removal of ads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreAppsCenterBillingTest {

    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        HostSetup.install();
        app = shadowOf(RuntimeEnvironment.getApplication());
        MoreAppsActivity.moreApps = new ArrayList<>();
        AppState.screenWidth = 480;
        AppState.screenHeight = 800;
    }

    @Test
    public void moreAppsListsOtherAppsAndOpensThem() throws Exception {
        MoreAppsActivity activity = Robolectric.setupActivity(MoreAppsActivity.class);
        HostSetup.settle();
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        HostSetup.settle();
        View row = list.getChildAt(0);
        assertEquals("Photo Frames", ((TextView) row.findViewById(R.id.tv_draw_more_name)).getText().toString());
        assertEquals("Frames for every photo", ((TextView) row.findViewById(R.id.tv_draw_more_sd)).getText().toString());
        ImageView icon = row.findViewById(R.id.iv_draw_more);
        assertEquals(0xFFC8C800, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(24, 24));

        // Not installed: the store page.
        row.performClick();
        Intent store = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photoframes", store.getDataString());

        // Installed: the app itself.
        ComponentName main = new ComponentName("com.example.stickermaker", "com.example.stickermaker.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        list.getChildAt(1).performClick();
        assertEquals(main, app.getNextStartedActivity().getComponent());
    }
}
