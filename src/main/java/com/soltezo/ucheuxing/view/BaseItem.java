/*
 * A RelativeLayout row that inflates a fixed layout of icon, title, right-hand text, right-hand
 * arrow image and a red badge dot into itself. It then fills those views from the baseItem
 * styleable attributes, or later through its setters. Both constructors assign the context before
 * inflating. Only the XML constructor reads attributes, so a row built in code keeps whatever the
 * layout file sets.
 */
package com.soltezo.ucheuxing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltezo.ucheuxing.R;

public class BaseItem extends RelativeLayout {
    /** 标题 */
    private TextView titleView;
    /** 图标 */
    private ImageView iconView;
    /**图标右侧描述*/
    private TextView rightTextView;
    /**图标右侧图片，默认是->*/
    private ImageView rightImageView;
    /**上下文*/
    private Context context;
    /**
     * Badge dot; it is hidden with INVISIBLE rather than GONE, so the row's layout doesn't shift
     * when it toggles.
     */
    private ImageView redPointView;

    /**
     * XML 文件使用
     */
    public BaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be assigned before initViews, which inflates through this field.
        this.context = context;
        initViews();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.baseItem);
        String titleText = ta.getString(R.styleable.baseItem_title);
        String rightText = ta.getString(R.styleable.baseItem_right_text);
        int iconRes = ta.getResourceId(R.styleable.baseItem_icon, -1);
        // -1 marks an unset color and leaves the layout's own title color; since opaque white is
        // also the int -1, a white title_color is likewise not applied.
        int titleColor = ta.getColor(R.styleable.baseItem_title_color, -1);
        // Without right_image the row shows the default arrow drawable, which stays visible unless
        // right_image_visible is false.
        int rightImgRes = ta.getResourceId(R.styleable.baseItem_right_image, R.drawable.findpark_content_parkdetails_next_normal);
        boolean rightImgVisible = ta.getBoolean(R.styleable.baseItem_right_image_visible, true);
        boolean redPointVisible = ta.getBoolean(R.styleable.baseItem_red_point_visible, false);
        titleView.setText(titleText);
        // An empty or missing right_text removes the text view with GONE, freeing its space for
        // the rest of the row.
        if (TextUtils.isEmpty(rightText)) rightTextView.setVisibility(GONE);
        else {
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setText(rightText);
        }

        if (redPointVisible) {
            redPointView.setVisibility(VISIBLE);
        }else {
            redPointView.setVisibility(INVISIBLE);
        }

        iconView.setImageResource(iconRes);
        rightImageView.setImageResource(rightImgRes);

        if (titleColor != -1) {
            titleView.setTextColor(titleColor);
        }

        if (rightImgVisible) rightImageView.setVisibility(VISIBLE);
        else rightImageView.setVisibility(GONE);

        invalidate();

    }



    public BaseItem(Context context) {
        super(context);
        this.context  = context;
        initViews();
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public String getRightTextViewString(){
        // Returns the right text with surrounding whitespace trimmed, e.g. " 12 " gives "12".
        return rightTextView.getText().toString().trim();
    }

    /**
     * A non-empty text is shown in place of the right image; an empty or null text changes
     * nothing, and the old text stays.
     */
    public void setRightTextViewText(String rightText){
        if (!TextUtils.isEmpty(rightText)){
            rightImageView.setVisibility(GONE);
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setText(rightText);
        }
    }

    public void setBadgeVisible(boolean redPointVisible){
        if (redPointVisible){
            redPointView.setVisibility(VISIBLE);
        }else {
            redPointView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Attaching to this makes the inflated children direct content of the row, and inflate
        // then returns this view itself, so the lookups below search the row.
        RelativeLayout viewGroup = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.baseitem_leftmenu, this, true);
        iconView = (ImageView) viewGroup.findViewById(R.id.iv_icon);
        titleView = (TextView) viewGroup.findViewById(R.id.tv_title);
        rightImageView = (ImageView) viewGroup.findViewById(R.id.im_right);
        rightTextView = (TextView) viewGroup.findViewById(R.id.tv_right);
        redPointView = (ImageView) viewGroup.findViewById(R.id.red_point);
    }


}
