/*
 * Supplies a fixed three-page pager whose pages all use the same inflated layout and differ only
 * in background colour. Each page view is built on demand, added to the container and returned as
 * its own key, so destroyItem and isViewFromObject work on that view itself.
 */
package com.dorrodor.kds.ui.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrodor.kds.R;

import java.util.Arrays;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    /**
     * Order here is page order: position 0 gets the first colour, and getCount reads this list's
     * size, so adding a colour adds a page.
     */
    private static final List<ThemeColor> themeColors = Arrays.asList(
            new ThemeColor(R.color.app_color_theme_1),
            new ThemeColor(R.color.app_color_theme_3),
            new ThemeColor(R.color.app_color_theme_5)
    );

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.model_view_pager_guide, container, false);
        ConstraintLayout content = view.findViewById(R.id.content);
        // The colour resource is resolved against the container's context each time a page is
        // inflated.
        content.setBackgroundColor(ContextCompat.getColor(container.getContext(), themeColors.get(position).colorRes));
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return themeColors.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Holds one colour resource id, which stays unresolved until its page is built.
     */
    private static class ThemeColor {
        private final int colorRes;

        private ThemeColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }
}
