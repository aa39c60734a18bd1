/*
 * Backs a photo grid that holds up to five image URLs plus a trailing add tile. getCount adds one
 * extra cell while fewer than five images exist, and getView draws that last cell as the add tile.
 * Image cells show a delete icon that reports the image index to deleteImageInter. The add tile
 * calls callImgChoose. Both callbacks are set after construction, and deleteImageInter must be
 * registered before any delete icon is tapped because it is called without a check. The images
 * list is used by reference, so the owner changes the grid by editing that list and rebinding.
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

public class BCustomereImgAdapter extends BaseAdapter {
    private IcallImgChoose callImgChoose;
    private ArrayList<String> imagesList;
    private Context context;

    public void myDeleteImage(DeleteImageInter deleteImageInter) {
        this.deleteImageInter=deleteImageInter;
    }
    public DeleteImageInter deleteImageInter;
    public void setOnIcallImgChoose(IcallImgChoose chooseImg) {
        this.callImgChoose = chooseImg;
    }

    public  interface  IcallImgChoose{
        void  chooseImg();
    }
    public BCustomereImgAdapter(ArrayList<String> images, Context context) {
        this.imagesList = images;
        this.context = context;

    }

    public  interface DeleteImageInter{
        void mydelete(View view,int position);
    }
    //返回总的加号的数量
    @Override
    public int getCount() {
        // Fewer than five images get one extra add cell; for example, 3 images give 4 cells, and 5
        // or 6 images give 5 or 6 cells with no add tile.
        return imagesList.size()<5?imagesList.size()+1:imagesList.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the URL.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mygridview_evaluate, null);
            viewHolder.item_mygrid_img = (ImageView) convertView.findViewById(R.id.item_mygrid_img);
            viewHolder.ivDeleteImage= (ImageView) convertView.findViewById(R.id.ivDeleteImage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
       if (imagesList.size()<5) {
           //如果小于图片总数
           if (position < imagesList.size()) {
               // The enabled state and the delete icon visibility are set on every branch because
               // a recycled cell may have been an image cell or the add tile before.
               viewHolder.item_mygrid_img.setEnabled(false);
               String url = imagesList.get(position);
               Glide.with(context).load(url).into(viewHolder.item_mygrid_img);
               viewHolder.ivDeleteImage.setVisibility(View.VISIBLE);
               viewHolder.ivDeleteImage.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // position is the index into imagesList of the image to delete.
                       deleteImageInter.mydelete(v, position);//回调删除系列图片
                   }
               });

           } else {
               // This branch is only reached at position == imagesList.size(), the single extra
               // cell that getCount adds.
               viewHolder.item_mygrid_img.setEnabled(true);
               //显示添加按钮


                   Glide.with(context).load(R.mipmap.add_picture).into(viewHolder.item_mygrid_img);
                   viewHolder.ivDeleteImage.setVisibility(View.GONE);


               if (position == imagesList.size()) {
                   viewHolder.item_mygrid_img.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {//回到新增图片按钮的时间回调
                           if (callImgChoose != null) {
                               callImgChoose.chooseImg();
                           }
                       }
                   });
               }
           }
       }else {
           // At five or more images there is no add tile, so every position maps directly to an
           // image URL.
           viewHolder.item_mygrid_img.setEnabled(false);
           String url = imagesList.get(position);
           viewHolder.ivDeleteImage.setVisibility(View.VISIBLE);
           Glide.with(context).load(url).into(viewHolder.item_mygrid_img);
           viewHolder.ivDeleteImage.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   deleteImageInter.mydelete(v, position);
               }
           });

       }
        return convertView;
    }

    class ViewHolder {
        ImageView item_mygrid_img,ivDeleteImage;

    }
}
