/*
 * Pages through a list of prebuilt PhotoView instances, adding a position's view to the pager
 * container when instantiated and removing it when destroyed. The view itself serves as the page
 * key. getItemPosition always reports POSITION_NONE, so each notifyDataSetChanged after setViews
 * or removeViews makes the pager drop and rebuild all current pages.
 */
package com.obvavan.fatbook.contact.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
    public List<PhotoView> views = new ArrayList<PhotoView>();

    /**
     * The context argument is not kept.
     */
    public PhotoPagerAdapter(Context context) {
        super();
    }

    public void setViews(List<PhotoView> views) {
        // A null list is ignored; otherwise the old views are replaced by the new list's contents.
        if (views != null) {
            this.views.clear();
            this.views.addAll(views);
            notifyDataSetChanged();
        }
    }

    public void removeViews() {
        this.views.clear();
        notifyDataSetChanged();
    }

    public PhotoView getView(int position) {
        return this.views.get(position);
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View result = this.views.get(position);
        container.addView(result);
        return result;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
