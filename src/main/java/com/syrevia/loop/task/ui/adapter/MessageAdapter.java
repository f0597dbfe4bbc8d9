/*
 * Shows a list of messages as swipeable RecyclerView rows, each with a delete button behind the
 * content and a title coloured by read state. Rows are created by inflateViewHolder and filled by
 * bindMessage, which also wires both click targets to the OnMessageActionListener. A row counts as
 * read when its is_read is not "0" or when its position was opened while the network was
 * connected; those positions are kept in readPositions across rebinds.
 */
package com.syrevia.loop.task.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.bean.RespMessage;
import com.bradetro.frame.utils.NetUtils;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageAdapter extends RecyclerSwipeAdapter {

    private List<RespMessage> messages = new ArrayList<>();

    /**
     * Holds adapter positions, not message ids, so an entry marks a slot in the list rather than a
     * particular message.
     */
    private List<Integer> readPositions = new ArrayList<>();

    private OnMessageActionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessage((TheViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void addMessages(List<RespMessage> messageList) {
        // ArrayList.addAll returns false only for an empty input, so an empty list causes no
        // refresh; a null list throws.
        if (messages.addAll(messageList)) {
            notifyDataSetChanged();
        }
    }

    public void removeMessage(int position) {
        // A position at or past the end is ignored; a negative one still reaches remove and
        // throws.
        if (messages.size() > position) {
            messages.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Forgets the rows opened while online; their titles follow is_read again.
     */
    public void clearReadPositions() {
        readPositions.clear();
    }

    public TheViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message, parent, false);
        TheViewHolder holder = new TheViewHolder(convertView);
        return holder;
    }

    /**
     * position must be within messages; a null entry leaves the recycled row showing whatever it
     * held before.
     */
    public void bindMessage(final TheViewHolder holder, int position) {
        final RespMessage message = messages.get(position);
        if (message == null) {
            return;
        }
        final Context context = holder.itemView.getContext();
        // PullOut makes the delete layout slide in with the content instead of being uncovered
        // beneath it.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.layoutMessageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, so it sees the position before readPositions
                // changes.
                if (listener != null) {
                    listener.onItemDelete(holder.getAdapterPosition());
                }
                if (readPositions.contains(holder.getAdapterPosition())) {
                    if (NetUtils.isConnected(context)) {
                        // Boxing to Integer makes remove(Object) drop that value; remove(int)
                        // would remove the element at that index.
                        Integer integer = holder.getAdapterPosition();
                        readPositions.remove(integer);
                    }
                }
            }
        });
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition(), message.getPath());
                }
                // Offline taps still reach the listener, but the title keeps its colour and the
                // position is not stored.
                if (NetUtils.isConnected(context)) {
                    holder.tvMessageTitle.setTextColor(context.getResources().getColor(R.color.text_99));
                    readPositions.add(Integer.valueOf(holder.getAdapterPosition()));
                }
            }
        });
        
        String pic_url = message.getPic_url();
        if (TextUtils.isEmpty(pic_url)) {
            ImageLoader.with(context).load(R.mipmap.ic_launcher).into(holder.ivMessageLogo);
        }else {
            ImageLoader.with(context).load(pic_url).into(holder.ivMessageLogo);
        }

        // Example: a message at position 3 with is_read "0" shows text_33; after a connected tap
        // adds 3 to readPositions, every rebind shows text_99.
        if(message.getIs_read().equals("0") && !readPositions.contains(position)){
            holder.tvMessageTitle.setTextColor(context.getResources().getColor(R.color.text_33));
        }else {
            holder.tvMessageTitle.setTextColor(context.getResources().getColor(R.color.text_99));
        }

        holder.tvMessageTitle.setText(message.getTitle());
        holder.tvMessageContent.setText(message.getContent());
        holder.tvMessageDate.setText(formatDate(message.getSend_time()));
        // Passes the row and its position to the inherited mItemManger after all content is set.
        mItemManger.bindView(holder.itemView, position);
    }

    private String formatDate(String date) {
        // send_time is read as whole seconds; text that is not a number makes Long.valueOf throw
        // NumberFormatException.
        long time = Long.valueOf(date);
        String pattern = "yy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        // Multiplying by 1000 gives milliseconds for Date; the two-digit year, month and day use
        // the default locale and time zone.
        return simpleDateFormat.format(new Date(time * 1000));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }

    public void setListener(OnMessageActionListener listener) {
        this.listener = listener;
    }

    class TheViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_message_delete)
        LinearLayout layoutMessageDelete;
        @BindView(R.id.iv_message_logo)
        ImageView ivMessageLogo;
        @BindView(R.id.tv_message_title)
        TextView tvMessageTitle;
        @BindView(R.id.tv_message_date)
        TextView tvMessageDate;
        @BindView(R.id.tv_message_content)
        TextView tvMessageContent;
        @BindView(R.id.swipe_layout)
        SwipeLayout swipeLayout;
        @BindView(R.id.content_view)
        View content;

        public TheViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onItemClick receives the message's path as its second argument.
     */
    public interface OnMessageActionListener {
        void onItemDelete(int position);

        void onItemClick(int position, String webview);
    }
}
