/*
 * Lists car series entries, each row showing the series name and a photo loaded from the entry's
 * photo value through the cube image library. The constructor builds one ImageLoader with a
 * DefaultImageLoadHandler, and every row shares it. setSerials replaces the list and addSerials
 * appends to it, each followed by a refresh. getView reuses rows through a holder stored in the
 * view tag.
 */
package com.soltezo.ucheuxing.adapter;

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

public class SelectorCarDetailsAdapter extends BaseAdapter {
    static final class ViewHolder {
        TextView catalog;
        TextView title;
        CubeImageView image;

    }

    private List<CarTypeBean.SerialsEntity> serials = null;
    private Context context;
    private ImageLoader imageLoader;


    public SelectorCarDetailsAdapter(Context context, List<CarTypeBean.SerialsEntity> serials) {
        this.serials = serials;
        this.context = context;
        imageLoader = createImageLoader();

    }

    /**
     * Needs context to be set first, which the constructor does before calling it.
     */
    private ImageLoader createImageLoader() {
        ImageLoader imageLoader = ImageLoaderFactory.create(context);

        imageLoader.setImageLoadHandler(new DefaultImageLoadHandler(context));

        return imageLoader;
    }


    public void setSerials(List<CarTypeBean.SerialsEntity> serials) {
        this.serials = serials;
        notifyDataSetChanged();
    }

    public void addSerials(List<CarTypeBean.SerialsEntity> serials) {
        // Appends to the current list in place, so that list must be non-null and growable; it may
        // be a list passed in through setSerials.
        this.serials.addAll(serials);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (serials != null && serials.size() != 0) ? serials.size() : 0;
    }

    public CarTypeBean.SerialsEntity getSerial(int pos) {
        // Returns null only when the list is null or empty; otherwise pos must lie inside the
        // list.
        return (serials != null && serials.size() != 0) ? serials.get(pos) : null;
    }

    @Override
    public Object getItem(int position) {
        return getSerial(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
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

        final CarTypeBean.SerialsEntity serial = serials.get(position);

        // The group index header is always hidden
        viewHolder.catalog.setVisibility(View.GONE);
        viewHolder.title.setText(serial.getSname());

        // The photo load goes through the shared loader and its handler, which draws the result
        // into the row's CubeImageView.
        viewHolder.image.loadImage(imageLoader, serial.getSphoto());

        return convertView;
    }
}
