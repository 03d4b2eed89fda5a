/*
 * Supplies an icon resource for each page index and the page count.
 */
package com.soltezo.ucheuxing.view;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();

}
