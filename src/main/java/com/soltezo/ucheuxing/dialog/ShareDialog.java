/*
 * Shows a centred share dialog with a grid of share targets, a title and up to two optional
 * buttons, and forwards every tap to one ShareDialogClickItemAndClickListener. The constructor
 * only stores its arguments. The window is sized and the views are built in onCreate, which runs
 * when the dialog is first shown, so the list, title and button texts must be given up front. Grid
 * taps and both button taps go through private dispatch methods. Any exception from them is caught
 * and printed, including the one thrown when no listener is set.
 */
package com.soltezo.ucheuxing.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.adapter.DialogSharenAdapter;
import com.soltezo.ucheuxing.bean.ShareBean;

import java.util.List;

public class ShareDialog extends Dialog {
    private Context context;
    private ShareDialogClickItemAndClickListener clickListener;
    private List<ShareBean> shares;

    private String title;
    private String button1Text;
    private String button2Text;
    private GridView gridView;
    private Button firstButton;
    private Button secondButton;
    private TextView titleView;

    private DialogSharenAdapter adapter;

    public ShareDialog(Context context, List<ShareBean> shares, String title, String button1Text, String button2Text) {
        super(context);
        this.context = context;
        this.shares = shares;
        this.title = title;
        this.button1Text = button1Text;
        this.button2Text = button2Text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);

        // Width is the screen width minus a tenth, using integer division: 1080 gives 1080 - 108 =
        // 972. The cast means the context must be an Activity.
        int windowWidth = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getWidth();

        WindowManager.LayoutParams params;
        params = getWindow().getAttributes();
        params.width = windowWidth - windowWidth / 10;
        onWindowAttributesChanged(params);

        //前置背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //点击弹出框以外区域可取消
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        initViews();
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.dialog_share_grid_view);
        firstButton = (Button) findViewById(R.id.dialog_share_btn);
        secondButton = (Button) findViewById(R.id.dialog_share_btn_2);
        titleView = (TextView) findViewById(R.id.dialog_share_title);

        // A transparent selector hides the default highlight drawn on a pressed grid cell.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // With no share items, the method returns before setting the title, the button texts, the
        // adapter or any listener, so the layout's defaults stay as they are.
        if (shares == null || shares.size() == 0) {//没有内容就不要显示
            return;
        }
        // Columns are capped at four. Three items give three columns in one row, while six give
        // four columns with a second row of two.
        if (shares.size() >= 4) {
            gridView.setNumColumns(4);
        } else {
            gridView.setNumColumns(shares.size());
        }
        titleView.setText(title);
        setFirstButton(button1Text);
        setSecondButton(button2Text);
        adapter = new DialogSharenAdapter(context, shares);
        gridView.setAdapter(adapter);
        //设置监听
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    onGridItemClick(parent, view, position, id);
                } catch (Exception e) {
                    System.err.println("没有设置监听");
                    e.printStackTrace();
                }


            }
        });

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onFirstButtonClick(v);
                } catch (Exception e) {
                    System.err.println("没有设置监听");
                    e.printStackTrace();
                }
            }
        });

        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onSecondButtonClick(v);
                } catch (Exception e) {
                    System.err.println("没有设置监听");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null or empty text hides the button with GONE so it takes no space; otherwise the button
     * is shown with that text.
     */
    private void setFirstButton(String button1Text) {
        if (button1Text == null || button1Text.equals("")) {
            firstButton.setVisibility(View.GONE);
        } else {
            firstButton.setVisibility(View.VISIBLE);
            firstButton.setText(button1Text);
        }
    }

    private void setSecondButton(String button2Text) {
        if (button2Text == null || button2Text.equals("")) {
            secondButton.setVisibility(View.GONE);
        } else {
            secondButton.setVisibility(View.VISIBLE);
            secondButton.setText(button2Text);
        }
    }

    /**
     * Without a listener, every tap only prints an error, because the dispatch methods below call
     * it directly and the click handlers catch the failure.
     */
    public void setClickListener(ShareDialogClickItemAndClickListener clickListener) {
        this.clickListener = clickListener;
    }

    final void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        clickListener.onGridItemClick(parent, view, position, id);
    }

    private void onFirstButtonClick(View v) {
        clickListener.onFirstButtonClick(v);
    }

    private void onSecondButtonClick(View v) {
        clickListener.onSecondButtonClick(v);
    }

    /**
     * One callback per tappable area: the grid cell with its position and id, and each of the two
     * buttons.
     */
    public interface ShareDialogClickItemAndClickListener {
        public void onGridItemClick(AdapterView<?> parent, View view, int position, long id);

        public void onFirstButtonClick(View v);

        public void onSecondButtonClick(View v);

    }
}
