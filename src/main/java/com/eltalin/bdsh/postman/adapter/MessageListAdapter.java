package com.eltalin.bdsh.postman.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.chat.ChatActivity;
import com.common.chat.ChatManger;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.MessageBean;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for chat message rows. Only message type 1 fills in the row fields; other types pass
 * through the switch without binding anything.
 */
public class MessageListAdapter extends BaseAdapter {

    private Context context;
    private List<MessageBean> list;
    private LayoutInflater inflater;
    private ChatManger chatManger;

    HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    public MessageListAdapter(Context context, List<MessageBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The chat manager is optional. When it is given, its message listener is removed before the
     * chat screen opens.
     */
    public MessageListAdapter(Context context, List<MessageBean> list, ChatManger chatManger) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.chatManger = chatManger;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any exception while binding is printed and the row is still returned. One example is a
        // creation time that Long.parseLong cannot read.
        try {
            ViewHolder viewHolder;
            // Rows are inflated once and then reused. The holder kept in the tag saves a
            // findViewById lookup on every bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_message_level_one, null);
                viewHolder = new ViewHolder();
                viewHolder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
                viewHolder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
                viewHolder.txt_info = (TextView) convertView.findViewById(R.id.txt_info);
                viewHolder.tv_system_num = (TextView) convertView.findViewById(R.id.tv_system_num);
                viewHolder.rl_message = (RelativeLayout) convertView.findViewById(R.id.rl_message);
                viewHolder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            int type = list.get(position).getMessageType();
            switch (type) {
                case 1:
                    if(!TextUtils.isEmpty(list.get(position).getFromUsername())){
                        viewHolder.txt_title.setText(list.get(position).getFromUsername());
                    }else{
                        // When there is no sender name, the title falls back to a label built from
                        // the position. For example, position 3 shows the label followed by 3.
                        viewHolder.txt_title.setText("用户"+position);
                    }
                    viewHolder.txt_info.setText(list.get(position).getComment());
                    // The creation time is a string holding a long timestamp. It is parsed and
                    // formatted only when it is non-empty.
                    if(!TextUtils.isEmpty(list.get(position).getCreateTim())){
                        viewHolder.txt_time.setText(DateTimeUtils.getFriendlyTimestamp(Long.parseLong(list.get(position).getCreateTim())));
                    }
                    showNum(list.get(position).getNum(), viewHolder.tv_system_num);
                    viewHolder.rl_message.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The entry is read from the list at click time, so the click uses
                            // whatever is at this position when tapped.
                            String hxAccount = list.get(position).getFromUser();
                            if (!TextUtils.isEmpty(hxAccount)) {
                                // chatManger is null when the adapter was built with the
                                // two-argument constructor.
                                if (chatManger != null) {
                                    chatManger.removeMessageListener();
                                }
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("userId", hxAccount);
                                intent.putExtra("hxUserNickName",list.get(position).getFromUsername());
                                context.startActivity(intent);
                            } else {
                                // With no chat account the chat screen is not opened, and a toast
                                // is shown instead.
                                ToastUtil.showToast(context, "该用户未开通聊天");
                            }
                        }
                    });
                    if(!TextUtils.isEmpty(list.get(position).getImgUrl())){
                        // The avatar is scaled to 200 by 200 and its source is cached on disk. A
                        // failed load shows the launcher icon.
                        Glide.with(context)
                                .load(list.get(position).getImgUrl())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .override(200, 200)
                                .error(R.mipmap.ic_launcher)
                                .into(viewHolder.img_photo);
                    }else{
                        viewHolder.img_photo.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_minehead));
                    }
                    break;
                default:

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public class ViewHolder {
        TextView txt_title, txt_info, txt_time, tv_system_num;
        RelativeLayout rl_message;
        ImageView img_photo;
    }

    /**
     * Unread badge rules. A count of 0 hides the badge. Counts from 1 to 9 show on an oval, and
     * counts from 10 to 99 on a rectangle. Anything above 99 shows "99+" on the rectangle.
     * Negative counts take the oval path.
     */
    private void showNum(int num, TextView tv) {
        if (num == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            if (num > 9) {
                tv.setBackgroundResource(R.drawable.my_item_message_red_dot_rectangle_bg);
                if (num > 99) {
                    tv.setText("99+");
                } else {
                    tv.setText(num + "");
                }
            } else {
                tv.setText(num + "");
                tv.setBackgroundResource(R.drawable.my_item_message_red_dot_oval_bg);
            }
        }
    }
}
