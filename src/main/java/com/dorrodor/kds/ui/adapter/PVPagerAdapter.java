/*
 * Backs a photo viewer pager: each page inflates a zoomable PhotoView and fills it either from a
 * drawable resource or by loading a URL through ImageLoader, as the entry's type decides. The page
 * count follows the photo list, and setPhotos swaps that list and tells the pager to refresh.
 */
package com.dorrodor.kds.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.dorrodor.kds.R;
import com.dorrodor.kds.util.ImageLoader;
import com.dorrodor.kds.entity.PhotoViewEntity;

import java.util.ArrayList;
import java.util.List;

public class PVPagerAdapter extends PagerAdapter {
    private Context context;
    private List<PhotoViewEntity> photos = new ArrayList<>();

    public PVPagerAdapter(Context context,List<PhotoViewEntity> photos) {
        this.context = context;
        this.photos = photos;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.model_view_pager_photo, container, false);
        PhotoView mPhotoView = view.findViewById(R.id.mPhotoView);
        // With an empty list getCount is 0; the check also keeps get(position) from running on it.
        if (photos.size() > 0) {
            // Only TYPE_RESOURCEIDS uses resourceId; any other type loads url with the context
            // stored by the constructor.
            if (photos.get(position).type == PhotoViewEntity.TYPE_RESOURCEIDS) {
                mPhotoView.setImageResource(photos.get(position).resourceId);
            } else {
                ImageLoader.loadUrl(context, photos.get(position).url, mPhotoView);
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page is rebuilt after setPhotos, so none keeps showing an old photo.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Stores the passed list itself rather than a copy, so later changes to that list show at the
     * next refresh.
     */
    public void setPhotos(List<PhotoViewEntity> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

}
