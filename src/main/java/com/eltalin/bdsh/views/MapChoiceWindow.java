package com.eltalin.bdsh.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.eltalin.bdsh.postman.R;

/**
 * Bottom menu for choosing how to navigate: in-app navigation (1), AMap (2) or Google Maps (3).
 * It shows itself over the anchor's window when constructed; the choice goes to the listener set
 * with setmItemsOnClick, after the menu has closed.
 */
public class MapChoiceWindow extends PopupWindow implements View.OnClickListener {

    private static final int WITH_MAP = 1;
    private static final int GAODE_MAP = 2;
    private static final int GOOGLE_MAP = 3;

    private ItemsOnClick mItemsOnClick;

    public MapChoiceWindow(Activity context, View anchor) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_map_choice, null);
        contentView.findViewById(R.id.tv_map_with).setOnClickListener(this);
        contentView.findViewById(R.id.tv_map_gaode).setOnClickListener(this);
        contentView.findViewById(R.id.tv_map_google).setOnClickListener(this);
        contentView.findViewById(R.id.tv_map_cancel).setOnClickListener(this);
        // A tap on the dimmed area outside the menu closes it.
        contentView.setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void setmItemsOnClick(ItemsOnClick itemsOnClick) {
        this.mItemsOnClick = itemsOnClick;
    }

    @Override
    public void onClick(View v) {
        int position = 0;
        int id = v.getId();
        if (id == R.id.tv_map_with) {
            position = WITH_MAP;
        } else if (id == R.id.tv_map_gaode) {
            position = GAODE_MAP;
        } else if (id == R.id.tv_map_google) {
            position = GOOGLE_MAP;
        }
        dismiss();
        if (position > 0 && mItemsOnClick != null) {
            mItemsOnClick.itemsOnClick(position);
        }
    }

    public interface ItemsOnClick {
        void itemsOnClick(int position);
    }
}
