/*
 * Shows a swipeable gallery of image paths received through the intent, starting at a given index
 * and keeping a position/total counter up to date. onCreate reads the list and the index, then
 * builds a PageAdapter that creates one zoomable page per path up front. It then selects the start
 * page, and a page-change listener rewrites the counter on every selection. Tapping any picture
 * hands the activity to the application's removeAct.
 */
package com.misarix.dx.venue.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bm.library.PhotoView;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.utils.helper.HelpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageDetail extends BaseAct{
     ArrayList<String> datas;
    int index=0;
    ImageLoader loader;
    PageAdapter adapter;
    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.textIndex)
    TextView textIndex;

    /**
     * Intent extra keys: _Data holds the ArrayList of image paths, and _Index holds the 0-based
     * page to open first.
     */
    public static final String _Data="data";
    public static final String _Index="index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.liu_image_detail_ui);
        ButterKnife.inject(this);
        HelpUtils.configImageLoader(this);
        // loader must be assigned before the adapter is built, because the PageAdapter constructor
        // loads every image through it.
        loader=ImageLoader.getInstance();
        Intent intent=getIntent();
        if(intent!=null){
            datas=intent.getStringArrayListExtra(_Data);
            index=intent.getIntExtra(_Index,0);
            adapter=new PageAdapter(datas);
            viewPager.setAdapter(adapter);
            // The counter is 1-based: opening index 2 of a 5-image list shows 3/5.
            textIndex.setText((index+1)+"/"+datas.size());


            viewPager.setCurrentItem(index);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The same 1-based counter is rewritten each time another page is selected.
                    textIndex.setText((position+1)+"/"+datas.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


     /**
      * Inflates and caches one page view per path in its constructor. Pages are added to and
      * removed from the container by position but never rebuilt, so every page stays in memory for
      * the adapter's lifetime.
      */
     class PageAdapter extends PagerAdapter {
        ArrayList<View> views;
        ArrayList<String> da;

         public ArrayList<String> getDa() {
             return da;
         }

         public void setDa(ArrayList<String> da) {
             this.da = da;
         }
         public PageAdapter(ArrayList<String> da) {
             this.da=da;
             views=new ArrayList<>();
             for (int i=0;i<da.size();i++){
                 View view= LayoutInflater.from(ImageDetail.this).inflate(R.layout.liu_image_item,null);
                 PhotoView img= (PhotoView) view.findViewById(R.id.img);
                 // Each path is appended to a fixed image host and loaded into the page's
                 // PhotoView.
                 loader.displayImage("http://image.app.example/app/"+ datas.get(i),img);
                 //打开图片的缩放功能
                 img.enable();
                 img.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         MyApplication.getInstance().removeAct(ImageDetail.this);
                     }
                 });
                 //设置PhotoView动画时间
                 img.setAnimaDuring(300);
                 //设置图片最大缩放大小
                 img.setMaxScale(2.5f);
                 views.add(view);
             }
         }
         public PageAdapter() {

         }

        @Override
        public int getCount() {
            // With no list, the pager has no pages.
            return da==null?0:da.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity check
            // matches each key to its view.
            return view==o;
        }

         @Override
         public void destroyItem(ViewGroup container, int position, Object object) {
             // The cached view is only detached from the pager, and it is added again when that
             // position comes back.
             container.removeView(views.get(position));
         }

         @Override
         public Object instantiateItem(ViewGroup container, int position) {
             container.addView(views.get(position));
             return views.get(position);
         }
     }


}
