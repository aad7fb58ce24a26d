/*
 * Hosts the search screens in a FrameLayout built in code. On a fresh start it adds
 * SearchHomeFragment under tag "f1", which SearchHomeFragment.openResult later looks up.
 */
package com.qualevan.activity.search;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.qualevan.R;

/**
 * 搜索页面Activity，承载搜索首页Fragment
 */
public class SearchActivity extends FragmentActivity {
    private SearchActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = SearchActivity.this;
        FrameLayout rootPaneView = new FrameLayout(context);
        // Fragment transactions target this container through the mainPane id.
        rootPaneView.setId(R.id.mainPane);
        setContentView(rootPaneView);
        // After recreation the fragment manager restores the existing fragments, so adding again
        // would stack a second home fragment.
        if (savedInstanceState != null) return;
        SearchHomeFragment homeFragment = new SearchHomeFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.add(R.id.mainPane, homeFragment, "f1");
        tx.commit();
    }
}
