/*
 * Adapts a list of car brands for a ListView. Each row is inflated with a letter header, a name
 * and a logo loaded through the Cube image loader. Section helpers map a position to the character
 * of its sort letter, and a character back to the first position that has it. getView compares the
 * two to show the header only on a letter's first row.
 */
package com.soltezo.ucheuxing.view.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.CarTypeBean;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;

import java.util.List;

/**
 * Lists car brands by name and logo. The list must already be sorted by sort letter; the first
 * brand of each letter shows the letter above it.
 */
public class SortAdapter extends BaseAdapter {
    /**
     * Caches a row's three views on the row through setTag, so recycled rows skip findViewById.
     */
    static final class ViewHolder {
        TextView catalog;
        TextView title;
        CubeImageView image;
    }

    private List<CarTypeBean.BrandsEntity> brands = null;
    private Context context;
    /**
     * One loader per adapter, set up with a default load handler, loads the logo for every row.
     */
    private ImageLoader imageLoader;

    public SortAdapter(Context context, List<CarTypeBean.BrandsEntity> brands) {
        this.context = context;
        this.brands = brands;
        imageLoader = ImageLoaderFactory.create(context);
        imageLoader.setImageLoadHandler(new DefaultImageLoadHandler(context));
    }

    /**
     * Shows another (filtered) list.
     */
    public void setBrands(List<CarTypeBean.BrandsEntity> brands) {
        // The given list is held as it is, and the list view redraws from it.
        this.brands = brands;
        notifyDataSetChanged();
    }

    public CarTypeBean.BrandsEntity getBrand(int position) {
        return brands.get(position);
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return brands == null ? 0 : brands.size();
    }

    @Override
    public Object getItem(int position) {
        return getBrand(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.image = (CubeImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CarTypeBean.BrandsEntity brand = brands.get(position);

        // 如果当前位置等于该分类首字母的第一次出现的位置，则显示首字母
        int section = getSectionForPosition(position);
        // Example: with letters A, A, B, row 1 has section 'A', whose first position is 0, so its
        // header is hidden, while row 2 is the first B and shows its header.
        if (position == getPositionForSection(section)) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.catalog.setText(brand.getSortLetters());
        } else {
            // A recycled row may still show a header, so the header is hidden explicitly here.
            viewHolder.catalog.setVisibility(View.GONE);
        }
        viewHolder.title.setText(brand.getBname());
        viewHolder.image.loadImage(imageLoader, brand.getBlogo());

        return convertView;
    }

    /**
     * The first character of the brand's sort letter, e.g. 'A'.
     */
    public int getSectionForPosition(int position) {
        // Returned as the character's code, for example 65 for 'A', which getPositionForSection
        // then compares against.
        return brands.get(position).getSortLetters().charAt(0);
    }

    /**
     * The first position whose sort letter starts with the given character, or -1 if there is
     * none.
     */
    public int getPositionForSection(int section) {
        // Scans from the top on every call, so each getView takes time that grows with the list
        // size.
        for (int i = 0; i < getCount(); i++) {
            char firstChar = brands.get(i).getSortLetters().toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
