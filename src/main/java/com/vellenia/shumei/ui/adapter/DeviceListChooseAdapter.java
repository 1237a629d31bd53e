/*
 * Lists DeviceInfo entries for picking: each row shows the display name and a select icon that
 * mirrors isSelect(). Only a tap on the select icon is reported, through
 * OnItemClickListener.onSelect. The flag is not flipped here, so the listener must change isSelect
 * and refresh the adapter for the icon to change.
 */
package com.vellenia.shumei.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.shumei.R;
import com.vellenia.shumei.entity.DeviceInfo;

import java.util.List;

public class DeviceListChooseAdapter extends RecyclerView.Adapter<DeviceListChooseAdapter.ViewHolder> {

    private List<DeviceInfo> mDeviceInfoList;
    private Context mContext;
    private int curposition = 0;

    /**
     * Leaves the context and list null. Rows appear only after refreshList and a notify call, and
     * inflation then uses the parent's context.
     */
    public DeviceListChooseAdapter() {
    }

    public DeviceListChooseAdapter(Context mContext, List<DeviceInfo> deviceInfoList) {
        this.mContext = mContext;
        mDeviceInfoList = deviceInfoList;
    }

    /**
     * Only the reference is replaced; nothing is notified here.
     */
    public void refreshList(List<DeviceInfo> deviceInfoList) {
        mDeviceInfoList = deviceInfoList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext != null ? mContext : parent.getContext()).inflate(R.layout.adapter_item_device_choose, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceInfo deviceInfo = mDeviceInfoList.get(position);
        Log.d("ddddddd", "onBindViewHolder: deviceInfo.getReName() = " + deviceInfo.getReName());
        deviceInfo.isYuntai();
        // A renamed label wins; a null or empty reName shows getName().
        if (!TextUtils.isEmpty(deviceInfo.getReName())) {
            holder.mDeviceName.setText(deviceInfo.getReName());
        } else {
            holder.mDeviceName.setText(deviceInfo.getName());
        }
        holder.select.setSelected(deviceInfo.isSelect());

        // Only the icon is clickable, so taps elsewhere in the row are not reported.
        holder.select.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onSelect(deviceInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mDeviceInfoList != null) {
            return mDeviceInfoList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mDeviceName;
        private ImageView select;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mDeviceName = itemView.findViewById(R.id.deivce_name);
            // Set once when the holder is built. Binding never clears it, so every reused holder
            // keeps its name in the selected state.
            mDeviceName.setSelected(true);
            select = itemView.findViewById(R.id.select);
        }
    }

    public interface OnItemClickListener {

        void onSelect(DeviceInfo deviceInfo);

    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
