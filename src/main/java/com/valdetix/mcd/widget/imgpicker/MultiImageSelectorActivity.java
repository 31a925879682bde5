/*
 * Lets the user pick one or more local images from the media store and returns their file paths to
 * the caller. onCreate reads the limits and preselected paths, builds the grid and folder list,
 * then loads images, and loads them again once read permission is granted. loadImages fills
 * allImages newest first and groups them into folders by parent directory, and the grid shows
 * either all images or one folder. Taps toggle paths in resultList, which the grid reads when
 * binding checkmarks and the commit button reads for its count, and finishWithResult hands a copy
 * back.
 */
package com.valdetix.mcd.widget.imgpicker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.valdetix.app.R;
import com.valdetix.mcd.util.PermissionUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统相册图片选择
 * 入参: max_select_count 最多选几张(默认9), select_count_mode 0 单选 / 1 多选(默认多选),
 * default_list 已选中的图片路径。
 * 结果: RESULT_OK, select_result 选中图片的文件路径(ArrayList&lt;String&gt;)。返回键/左上角返回为 RESULT_CANCELED。
 */
public class MultiImageSelectorActivity extends AppBaseAct {

    /** 最大图片选择数量, int */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** 图片选择模式, int, 默认多选 */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /** 默认选择的图片路径, ArrayList&lt;String&gt; */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /** 选择结果, ArrayList&lt;String&gt; */
    public static final String EXTRA_RESULT = "select_result";

    /** 单选 */
    public static final int MODE_SINGLE = 0;
    /** 多选 */
    public static final int MODE_MULTI = 1;

    /**
     * Used both when the intent lacks a count and as the starting value of maxCount.
     */
    public static final int DEFAULT_SELECT_COUNT = 9;

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.btn_commit)
    public Button btn_commit;
    @BindView(R.id.gv_images)
    public GridView gv_images;
    @BindView(R.id.lv_folder)
    public ListView lv_folder;
    @BindView(R.id.tv_category)
    public TextView tv_category;

    /**
     * Set from the intent in onCreate and kept at least 1, so the cap check in onImageItemClick
     * always allows one selection.
     */
    public int maxCount = DEFAULT_SELECT_COUNT;
    public int mode = MODE_MULTI;
    /** 已选中的图片路径, 按选择顺序 */
    public ArrayList<String> resultList = new ArrayList<>();
    /** 全部图片, 新的在前 */
    public List<Image> allImages = new ArrayList<>();
    /** 按父目录分组的文件夹 */
    public List<Folder> folders = new ArrayList<>();

    public ImageGridAdapter imageAdapter;
    public FolderAdapter folderAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_selector);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, DEFAULT_SELECT_COUNT);
        // A count of 0 or below becomes 1, e.g. an extra of -3 still lets one image be picked.
        if (maxCount < 1) {
            maxCount = 1;
        }
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        ArrayList<String> defaultList = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        // Preselected paths are kept only in multi mode; single mode starts empty and returns the
        // one image tapped.
        if (mode == MODE_MULTI && defaultList != null) {
            for (String path : defaultList) {
                // Empty and repeated paths are skipped and filling stops at maxCount, so with a
                // limit of 2 the list [a, a, "", b, c] becomes [a, b].
                if (!TextUtils.isEmpty(path) && !resultList.contains(path) && resultList.size() < maxCount) {
                    resultList.add(path);
                }
            }
        }
        // initView must run before loadImages because loadImages writes into the adapters that
        // initView creates.
        initView();
        loadImages();
        // 没有读取权限时只能看到本应用的图片: 请求权限, 授权后重新读取
        PermissionUtil.verifyReadStoragePermissions(this, "选择相册图片");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; on success the media store is queried again and
        // both lists are rebuilt from scratch.
        if (requestCode == PermissionUtil.REQUEST_CODE_READ_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    public final void initView() {
        navigationBar.setLeftButtonClickListener(this::onBackClick);
        btn_commit.setOnClickListener(this::onCommitClick);
        // 单选时点图片即返回, 不需要完成按钮
        btn_commit.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        // Sets the initial text and enabled state, which already reflect any preselected paths.
        updateCommitButton();

        imageAdapter = new ImageGridAdapter();
        gv_images.setAdapter(imageAdapter);
        gv_images.setOnItemClickListener(this::onImageItemClick);

        folderAdapter = new FolderAdapter(mContext);
        lv_folder.setAdapter(folderAdapter);
        lv_folder.setOnItemClickListener(this::onFolderItemClick);
        tv_category.setOnClickListener(this::onCategoryClick);
    }

    /**
     * 读取媒体库中的图片(新的在前), 按父目录分组
     */
    public final void loadImages() {
        // Both lists are cleared first so that a second call after a permission grant replaces the
        // data instead of appending to it.
        allImages.clear();
        folders.clear();
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                int timeIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                // If the path column is missing the loop never runs and the picker shows no
                // images.
                while (pathIndex >= 0 && cursor.moveToNext()) {
                    String path = cursor.getString(pathIndex);
                    // 媒体库里有记录但文件已不存在的跳过
                    if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
                        continue;
                    }
                    // A missing or empty display name falls back to the last path segment, e.g.
                    // /sdcard/DCIM/a.jpg gives a.jpg.
                    String name = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
                    if (TextUtils.isEmpty(name)) {
                        name = new File(path).getName();
                    }
                    // A missing date column gives time 0, which sorts such images last.
                    long time = timeIndex >= 0 ? cursor.getLong(timeIndex) : 0;
                    allImages.add(new Image(path, name, time));
                }
            }
        } catch (RuntimeException e) {
            // 没有读取权限等: 按没有图片处理
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // 查询已按时间倒序, 这里再稳定排序一次, 不依赖提供方是否支持排序
        Collections.sort(allImages, (a, b) -> Long.compare(b.time, a.time));

        // LinkedHashMap keeps folders in the order their first image appears, and since allImages
        // is newest first, folders come out ordered by their newest image.
        Map<String, Folder> folderMap = new LinkedHashMap<>();
        for (Image image : allImages) {
            File parent = new File(image.path).getParentFile();
            // A path without a parent directory is left out of every folder but still appears
            // under all images.
            if (parent == null) {
                continue;
            }
            String folderPath = parent.getAbsolutePath();
            Folder folder = folderMap.get(folderPath);
            if (folder == null) {
                // 第一张即最新的一张, 作封面
                folder = new Folder(parent.getName(), folderPath, image);
                folderMap.put(folderPath, folder);
            }
            // The cover image is also added here, so each folder's list holds all of its images in
            // newest-first order.
            folder.images.add(image);
        }
        folders.addAll(folderMap.values());

        // Index 0 is selected and the grid shows allImages, so a folder chosen before a reload is
        // reset to all images.
        folderAdapter.setData(folders);
        folderAdapter.setSelectIndex(0);
        tv_category.setText("所有图片");
        imageAdapter.setData(allImages);
        // An empty result, including one from a failed query, is reported with a toast.
        if (allImages.isEmpty()) {
            PublicUtil.initToast(mContext, "没有找到图片");
        }
    }

    /**
     * 完成按钮: 完成(n/max), 未选时不可点
     */
    public final void updateCommitButton() {
        // With nothing selected the button is dimmed and disabled; otherwise it shows count and
        // limit, e.g. 3 of 9 gives 完成(3/9).
        if (resultList.isEmpty()) {
            btn_commit.setText("完成");
            btn_commit.setEnabled(false);
            btn_commit.setAlpha(0.5f);
        } else {
            btn_commit.setText("完成(" + resultList.size() + "/" + maxCount + ")");
            btn_commit.setEnabled(true);
            btn_commit.setAlpha(1f);
        }
    }

    private void onImageItemClick(AdapterView<?> parent, View view, int position, long id) {
        Image image = imageAdapter.getItem(position);
        // In single mode a tap replaces any selection with this path and finishes at once.
        if (mode == MODE_SINGLE) {
            resultList.clear();
            resultList.add(image.path);
            finishWithResult();
            return;
        }
        // A tap on a selected image deselects it; the contains check keeps the list free of
        // duplicates.
        if (resultList.contains(image.path)) {
            resultList.remove(image.path);
        } else {
            // At the limit a new selection is refused with a toast and nothing is redrawn, while
            // deselecting stays allowed.
            if (resultList.size() >= maxCount) {
                PublicUtil.initToast(mContext, "最多只能选择" + maxCount + "张图片");
                return;
            }
            resultList.add(image.path);
        }
        // The grid is redrawn because each cell reads resultList when it binds its checkmark and
        // dimming.
        imageAdapter.notifyDataSetChanged();
        updateCommitButton();
    }

    private void onFolderItemClick(AdapterView<?> parent, View view, int position, long id) {
        folderAdapter.setSelectIndex(position);
        Folder folder = folderAdapter.getItem(position);
        // 位置0为所有图片
        if (folder == null) {
            tv_category.setText("所有图片");
            imageAdapter.setData(allImages);
        } else {
            tv_category.setText(folder.name);
            imageAdapter.setData(folder.images);
        }
        // The grid scrolls back to the top of the new data, and the folder list closes after a
        // choice.
        gv_images.setSelection(0);
        lv_folder.setVisibility(View.GONE);
    }

    private void onCategoryClick(View v) {
        // Toggles the folder list; onBackPressed also closes it while it is open.
        lv_folder.setVisibility(lv_folder.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void onCommitClick(View v) {
        // The disabled button already blocks the click, and this check keeps an empty result from
        // being returned.
        if (resultList.isEmpty()) {
            return;
        }
        finishWithResult();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // 文件夹列表打开时先关列表
        if (lv_folder.getVisibility() == View.VISIBLE) {
            lv_folder.setVisibility(View.GONE);
            return;
        }
        // The cancel result is set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_CANCELED with no data.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    public final void finishWithResult() {
        Intent data = new Intent();
        // A new list is sent so the returned result does not share resultList.
        data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(resultList));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 图片网格, 多选时右上角显示选中标记
     */
    public class ImageGridAdapter extends BaseAdapter {

        /**
         * Points at either allImages or one folder's images list; setData keeps that reference
         * rather than copying it.
         */
        public List<Image> images = new ArrayList<>();
        public int itemSize;

        /**
         * Computes a square cell size from the screen width: three columns share the width left
         * after the gap allowance, e.g. 1080 px minus a dip2px(4) of 12 px gives 356 px, and the
         * floor of 1 keeps the size positive on very narrow screens.
         */
        public ImageGridAdapter() {
            // 3列, 列间距2dp
            itemSize = Math.max(1, (getResources().getDisplayMetrics().widthPixels - PublicUtil.dip2px(4)) / 3);
        }

        public void setData(List<Image> images) {
            // A null list becomes an empty one so getCount never dereferences null.
            this.images = images == null ? new ArrayList<>() : images;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Image getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New cells get a ViewHolder stored as their tag; recycled cells reuse it, so the view
            // lookups run once per cell.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_image, parent, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bind(getItem(position));
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageView checkmark;

            public ViewHolder(View view) {
                image = (ImageView) view.findViewById(R.id.image);
                checkmark = (ImageView) view.findViewById(R.id.checkmark);
                // 正方形格子
                view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                view.setTag(this);
            }

            public void bind(Image data) {
                // Multi mode shows a checkbox on each cell and dims a selected image to 60 percent
                // opacity; single mode hides the box and resets the alpha, since recycled cells
                // may still carry the dimmed state.
                if (mode == MODE_MULTI) {
                    checkmark.setVisibility(View.VISIBLE);
                    boolean selected = resultList.contains(data.path);
                    checkmark.setImageResource(selected ? R.drawable.icon_checkbox_checked : R.drawable.icon_checkbox);
                    image.setAlpha(selected ? 0.6f : 1f);
                } else {
                    checkmark.setVisibility(View.GONE);
                    image.setAlpha(1f);
                }
                // Each file is decoded at the cell size and center-cropped to a square, with the
                // same drawable shown while loading and on failure.
                Picasso.with(mContext)
                        .load(new File(data.path))
                        .placeholder(R.drawable.default_error)
                        .error(R.drawable.default_error)
                        .resize(itemSize, itemSize)
                        .centerCrop()
                        .into(image);
            }
        }
    }
}
