package com.soltezo.ucheuxing.view.sortlistview;

import com.soltezo.ucheuxing.bean.CarTypeBean;

import java.util.Comparator;

/**
 * Orders brands by their sort letter, A to Z, with the "#" group last.
 */
public class PinyinComparator implements Comparator<CarTypeBean.BrandsEntity> {

    @Override
    public int compare(CarTypeBean.BrandsEntity o1, CarTypeBean.BrandsEntity o2) {
        // Sort letters must be non-null. "#" is special-cased because plain compareTo would put it
        // before "A".
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        if (l1.equals(l2)) {
            return 0;
        } else if (l1.equals("#")) {
            return 1;
        } else if (l2.equals("#")) {
            return -1;
        } else {
            return l1.compareTo(l2);
        }
    }
}
