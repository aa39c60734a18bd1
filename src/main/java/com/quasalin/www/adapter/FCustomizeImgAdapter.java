/*
 * Backs an image-picker grid. Each path or URL in arrayList is shown with a delete badge, and
 * while there are fewer than five images one extra trailing cell shows an add-picture icon. Taps
 * on a delete badge go to the DeleteImageInter set through myDeleteImage, and a tap on the add
 * cell goes to the IcallImgChoose set through setOnIcallImgChoose. The adapter only reads
 * arrayList, so any change to the images is made by the caller.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quasalin.www.R;

import java.util.ArrayList;

public class FCustomizeImgAdapter extends BaseAdapter{
    private ArrayList<String> arrayList = null;
    private Context context;
    /**
     * Called without a null check from delete-badge clicks, so it must be set before any image
     * cell can be tapped.
     */
    public DeleteImageInter deleteImageInter;
    private IcallImgChoose callImgChoose;

    public void myDeleteImage(DeleteImageInter iDeleteImage){
        deleteImageInter = iDeleteImage;
    }

    public void setOnIcallImgChoose(IcallImgChoose icallImgChoose) {
        callImgChoose = icallImgChoose;
    }

    public FCustomizeImgAdapter(ArrayList<String> arrayList, Context con) {
        this.arrayList = arrayList;
        context = con;
    }

    @Override
    public int getCount() {
        // For 3 images the count is 4 and position 3 is the add cell. For 5 or more images no add
        // cell is added and the count equals the list size.
        return arrayList.size()<5?arrayList.size()+1:arrayList.size();//这里 +1，添加一个添加图片的按钮图像
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {   //这里返回 position即可，从0 开始
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
             if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_mygridview_nonstandard, null);
                viewHolder.item_mygrid_img = (ImageView) convertView.findViewById(R.id.item_mygrid_img);
                 viewHolder.ivDeleteImage = (ImageView) convertView.findViewById(R.id.ivDeleteImage);
                    convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // With fewer than five images, positions below the size are images and the single
            // position equal to the size is the add cell.
            if(arrayList.size()<5){
                if (position < arrayList.size()) {
                    // Disabling the image stops a recycled view that once served as the add cell
                    // from responding to its leftover add-picture click listener.
                    viewHolder.item_mygrid_img.setEnabled(false);
                    String url = arrayList.get(position);
                    Glide.with(context).load(url).into(viewHolder.item_mygrid_img);
                    viewHolder.ivDeleteImage.setVisibility(View.VISIBLE);
                    viewHolder.ivDeleteImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the cell position, which is also the index of that image in
                            // arrayList.
                            deleteImageInter.mydelete(v,position);
                        }
                    });
                } else {
                    viewHolder.item_mygrid_img.setEnabled(true);
                    Glide.with(context).load(R.mipmap.add_picture).into(viewHolder.item_mygrid_img);
                    viewHolder.ivDeleteImage.setVisibility(View.GONE);
                    // Always true here because the count stops at size + 1, so only the add cell
                    // gets the chooser listener.
                    if(position==arrayList.size()){
                        viewHolder.item_mygrid_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // If no chooser callback has been set, the tap does nothing.
                                if(callImgChoose!=null){
                                    callImgChoose.chooseImg();
                                }
                            }
                        });
                    }
                }
            }else {
                // At five or more images, every cell is an image cell with a delete badge.
                viewHolder.item_mygrid_img.setEnabled(false);
                String url = arrayList.get(position);
                viewHolder.ivDeleteImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(url).into(viewHolder.item_mygrid_img);
                viewHolder.ivDeleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteImageInter.mydelete(v,position);
                    }
                });
            }
        return convertView;
    }

    class ViewHolder {
        ImageView item_mygrid_img;
        ImageView ivDeleteImage;
    }
    public interface IcallImgChoose{
        void chooseImg();
    }
    public interface DeleteImageInter{
        void mydelete(View view, int position);
    }

}
