/*
 * Shows the effects supplied by SpecialEfficiencyManager, which provides both the items and a type
 * that picks one of two selection slots. curposition holds the selection for type 0 and
 * curposition1 for any other type. Both are seeded from the static Constant.FX1_MODE and FX2_MODE,
 * and each click writes them back, so the choice outlives this adapter instance. A click in one
 * type sets the other slot to -1, so after any click at most one slot names a row. setType changes
 * the manager's type and rebinds, so the highlight follows the slot of the new type.
 */
package com.vellenia.shumei.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.shumei.R;
import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.entity.SpecialEfficiencyInfo;
import com.vellenia.shumei.entity.SpecialEfficiencyManager;

public class SpecialEfficiencyAdapter extends RecyclerView.Adapter<SpecialEfficiencyAdapter.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private final Context mContext;
    private final SpecialEfficiencyManager mSpecialEfficiencyManager;
    /**
     * Copied once when the adapter is built; later changes to the statics by other code are not
     * read back.
     */
    int curposition =  Constant.FX1_MODE;
    int curposition1 = Constant.FX2_MODE;

    public SpecialEfficiencyAdapter(Context context, SpecialEfficiencyManager specialEfficiencyManager) {
        this.mContext = context;
        this.mSpecialEfficiencyManager = specialEfficiencyManager;
    }


    @Override
    public SpecialEfficiencyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_special_efficiency, parent, false);
        return new SpecialEfficiencyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows come from the manager by index, and getItemCount uses the size of the manager's
        // list, so the two must agree.
        SpecialEfficiencyInfo specialEfficiencyInfo = mSpecialEfficiencyManager.getSpecialEfficiency(position);
        holder.mIvSEIcon.setImageResource(specialEfficiencyInfo.getDraw_id());
        holder.mTvSEName.setText(specialEfficiencyInfo.getName());

        if(mSpecialEfficiencyManager.getType()==0){
            holder.fx_ll.setSelected(curposition == position);
        }else {
            holder.fx_ll.setSelected(curposition1 == position);
        }
        holder.itemView.setOnClickListener(v -> {
            Log.d("dddd", "onBindViewHolder: ");
            if(mSpecialEfficiencyManager.getType()==0){
                // Example: tapping row 3 in type 0 sets curposition to 3 and curposition1 to -1;
                // the statics become 3 and -1, and switching to the other type then shows no
                // highlighted row.
                curposition  = position;
                curposition1 = -1;
            }else {
                curposition1  = position;
                curposition = -1;
            }
            // The listener runs before the statics are updated and the rows rebound, so it cannot
            // read the new values from Constant.
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(position);
            }
            Constant.FX1_MODE = curposition;
            Constant.FX2_MODE =curposition1;
            // Rebinds every row so the previous highlight is cleared.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        if (mSpecialEfficiencyManager != null) {
            return mSpecialEfficiencyManager.getSpecialEfficiencyList().size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id describes a slot, not a particular effect.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvSEIcon;
        private TextView mTvSEName;
        private ConstraintLayout fx_ll;
        public ViewHolder(View itemView) {
            super(itemView);
            fx_ll = itemView.findViewById(R.id.fx_ll);
            mIvSEIcon = itemView.findViewById(R.id.iv_special_efficiency);
            mTvSEName = itemView.findViewById(R.id.tv_special_efficiency);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    /**
     * The rebind is needed because the selected row is read from a different slot once the type
     * changes.
     */
    public void setType(int type){
        mSpecialEfficiencyManager.setType(type);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
