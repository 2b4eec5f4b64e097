/*
 * Renders a list of MessageDetailBean items, one row each with title, content and time, plus an
 * unread marker shown or hidden per row. The adapter does not copy the list it is given. getList
 * hands back the same reference, so callers can change items, such as the read flag, and have the
 * change appear after the adapter is told to redraw. Rows are reused through a ViewHolder tag.
 */
package com.eltalin.bdsh.postman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.bean.MessageDetailBean;
import com.eltalin.bdsh.utils.DateTimeUtils;

import java.util.List;

/**
 * 某一类通知的消息列表：标题、内容、时间，未读的带红点
 */
public class MessageDetailAdapter extends BaseAdapter {

    /**
     * Shared with the caller; null is allowed and yields zero rows.
     */
    private List<MessageDetailBean> list;
    private LayoutInflater inflater;

    public MessageDetailAdapter(Context context, List<MessageDetailBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect the displayed rows.
     */
    public List<MessageDetailBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a freshly inflated row does lookups; a recycled row reuses its tagged holder.
        if (view == null) {
            view = inflater.inflate(R.layout.item_message_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            // The marker is a plain View whose visibility is the only thing set on it.
            viewHolder.v_unread = view.findViewById(R.id.v_unread);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MessageDetailBean bean = list.get(i);
        viewHolder.tv_title.setText(bean.getTitle());
        viewHolder.tv_content.setText(bean.getContent());
        // The time value is formatted by DateTimeUtils.timeStamp2Date; no other conversion happens
        // here.
        viewHolder.tv_time.setText(DateTimeUtils.timeStamp2Date(bean.getTime()));
        // isRead 0 is unread.
        viewHolder.v_unread.setVisibility(bean.getIsRead() == 0 ? View.VISIBLE : View.GONE);
        return view;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
        View v_unread;
    }
}
