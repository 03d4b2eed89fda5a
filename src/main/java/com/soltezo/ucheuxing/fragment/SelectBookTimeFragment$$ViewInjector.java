/*
 * Binds the day, weekday, time-grid and hint views of the booking-time layout to a
 * SelectBookTimeFragment, and forwards item clicks on the grid to the fragment's onItemClick with
 * unchanged arguments. Each lookup fails during inject if its id is missing from source. reset
 * nulls the same four fields.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltezo.ucheuxing.R;

public class SelectBookTimeFragment$$ViewInjector<T extends SelectBookTimeFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T fragment, Object source)
  {
    fragment.mDayView = ((TextView)finder.castView(finder.findRequiredView(source, R.id.day, "field 'mDayView'"), R.id.day, "field 'mDayView'"));
    fragment.mWeekView = ((TextView)finder.castView(finder.findRequiredView(source, R.id.week, "field 'mWeekView'"), R.id.week, "field 'mWeekView'"));
    // Kept as a View so it can be cast to AdapterView to attach the item listener.
    View gridView = finder.findRequiredView(source, R.id.time_gv, "field 'mTimeGv' and method 'onItemClickEvent'");
    fragment.mTimeGv = ((GridView)finder.castView(gridView, R.id.time_gv, "field 'mTimeGv'"));
    ((AdapterView)gridView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onItemClick(parent, view, position, id);
      }
    });
    fragment.mHint = ((TextView)finder.castView(finder.findRequiredView(source, R.id.hint, "field 'mHint'"), R.id.hint, "field 'mHint'"));
  }

  /**
   * The item listener stays on the grid; only the fragment's references are cleared.
   */
  @Override
  public void reset(T fragment)
  {
    fragment.mDayView = null;
    fragment.mWeekView = null;
    fragment.mTimeGv = null;
    fragment.mHint = null;
  }
}
