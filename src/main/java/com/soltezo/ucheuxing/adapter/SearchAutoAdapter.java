package com.soltezo.ucheuxing.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.SearchAutoDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the search history and its filtered suggestions.
 */
public class SearchAutoAdapter extends BaseAdapter {

    /**
     * Guards only the reset branch of filter; other writes to displayItems are not synchronized.
     */
    private final Object lock = new Object();
    private Context context;
    private List<SearchAutoDataBean> displayItems;
    private ArrayList<SearchAutoDataBean> allItems;
    /**
     * A value of 0 or below disables the result limit in filter.
     */
    private int maxResults = 10;
    private class AutoHolder {
        TextView text;
        ImageView image;
    }

    /**
     * Constructor for a new list adapter
     *
     * @param context    Activity context, must not be null
     * @param maxresults Maximum number of results to present
     */
    public SearchAutoAdapter(Context context, int maxresults) {
        this.context = context;
        this.maxResults = maxresults;
        // loadHistory always creates allItems, so the assignment after it is never null.
        loadHistory();

        // Cached version of the data so the filter can play around with it
        // without losing track of the historical search list
        displayItems = allItems;
    }

    public void addItems(ArrayList<SearchAutoDataBean> items) {
        displayItems = new ArrayList<SearchAutoDataBean>(displayItems);
        for (int i = 0; i < items.size(); i++) {
            displayItems.add(items.get(i));
        }
        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        return displayItems.size();
    }

    @Override
    public int getCount() {
        if (displayItems == null) {
            return 0;
        }
        return displayItems.size();
    }

    @Override
    public Object getItem(int position) {
        // The position one past the end is the clear-history footer, which has no item.
        if (position == displayItems.size()) {
            return null;
        }
        if (displayItems == null)
            return 0;
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int index, View contentView, ViewGroup parentView) {
        final AutoHolder holder;
        // Check for a view so we don't create a new one

        if (contentView == null) {
            // Inflate from XML
            contentView = LayoutInflater.from(context).inflate(R.layout.seach_list_item, parentView, false);

            // Create a holder class so we don't have to call findViewById
            // all the time
            holder = new AutoHolder();

            holder.text = (TextView) contentView.findViewById(R.id.auto_content);
            holder.image = (ImageView) contentView.findViewById(R.id.auto_image);
            // Bind to the view so we don't lose the references
            contentView.setTag(holder);
        } else {
            // Get the holder we already created above
            holder = (AutoHolder) contentView.getTag();
        }

        // Grab the content value and set it as text
        SearchAutoDataBean value = displayItems.get(index);
        holder.text.setText(value.getContent());
        if (value.isHistory()) {
            holder.image.setImageResource(R.drawable.search_history);
        }else {
            holder.image.setImageResource(R.drawable.search_info);
        }
        // Finish
        return contentView;
    }

    /**
     * Loads the comma-separated search history into the internal list
     */
    public void loadHistory() {
        // Load the search history

        SharedPreferences prefs = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);

        // History is stored as a single comma-separated string; entries containing commas would be
        // split apart.
        String content = prefs.getString("search_history", "");
        String[] history = content.split(",");

        // Populate the items
        this.allItems = new ArrayList<SearchAutoDataBean>();

        // An empty stored string returns early with an empty list, so no blank row is shown.
        if (content.equals("")) {
            return;
        }

        for (int i = 0; i < history.length; i++) {
            allItems.add(new SearchAutoDataBean().setContent(history[i]));
        }

        // Populate the display items
        this.displayItems = allItems;

        notifyDataSetChanged();
    }

    /**
     * Clears the search history
     */
    public void clearHistory() {
        // The history is cleared on disk first, then both lists are replaced with new empty ones.
        context.getSharedPreferences("search_history", Context.MODE_PRIVATE).edit().putString("search_history", "").commit();
        displayItems = null;
        displayItems = new ArrayList<SearchAutoDataBean>();
        allItems = null;
        allItems = new ArrayList<SearchAutoDataBean>();
        notifyDataSetChanged();
    }

    /**
     * Filters the search history based on the provided string
     *
     * @param chars Validate search string to filter against
     */
    public void filter(CharSequence chars) {
        // Check the string
        if (chars == null || chars.length() == 0) {
            // Nothing so reset the list.
            // Get the original version
            synchronized (lock) {
                // Points back at the full history instead of a copy.
                displayItems = allItems;
            }
        } else {
            // Something so filter
            // Make lower case for ease
            String filter = chars.toString().toLowerCase();

            // Setup the newly filtered content
            int count = allItems.size();
            // Matches keep their original case; only the comparison is lower-cased.
            ArrayList<SearchAutoDataBean> values;

            values = new ArrayList<SearchAutoDataBean>(count);

            // Check if it starts with the content and add if true
            String filterable;
            String[] filterableWords;
            // Stops once maxResults entries are gathered; for example, with 10 it breaks after the
            // tenth match.
            for (int i = 0; i < count; i++) {
                // Grab a value
                filterable = allItems.get(i).getContent();
                String lowercaseVal = filterable.toLowerCase();
                // Check to see if it is contained
                if (lowercaseVal.contains(filter)) {
                }
                // Check to see if it starts with
                if (lowercaseVal.startsWith(filter)) {
                    // It does
                    values.add(new SearchAutoDataBean().setContent(filterable));
                } else {
                    // Check to see if a word starts with it
                    filterableWords = lowercaseVal.split(" ");
                    for (String word : filterableWords) {
                        // Each entry is added at most once, even when several words match.
                        if (word.startsWith(filter)) {
                            // It does
                            values.add(new SearchAutoDataBean().setContent(filterable));
                            break;
                        }
                    }
                }
                // Check to see if the max results are in
                if (maxResults > 0 && values.size() > (maxResults - 1)) {
                    // It is so break out
                    break;
                }
            }

            // Set the new values
            displayItems = values;
        }

        // Finish with notifying the app
        notifyDataSetChanged();
    }
}
