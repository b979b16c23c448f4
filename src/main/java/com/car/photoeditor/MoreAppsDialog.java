/*
 * Custom dialog that shows the promoted apps as a three-column grid sized from the screen, plus
 * exit, cancel and a more-apps image. onCreate must inflate the layout before bindViews looks up
 * views, and setClickListeners and setupAdList rely on those lookups. Each row loads its thumbnail
 * through Glide into an AdImageTarget and opens its link through MoreAppsItemClickListener. Exit
 * returns to SplashMenuActivity and finishes the host activity; the image opens the next app in
 * MoreAppLauncher's rotation.
 */
package com.car.photoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.car.photoeditor.model.AdItem;
import com.car.photoeditor.util.AdData;
import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    private CardView cardView;
    private RecyclerView adRecyclerView;
    private ImageView moreAppsImage;
    public Button exitButton,cancelButton;

    public MoreAppsDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    private void bindViews() {
        adRecyclerView = findViewById(R.id.rv_load_ads);
        cardView = findViewById(R.id.card_view);
        moreAppsImage = findViewById(R.id.iv_more_apps);
        exitButton = findViewById(R.id.btn_exit);
        cancelButton = findViewById(R.id.btn_cancel);
    }

    private void setupAdList() {
        // The card takes 75% of screen height and 90% of width; on a 1920x1080 screen that is 1440
        // by 972 pixels after int truncation.
        cardView.getLayoutParams().height = (int) (0.75 * AppState.screenHeight);
        cardView.getLayoutParams().width = (int) (0.9 * AppState.screenWidth);
        GridLayoutManager mLayoutManager;
        mLayoutManager = new GridLayoutManager(activity, 3);
        adRecyclerView.setLayoutManager(mLayoutManager);


        // newest entries first
        List<AdItem> ads = new ArrayList<>();
        // Copies into a new list, so AdData.adItems keeps its own order; an empty source gives an
        // empty grid.
        for (int i = AdData.adItems.size()-1; i >= 0; i--) {
            ads.add(AdData.adItems.get(i));
        }

        MoreAppsAdapter adImageListAdapter = new MoreAppsAdapter(activity, ads);
        adRecyclerView.setAdapter(adImageListAdapter);
    }

    private void setClickListeners() {
        exitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        moreAppsImage.setOnClickListener(this);
    }

    /**
     * Every case is followed by the dismiss() at the end, so the dialog also closes after the
     * more-apps image opens the next app.
     */
    @Override
    public void onClick(View view) {        switch (view.getId()){
            case R.id.btn_exit:
                dismiss();
                Intent intent = new Intent(activity, SplashMenuActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.iv_more_apps:
                MoreAppLauncher.openNextApp(getContext());
                break;
        }

        dismiss();
    }

    public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppsViewHolder> {
        Context context;
        List<AdItem> ads = new ArrayList<>();

        public MoreAppsAdapter(Context context, List<AdItem> ads) {
            this.context = context;
            this.ads = ads;
        }

        @Override
        public void onBindViewHolder(MoreAppsViewHolder holder, final int position) {
            // Marks the holder non-recyclable, so a scrolled-out row is not handed to another
            // position while its Glide load may still be pending.
            holder.setIsRecyclable(false);
            // The icon side is 23% of screen width, e.g. 248 pixels on a 1080-wide screen (248.4
            // truncated); the label gets the same width so it lines up under the icon.
            int size = (int) (0.23 * AppState.screenWidth);
            ViewGroup.LayoutParams labelParams = holder.downloadText.getLayoutParams();
            ViewGroup.LayoutParams iconParams = holder.iconView.getLayoutParams();
            holder.iconView.getLayoutParams().width = size;
            iconParams.height = size;
            labelParams.width = size;
            // Decodes the thumbnail as a bitmap and hands it to AdImageTarget, which fills this
            // holder's icon and hides its spinner.
            com.bumptech.glide.Glide.with(context).load(ads.get(position).getThumbImage()).asBitmap().into(new AdImageTarget(this, holder));
            // The listener captures the bind position, which indexes this adapter's reversed list,
            // not AdData.adItems.
            holder.itemView.setOnClickListener(new MoreAppsItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return ads.size();
        }

        @Override
        public MoreAppsViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_row_ad_data, parent, false);
            MoreAppsViewHolder mh = new MoreAppsViewHolder(v);
            return mh;
        }

        public class MoreAppsViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView downloadText;
            ProgressBar progressBar;

            public MoreAppsViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.iv_icon);
                downloadText = itemView.findViewById(R.id.tv_download);
                progressBar = itemView.findViewById(R.id.progressBar);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        bindViews();
        setClickListeners();
        setupAdList();
    }
}
