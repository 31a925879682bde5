/*
 * Feeds a grid of picked images. Unless readOnly is set, the grid ends with one add cell while
 * there are fewer images than maxCount. Each ImageVo's imgType sets how its cell looks and acts:
 * the camera type shows an add icon and forwards taps to onSelect, and URL and file types show the
 * image with a delete icon that calls onDelete(position). In read-only mode each cell shows only
 * its image and opens PhotoViewPagerActivity at that index. The images list is never changed here;
 * add and delete taps are only reported to the listener.
 */
package com.valdetix.mcd.widget.imgpicker;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.image.ImgUtil;
import com.valdetix.mcd.widget.RemoteImageView;
import com.valdetix.mcd.widget.photoview.PhotoViewPagerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 系统照片选择图片适配器
 */
public class ImageSelectedItemAdapter extends BaseAdapter {
    public static final int IMAGE_TYPE_CAMERA = 0;//添加
    public static final int IMAGE_TYPE_URL = 1;//网址
    public static final int IMAGE_TYPE_FILE = 2;//文件路径

    public ImageVo cameraImage;//相机
    /**
     * Holds the constructor's columnHeight: the edge in pixels of each square cell, and the row
     * height used by getGirdViewHeight.
     */
    public int columns;
    public Context context;
    public List<ImageVo> images;
    public OnImageItemClickListener listener;
    public boolean readOnly = false;
    public ArrayList<String> cachedPicPaths; // 大图预览所传的路径数据
    /**
     * The constructors without maxCount set it to 1, so the add cell disappears once one image is
     * present.
     */
    public int maxCount;

    public ImageSelectedItemAdapter(Context context, List<ImageVo> images, int columnHeight) {
        this(context, images, columnHeight, false, 1);
    }

    public ImageSelectedItemAdapter(Context context, List<ImageVo> images, int columnHeight, int maxCount) {
        this(context, images, columnHeight, false, maxCount);
    }

    public ImageSelectedItemAdapter(Context context, List<ImageVo> images, int columnHeight, boolean readOnly) {
        this(context, images, columnHeight, readOnly, 1);
    }

    public ImageSelectedItemAdapter(Context context, @NonNull List<ImageVo> images, int columnHeight, boolean readOnly,
                                    int maxCount) {
        this.context = context;
        this.images = images;
        this.columns = columnHeight;
        this.readOnly = readOnly;
        this.maxCount = maxCount;
        // A single camera-type entry is reused for the add cell, whatever its position.
        cameraImage = ImageVo.fromCamera();
    }

    @Override
    public int getCount() {
        int count = images == null ? 0 : images.size();
        if (readOnly) {
            return count;
        } else if (count < maxCount) {
            return count + 1;
        } else {
            return count;
        }
    }

    @Override
    public Object getItem(int position) {
        // Reads the image list directly, so it covers image cells only; the add cell's position
        // lies past the list.
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 根据item个数获取GridView高度
     */
    public int getGirdViewHeight(int verticalSpacing) {
        int count = getCount();
        int horizontalItemCount = 3;
        // Rounds up: 7 cells give 7/3 = 2 plus 1 for the remainder, so 3 rows and a height of 3 *
        // columns + 2 * verticalSpacing; 0 cells give 0.
        int row = count / horizontalItemCount + (count % horizontalItemCount > 0 ? 1 : 0);
        return row * columns + Math.max(row - 1, 0) * verticalSpacing;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the layout's root params are dropped; the ViewHolder
            // sets square params instead.
            convertView = LayoutInflater.from(context).inflate(R.layout.system_select_image_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImageVo image;
        // getCount adds at most one cell past the list, so any position at or beyond its size is
        // the add cell.
        if (position >= images.size()) {
            image = cameraImage;
        } else {
            image = images.get(position);
        }

        if (readOnly) {
            holder.icon.setVisibility(View.GONE);
            holder.image.setImageUrl(image.getPicPath());
            holder.root.setOnClickListener(clickedView -> openPreview(position, clickedView));
        } else {
            int type = image.getImgType();
            switch (type) {
                case IMAGE_TYPE_CAMERA:
                    // Clears any image a recycled cell still shows.
                    holder.image.setImageUrl("");
                    holder.icon.setBackgroundResource(R.color.transparent);
                    holder.icon.setImageResource(R.drawable.icon_photo);
                    // Removes a delete listener the recycled cell may carry from an image
                    // position.
                    holder.icon.setOnClickListener(null);
                    if (listener != null) {
                        holder.root.setOnClickListener(this::onSelectClick);
                        // Making the icon non-clickable lets a tap on it reach the root's select
                        // listener.
                        holder.icon.setClickable(false);
                    }
                    break;
                case IMAGE_TYPE_URL:
                case IMAGE_TYPE_FILE:
                    holder.image.setImageUrl(image.getPicPath());
                    holder.icon.setBackgroundResource(R.drawable.shape_corner_main_24);
                    holder.icon.setImageResource(R.drawable.icon_delete_black);
                    if (listener != null) {
                        // Stops a recycled add cell's root listener from firing; the delete icon
                        // takes the taps instead.
                        holder.root.setClickable(false);
                        // The position is captured when the cell is bound, and it indexes the
                        // images list passed to onDelete.
                        holder.icon.setOnClickListener(clickedView -> onDeleteClick(position, clickedView));
                    }
                    break;
            }
        }
        return convertView;
    }

    private void openPreview(int position, View clickedView) {
        // The cache is rebuilt from images on each preview, so it always matches the current paths.
        cachedPicPaths = images.stream().map(ImageVo::getPicPath).collect(Collectors.toCollection(ArrayList::new));
        Intent intent = new Intent(context, PhotoViewPagerActivity.class);
        intent.putExtra(PhotoViewPagerActivity.PARAM_PICURLS, cachedPicPaths);
        intent.putExtra(PhotoViewPagerActivity.PARAM_INITPOSITION, position);
        context.startActivity(intent);
    }

    private void onSelectClick(View clickedView) {
        listener.onSelect();
    }

    private void onDeleteClick(int index, View clickedView) {
        listener.onDelete(index);
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder {
        public View root;
        public ImageView icon;
        public RemoteImageView image;

        public ViewHolder(View view) {
            root = view;
            // Width and height both use columns, so every cell is a square of that size.
            root.setLayoutParams(new ViewGroup.LayoutParams(columns, columns));
            icon = (ImageView) root.findViewById(R.id.iv_icon);
            image = (RemoteImageView) root.findViewById(R.id.iv_image);
            image.setDefaultImage(R.color.background);
            // The image's corners are clipped to a 12dp radius, converted to pixels.
            ImgUtil.clipViewCornerByDp(image, PublicUtil.dip2px(12.0F));
        }
    }

    public interface OnImageItemClickListener {
        void onSelect();

        void onDelete(int position);
    }
}
