/*
 * Backs the folder list of an image picker. Row 0 is an "all images" entry, and each later row is
 * one Folder, shifted down by one. getView reuses rows through a ViewHolder stored in the view
 * tag. It fills row 0 from the summed image counts and the first folder's cover, and shows the
 * indicator only on the row at selectIndex. setData and setSelectIndex refresh the list with
 * notifyDataSetChanged.
 */
package com.valdetix.mcd.widget.imgpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdetix.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * setData only assigns non-empty lists and clears otherwise, so this stays non-null.
     */
    public List<Folder> folders = new ArrayList<>();
    public int coverSize;
    /**
     * Counts in adapter positions, so 0 selects the "all images" row, not the first folder.
     */
    public int selectIndex = 0;

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        coverSize = this.context.getResources().getDimensionPixelOffset(R.dimen.folder_cover_size);
    }

    /**
     * Folders holding 3 and 5 images give 8, which row 0 shows as its size.
     */
    public final int getTotalImageCount() {
        int count = 0;
        if (folders != null && folders.size() > 0) {
            for (Folder folder : folders) {
                count += folder.images.size();
            }
        }
        return count;
    }

    public void setData(List<Folder> folders) {
        if (folders != null && folders.size() > 0) {
            // Kept by reference, so the adapter reads the caller's list directly.
            this.folders = folders;
        } else {
            // Clears whatever list is held, which may be one a caller passed in earlier.
            this.folders.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra row is "all images", so even with no folders the count is 1.
        return folders.size() + 1;
    }

    @Override
    public Folder getItem(int position) {
        if (position == 0) {
            // Row 0 has no Folder of its own, so callers must expect null here.
            return null;
        }
        // Position 3 maps to folders.get(2).
        return folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_folder, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // The ViewHolder constructor stored itself as the tag when the row was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {

            //特殊处理第一个，它是所有Folder的数据集合，所以只需要取第一个的cover当作封面即可。
            if (position == 0) {
                holder.name.setText("所有图片");
                holder.size.setText(getTotalImageCount() + "张");
                // Skipped with no folders, since there is no first cover to show.
                if (folders.size() > 0) {
                    Folder f = folders.get(0);
                    RequestCreator creator = Picasso.with(context)
                            .load(new File(f.cover.path))
                            .error(R.drawable.default_error);
                    // Covers are decoded to a square of coverSize pixels, from
                    // R.dimen.folder_cover_size, and center-cropped.
                    creator.resize(coverSize, coverSize)
                            .centerCrop()
                            .into(holder.cover);
                }
            } else {
                holder.bind(getItem(position));
            }

            // Both branches set visibility because a recycled row may still show the indicator
            // from another position; INVISIBLE keeps its space so rows stay aligned.
            if (selectIndex == position) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView cover;
        public TextView name;
        public TextView size;
        public ImageView indicator;

        public ViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.cover);
            name = (TextView) view.findViewById(R.id.name);
            size = (TextView) view.findViewById(R.id.size);
            indicator = (ImageView) view.findViewById(R.id.indicator);
            view.setTag(this);
        }

        public void bind(Folder folder) {
            name.setText(folder.name);
            size.setText(folder.images.size() + "张");
            RequestCreator creator = Picasso.with(FolderAdapter.this.context)
                    .load(new File(folder.cover.path))
                    .placeholder(R.drawable.default_error);
            creator.resize(coverSize, coverSize)
                    .centerCrop()
                    .into(cover);
        }

    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int i) {
        // Returning early skips a redundant list refresh when the selection does not change.
        if (selectIndex == i)
            return;
        selectIndex = i;
        notifyDataSetChanged();
    }
}
