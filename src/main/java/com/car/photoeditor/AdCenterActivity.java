/*
 * Builds a tabbed screen: a Home page followed by one page per entry in
 * AdData.appCenterCategories, with a TabLayout and a ViewPager. onCreate binds the views, may
 * refresh the shared screen size in AppState, then builds the tabs and fills the static tabTitles
 * list that the pager adapter later reads to create each page's fragment. The back button returns
 * to SplashMenuActivity, the more-apps button calls MoreAppLauncher.openNextApp, and the system
 * back key shows a MoreAppsDialog instead of leaving.
 */
package com.car.photoeditor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.car.photoeditor.ui.HomeFragment;
import com.car.photoeditor.ui.ImageListFragment;
import com.car.photoeditor.util.AdData;
import com.car.photoeditor.util.AppState;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a "Home" tab followed by one tab per entry in AdData.appCenterCategories. Tab order,
 * pager position and tabTitles index all line up.
 */
public class AdCenterActivity extends AppCompatActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ImageButton backButton;
    private ImageButton moreAppsButton;
    private TabPagerAdapter pagerAdapter;
    ViewPager viewPager;

    private FirebaseAnalytics analytics;

    /**
     * Static so the nested adapter can read it. setupTabs rebuilds it on each onCreate, and
     * getItem indexes it by pager position, so it must hold at least getCount() entries before the
     * pager asks for pages.
     */
    public static ArrayList<String> tabTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_center);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.analytics = FirebaseAnalytics.getInstance(this);

        bindViews();
        setClickListeners();

        // Re-reads the display size into AppState only when the stored width exceeds the stored
        // height; otherwise the stored values are kept.
        if (AppState.screenWidth > AppState.screenHeight) {
            readScreenSize();
        }
        setupTabs();
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.dark_green));
        }
    }

    private void bindViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        backButton = (ImageButton) findViewById(R.id.ibtn_back);
        moreAppsButton = (ImageButton) findViewById(R.id.ibtn_moreapps);
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
    }

    private void setupTabs() {
        // A new list replaces the old one, so titles from an earlier instance do not pile up.
        // Index 0 is always Home and category i sits at index i + 1, matching the tab tags and the
        // pager pages.
        tabTitles = new ArrayList<>();
        TabLayout.Tab homeTab = this.tabLayout.newTab();
        TabLayout layout = this.tabLayout;
        homeTab.setText("Home");
        homeTab.setTag(0);
        layout.addTab(homeTab);
        tabTitles.add("Home");
        int count = 0;
        while (count < AdData.appCenterCategories.size()) {
            TabLayout.Tab categoryTab = this.tabLayout.newTab();
            TabLayout albumLayout = this.tabLayout;
            categoryTab.setText(AdData.appCenterCategories.get(count).getName());
            categoryTab.setTag(count + 1);
            albumLayout.addTab(categoryTab);
            tabTitles.add(AdData.appCenterCategories.get(count).getName());
            count++;
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSmoothScrollingEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        // Swiping the pager moves the tab indicator to the matching tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new AdCenterTabListener(this));
    }

    private void setupViewPager(ViewPager viewPager) {
        // Pages are added in the same order as the tabs, so a page's position equals its tab's
        // tag.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setAlbumId("Home");
        pagerAdapter.addPage(homeFragment, "Home");

        for (int i = 0; i < AdData.appCenterCategories.size(); i++) {
            ImageListFragment fragment = new ImageListFragment();
            fragment.setLabel(AdData.appCenterCategories.get(i).getName());
            pagerAdapter.addPage(fragment, AdData.appCenterCategories.get(i).getName());
        }
        viewPager.setAdapter(pagerAdapter);
    }

    private void readScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        AppState.screenWidth = size.x;
        AppState.screenHeight = size.y;
    }

    @Override
    public void onClick(View view) {
        // Back starts SplashMenuActivity and finishes this activity so it does not stay on the
        // stack.
        if (view == backButton) {
            startActivity(new Intent(AdCenterActivity.this, SplashMenuActivity.class));
            finish();
        } else if (view == moreAppsButton) {
            MoreAppLauncher.openNextApp(AdCenterActivity.this);
        }
    }

    /**
     * Keeps a page list and a title list in lockstep through addPage. The page list only sets
     * getCount; getItem builds new fragments from tabTitles instead of returning the stored ones.
     */
    static class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        private final List<androidx.fragment.app.Fragment> pages = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        public void addPage(androidx.fragment.app.Fragment page, String title) {
            this.pages.add(page);
            this.titles.add(title);
        }

        @Override
        public int getCount() {
            return this.pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        // Builds a fresh fragment for the page from the tab titles
        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            Log.e("position", "position" + position);
            androidx.fragment.app.Fragment returnFragment;

            // Position 0 gets a HomeFragment; any other position gets an ImageListFragment
            // labelled with its title, which is also passed as the "id" argument. For example,
            // with categories A and B, position 2 yields an ImageListFragment for B.
            if (position == 0) {
                returnFragment = new HomeFragment();
                ((HomeFragment) returnFragment).setAlbumId(tabTitles.get(position));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", tabTitles.get(position));
                returnFragment = new ImageListFragment();
                ((ImageListFragment) returnFragment).setLabel(tabTitles.get(position));
                returnFragment.setArguments(bundle);
            }
            return returnFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as removed on
            // notifyDataSetChanged, so it recreates all pages.
            return POSITION_NONE;
        }
    }

    @Override
    public void onBackPressed() {
        // Overrides back without calling super, so the key never closes this screen directly;
        // instead it shows MoreAppsDialog with a transparent window background.
        MoreAppsDialog dialog = new MoreAppsDialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
