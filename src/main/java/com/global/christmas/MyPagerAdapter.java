/*
 * Supplies a fixed set of four pages to a view pager, each a ClassicFragment built for its index,
 * with tab titles taken from the name array by the same index.
 */
package com.global.christmas;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must match both the switch cases in getItem and the length of name, or getCount would report
     * pages that have no fragment or title.
     */
    private static int NUM_ITEMS = 4;
    Context context;
    String[] name= {"Symbol", "Dragon", "Skull", "Tiger"};

    public MyPagerAdapter(FragmentManager fragmentManager, Context contex) {
        super(fragmentManager);
        context=contex;
        }



    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position) {

       // Stays null for any position outside 0 to 3.
       ClassicFragment fragment = null;
        switch (position) {
            case 0:
                 fragment = ClassicFragment.newInstance(0, "Page # 1");
                break;
            case 1:
                 fragment = ClassicFragment.newInstance(1, "Page # 2");
                 break;
            case 2:
                 fragment = ClassicFragment.newInstance(2, "Page # 3");
               break;
            case 3:
                 fragment = ClassicFragment.newInstance(3, "Page # 4");
               break;
           default:
               break;
        }

        return fragment;
    }



    @Override
    public CharSequence getPageTitle(int position) {
        return name[position];

    }

}
