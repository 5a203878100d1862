/*
 * Shows a web page by hosting a WebExplorerFragment in R.id.mContent. The "key_url" and
 * "key_title" extras are copied into the fragment's arguments under the same keys. Back always
 * closes the whole activity.
 */
package com.dorrodor.kds.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorrodor.kds.R;
import com.dorrodor.kds.base.BaseActivity;
import com.dorrodor.kds.base.BaseFragment;
import com.dorrodor.kds.ui.fragment.WebExplorerFragment;

public class WebViewActivity extends BaseActivity {


    private String url;
    private String title;

    @Override
    protected void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("key_url");
            title = intent.getStringExtra("key_title");
        }
        // On recreation the fragment manager restores the existing fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            BaseFragment fragment = createFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.mContent, fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    /**
     * Reads url and title from the fields, so it must be called after they are set from the
     * intent.
     */
    private BaseFragment createFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("key_url",url);
        bundle.putString("key_title",title);
        BaseFragment fragment = new WebExplorerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void doOnBackPressed() {
        // Finishing directly skips popping the single back-stack entry, which would otherwise
        // leave an empty container.
        finish();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }
}
