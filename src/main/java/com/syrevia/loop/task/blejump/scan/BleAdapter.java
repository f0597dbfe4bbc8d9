/*
 * Feeds a RecyclerView with one row per BLE device entry, showing a display name in each row.
 * onCreateViewHolder inflates the row and caches its child views in MyViewHolder. onBindViewHolder
 * reads the device at that position from the list passed in, rewrites names that start with
 * BleLogic.DEVICE_NAME_LOOP to use "Loop" instead, and hides the row's progress bar.
 */
package com.syrevia.loop.task.blejump.scan;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseViewHolder;
import com.syrevia.loop.task.ui.base.BaseRecyclerAdapter;
import com.zenderio.blelogic.operate.BleDeviceEx;
import com.zenderio.blelogic.operate.BleLogic;

import java.util.List;

public class BleAdapter extends BaseRecyclerAdapter<BleDeviceEx> {

    Context context;
    private String TAG = "BleAdapter";
    /**
     * The same reference given to the base class; onBindViewHolder reads rows from it directly by
     * position.
     */
    List<BleDeviceEx> list;
    public BleAdapter(Context context,List<BleDeviceEx> list) {
        super(list);
        this.list = list;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new MyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.adapter_ble, parent, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder1, int position) {
        super.onBindViewHolder(holder1, position);

        // The cast holds because onCreateViewHolder returns a MyViewHolder for every view type.
        MyViewHolder holder = (MyViewHolder) holder1;
        final BleDeviceEx entity = list.get(position);
        // A row whose device or name is null or empty gets an empty nameTextView, so a recycled
        // holder never shows an earlier device's name.
        if (entity.device != null && !TextUtils.isEmpty(entity.device.getName())) {
            if (entity.device.getName().startsWith(BleLogic.DEVICE_NAME_LOOP)) {
                // replace swaps every occurrence of the prefix, not only the leading one; for a
                // name made of the prefix followed by 01, the row shows Loop01.
                String name = entity.device.getName().replace(BleLogic.DEVICE_NAME_LOOP, "Loop");
                holder.nameTextView.setText(name);
            } else {
                LogDebugUtil.d(TAG, "name = " + entity.device.getName());
                holder.nameTextView.setText(entity.device.getName());
            }

        } else {
            holder.nameTextView.setText("");
        }
        // Set on every bind, so a recycled row never keeps a visible bar.
        holder.progressBar.setVisibility(View.GONE);//progressbar先不显示



    }
    static class MyViewHolder extends BaseViewHolder {
        TextView nameTextView;
        TextView subTextView;
        ProgressBar progressBar;
        public MyViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.tv_ble_item_name);
            subTextView = (TextView) itemView.findViewById(R.id.tv_ble_item_sub);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar_ble);


        }
    }
}
