/*
 * Feeds a list of message records into a list widget, one row per record, showing a friendly
 * creation time, type name, content and an optional thumbnail. Rows are recycled: a ViewHolder
 * built when a row is first inflated is kept in the view's tag, so later binds skip the child
 * lookups. The adapter keeps the caller's list reference and reads it on every call, so count,
 * items and row contents follow whatever that list holds at the time.
 */
package com.eltalin.bdsh.postman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.mine.MyMessageListBean;
import com.eltalin.bdsh.utils.DateTimeUtils;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter {


    /**
     * Held by reference, not copied, so it is shared with the caller.
     */
    private List<MyMessageListBean.DataBean> list;
    private LayoutInflater inflater;
    private Context context;

    public MyMessageAdapter(Context context, List<MyMessageListBean.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes whenever items are inserted or removed before
        // this one.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no recycled row is available, so one is inflated and its children are
        // looked up once; otherwise the holder saved in the tag is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.item_my_message, null);
            viewHolder = new ViewHolder();
            viewHolder.item_message_tv_created = (TextView) view.findViewById(R.id.item_message_tv_created);
            viewHolder.item_message_tv_title = (TextView) view.findViewById(R.id.item_message_tv_title);
            viewHolder.item_message_tv_summary = (TextView) view.findViewById(R.id.item_message_tv_summary);
            viewHolder.item_message_iv_image = (ImageView) view.findViewById(R.id.item_message_iv_image);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Turns the creation time into display text through DateTimeUtils.getFriendlyTimestamp.
        String time = DateTimeUtils.getFriendlyTimestamp(list.get(i).getCreateTim());
        viewHolder.item_message_tv_created.setText(time);
        viewHolder.item_message_tv_title.setText(list.get(i).getTypeName());
        viewHolder.item_message_tv_summary.setText(list.get(i).getContent());
        // The thumbnail is shown only for a non-null, non-empty image list, and only the first
        // image's getUrlB value is loaded; a failed load shows the launcher icon.
        if (list.get(i).getImages() != null && list.get(i).getImages().size() >= 1) {
            viewHolder.item_message_iv_image.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load( list.get(i).getImages().get(0).getUrlB())
                    .error(R.mipmap.ic_launcher)
                    .into(viewHolder.item_message_iv_image);
        } else {
            // Hiding the view is needed because a recycled row may still show the image of an
            // earlier item.
            viewHolder.item_message_iv_image.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        /**
         * 时间
         */
        TextView item_message_tv_created;
        /**
         * 标题
         */
        TextView item_message_tv_title;
        /**
         * 简介
         */
        TextView item_message_tv_summary;
        /**
         * 图片
         */
        ImageView item_message_iv_image;
    }
}
