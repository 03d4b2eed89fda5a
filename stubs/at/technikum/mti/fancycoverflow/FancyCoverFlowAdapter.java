// Stand-in for the FancyCoverFlow library's adapter: a BaseAdapter whose item views come from
// getCoverFlowItem.
package at.technikum.mti.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    @Override
    public View getView(int position, View reusableView, ViewGroup parent) {
        // Returns the item unwrapped, whereas the library wraps each item in a
        // FancyCoverFlowItemWrapper.
        return getCoverFlowItem(position, reusableView, parent);
    }

    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
