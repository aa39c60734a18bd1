/*
 * Shows the saved delivery addresses in a RecyclerView and passes delete, edit and set-default
 * taps to callbacks the owner registers, along with the row's current layout position. Each row's
 * default checkbox follows the address's isDefault flag unless setDefSelect has set a selection
 * index, which then decides the checkbox for every row. removeData deletes from the shared list
 * and shifts that index so it keeps pointing at the same address.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.MyAdress;

import java.util.ArrayList;

public class ManagementAddressAdapter extends RecyclerView.Adapter<ManagementAddressAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    ArrayList<MyAdress.ResultValue> resultValueList;
    private DelInterFace delInterFace;
    private EditInferface editInferface;
    /**
     * Index of the row forced to show as default; -1 means none is forced, so each row follows its
     * own isDefault flag.
     */
    private int defItem = -1;
    DefaultAdressinterface defaultAdressinterface;

    public ManagementAddressAdapter(ArrayList<MyAdress.ResultValue> resultValueList, Context context) {
        this.resultValueList = resultValueList;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }


    public void myDelInterFaceData(DelInterFace delInterFace) {
        this.delInterFace = delInterFace;
    }
    public void myEditInterFace(EditInferface editInferface){
        this.editInferface=editInferface;
    }

    public void myDefaultAdress(DefaultAdressinterface defaultAdressinterface){
        this.defaultAdressinterface=defaultAdressinterface;
    }

    /**
     * Redraws every row because both the newly selected row and the previously selected one must
     * change their checkbox.
     */
    public void setDefSelect(int pos) {
        this.defItem = pos;
        notifyDataSetChanged();
    }

    /**
     * Keeps defItem on the same address. With defItem 3, removing position 1 makes it 2, removing
     * 3 clears it to -1, and removing 5 leaves it at 3. Only the removed row is notified, so the
     * other rows keep the positions they were bound with.
     */
    public void removeData(int position) {
        resultValueList.remove(position);
        if (position < defItem) {
            defItem--;
        } else if (position == defItem) {
            defItem = -1;
        }
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return resultValueList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(inflater.inflate(R.layout.adress_items,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        String receiverStr = resultValueList.get(position).receiver;
        String cellNumStr = resultValueList.get(position).cellNum;
        String provinceStr = resultValueList.get(position).province;
        String cityStr = resultValueList.get(position).city;
        String areaStr = resultValueList.get(position).area;
        String addressDetailStr = resultValueList.get(position).addressDetail;
        boolean isDefault = resultValueList.get(position).isDefault;
        
        holder.tvUsername.setText(receiverStr);
        holder.tvPhone.setText(cellNumStr);
        holder.tvAdress.setText(provinceStr + "," + cityStr + "," + areaStr + "," + addressDetailStr);
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time instead of the bound one, because rows after a
                // removed item shift without being rebound.
                int pos = holder.getLayoutPosition();
                if (delInterFace!= null) {
                    delInterFace.getPos(pos,v);
                }
            }
        });

        holder.llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                if (editInferface!= null) {
                    editInferface.getEditPos(pos,v);
                }

            }
        });

        // First set from the address's own flag, which decides the checkbox while no selection
        // index is set.
        if (isDefault) {
            holder.tvCheckBoxDefaultAdress.setBackgroundResource(R.mipmap.chex_on2);
        }else{
            holder.tvCheckBoxDefaultAdress.setBackgroundResource(R.mipmap.chex_nm);
        }
        holder.tvCheckBoxDefaultAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                // Passes the address id along with the position, so the owner knows which address
                // was tapped and not just its index. Unlike delete and edit, this callback is not
                // checked for null, so it must be registered through myDefaultAdress before rows
                // are tapped.
                defaultAdressinterface.getCheck(pos,  v,resultValueList.get(pos).addressId);
            }
        });
        
        // When a selection index is set it overrides isDefault: only the row at defItem shows as
        // checked and every other row shows as unchecked.
        if (defItem != -1){
            if (defItem == position){
                holder.tvCheckBoxDefaultAdress.setBackgroundResource(R.mipmap.chex_on2);
            }else{
                holder.tvCheckBoxDefaultAdress.setBackgroundResource(R.mipmap.chex_nm);

            }
        }
    }


    /**
     * Looks up each row's child views once, when the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvUsername;public TextView tvPhone;
       public TextView tvAdress;
        public TextView tvCheckBoxDefaultAdress;
        public LinearLayout llEdit,llDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvUsername=(TextView)itemView.findViewById(R.id.tvUsername);
            tvPhone=(TextView)itemView.findViewById(R.id.tvPhone);
            tvAdress=(TextView)itemView.findViewById(R.id.tvAdress);
            tvCheckBoxDefaultAdress=(TextView)itemView.findViewById(R.id.tvCheckBoxDefaultAdress);
            llEdit=(LinearLayout)itemView.findViewById(R.id.llEdit);
            llDelete=(LinearLayout)itemView.findViewById(R.id.llDelete);


        }

    }
    public interface EditInferface {
        void getEditPos(int pos, View view);
    }
    public interface DelInterFace {
        void getPos(int pos, View view);
    }

    public interface DefaultAdressinterface {
        void getCheck(int pos, View view,String itemId);
    }
}
