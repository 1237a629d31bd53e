/*
 * Renders the device list: each DeviceInfo row shows its display name, and its connect and status
 * flags drive the selected state of the row's views. Three tap targets map to three callbacks of
 * OnItemClickListener: the status icon goes to onLightOpen, the more icon to onMoreClick and the
 * row itself to onConnectDevice. The adapter only reports taps. Changing a device's status or
 * connection, and refreshing the rows afterwards, are left to the listener and the caller.
 */
package com.vellenia.shumei.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.shumei.R;
import com.vellenia.shumei.entity.DeviceInfo;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {

    private static final String TAG = "DeviceListAdapter";

    private List<DeviceInfo> mDeviceInfoList;
    private Context mContext;
    private int curposition = 0;

    /**
     * With this constructor the context and list stay null. The inflater then falls back to the
     * parent's context, and no rows appear until refreshList supplies a list.
     */
    public DeviceListAdapter() {
    }

    public DeviceListAdapter(Context mContext, List<DeviceInfo> deviceInfoList) {
        this.mContext = mContext;
        mDeviceInfoList = deviceInfoList;
    }

    /**
     * Only the reference is replaced; no notify call is made here.
     */
    public void refreshList(List<DeviceInfo> deviceInfoList) {
        mDeviceInfoList = deviceInfoList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Uses parent.getContext() when the adapter was built without a context.
        View view = LayoutInflater.from(mContext != null ? mContext : parent.getContext()).inflate(R.layout.adapter_item_device, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        DeviceInfo deviceInfo = mDeviceInfoList.get(position);
        Log.d("ddddddd", "onBindViewHolder: deviceInfo.getReName() = " + deviceInfo.getReName());
        deviceInfo.isYuntai();
        // A renamed label wins; a null or empty reName shows the stock name.
        if (!TextUtils.isEmpty(deviceInfo.getReName())) {
            holder.mDeviceName.setText(deviceInfo.getReName());
        } else {
            holder.mDeviceName.setText(deviceInfo.getName());
        }
        // isStatus drives the selected state of four views together, while isConnect drives only
        // the select icon. For example, status true and connect false highlights the row, the
        // status icon, the more icon and the name, but not the select mark.
        holder.itemRoot.setSelected(deviceInfo.isStatus());
        holder.select.setSelected(deviceInfo.isConnect());
        holder.status.setSelected(deviceInfo.isStatus());
        holder.more.setSelected(deviceInfo.isStatus());
        holder.mDeviceName.setSelected(deviceInfo.isStatus());
        // This handler only reports the tap; isStatus is not flipped here.
        holder.status.setOnClickListener(v -> {
            Log.e(TAG, "onBindViewHolder: 是否要判断已连接？");
            if (onItemClickListener != null) {
                onItemClickListener.onLightOpen(deviceInfo);
            }
        });

        holder.more.setOnClickListener(v -> {
            Log.d("dddd", "onBindViewHolder: " + onItemClickListener);
            if (onItemClickListener != null) {
                onItemClickListener.onMoreClick(deviceInfo);
            }
        });
        // A row tap hands the device to onConnectDevice; no connection state changes inside the
        // adapter.
        holder.itemRoot.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onConnectDevice(deviceInfo);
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

        private LinearLayout itemRoot;

        private TextView mDeviceName;
        private ImageView select;
        private ImageView status;
        private LinearLayout connectDevice_ll;
        private ImageView more;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);

            connectDevice_ll = itemView.findViewById(R.id.connect_device_ll);
            mDeviceName = itemView.findViewById(R.id.deivce_name);
            select = itemView.findViewById(R.id.select);
            status = itemView.findViewById(R.id.device_status);
            more = itemView.findViewById(R.id.iv_more);
        }
    }

    public interface OnItemClickListener {

        void onLightOpen(DeviceInfo deviceInfo);

        void onMoreClick(DeviceInfo deviceInfo);

        void onConnectDevice(DeviceInfo deviceInfo);
    }

    /**
     * Stays null until setOnItemClickListener is called. Every click handler checks it, so taps
     * made before then are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
