/*
 * Supplies ViewPager pages for a fixed set of eight suit images. Each page inflates item_pager,
 * puts in it the drawable whose resource ID sits at that position in suitImages, adds itself to
 * the container and is removed again in destroyItem. isViewFromObject works because
 * instantiateItem returns the page view itself as the page key.
 */
package com.car.photoeditor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.car.photoeditor.R;
import com.car.photoeditor.util.AppState;

public class SuitPagerAdapter extends PagerAdapter {

   private Context context;
   private boolean autoPlay = true;
   /**
    * The page count is this array's length, 8, so positions run from 0 to 7.
    */
   int[] suitImages = {R.drawable.suit_1,
           R.drawable.suit_2,
           R.drawable.suit_3,
           R.drawable.suit_4,
           R.drawable.suit_5,
           R.drawable.suit_6,
           R.drawable.suit_7,
           R.drawable.suit_8};

   /*Constructor to initialize fields*/
   public SuitPagerAdapter(Context context) {
      this.context = context;
   }

   /*Function to get a cached Drawable from the shared state*/
   public Drawable getSuitDrawable(int i) {
      // i must be a valid index into AppState.suitDrawables.
      return AppState.suitDrawables.get(i);
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      // The cast assumes the root of item_pager is a LinearLayout; any other root type throws
      // ClassCastException.
      container.removeView((LinearLayout) object);
   }

   @Override
   public int getCount() {
      return suitImages.length;
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_pager, container, false);
      // This lookup runs for every page, so AppState.suitDrawables must cover positions 0 to 7
      // even though the page's image comes from suitImages.
      getSuitDrawable(position);
      ((ImageView) itemView.findViewById(R.id.iv_item_suit)).setImageDrawable(context.getResources().getDrawable(suitImages[position]));
      // PagerAdapter leaves adding the page to the container to the adapter; without this the page
      // would never be shown.
      container.addView(itemView);
      return itemView;
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      return view == object;
   }
}
