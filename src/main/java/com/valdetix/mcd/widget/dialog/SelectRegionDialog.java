/*
 * A bottom-anchored dialog that lets the user pick a province, then a city, then an area, each
 * level shown as a tab over one shared ListView. showLevel sets the current level and asks the
 * matching load method for data. That method reuses a cached non-empty list, or shows the loader
 * and sends a web request whose reply reaches ResponseHandler, which stores the list and calls the
 * matching apply method. Each apply method marks the item whose id equals the stored id and
 * refreshes the list only while its level is still shown. Clicking a row stores that id, clears
 * lower levels when it changed, and moves to the next level. The confirm button needs all three
 * ids to be non-"0".
 */
package com.valdetix.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseCheckedItemVo;
import com.valdetix.mcd.vo.member.RegionAreaItemVo;
import com.valdetix.mcd.vo.member.RegionAreaListVo;
import com.valdetix.mcd.vo.member.RegionCityItemVo;
import com.valdetix.mcd.vo.member.RegionCityListVo;
import com.valdetix.mcd.vo.member.RegionProvinceItemVo;
import com.valdetix.mcd.vo.member.RegionProvinceListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectRegionDialog extends Dialog {

    /**
     * Level numbers stored in level and switched on throughout; clearLevelsBelow relies on their
     * order 1 < 2 < 3 through its <= comparisons.
     */
    private static final int REGION_LEVEL_PROVINCE = 1;
    private static final int REGION_LEVEL_CITY = 2;
    private static final int REGION_LEVEL_AREA = 3;

    // 请求码
    private static final int REQ_GRID_PROVINCE = 1;
    /**
     * ResponseHandler dispatches replies by comparing msg.what against these codes, which are
     * passed to WebServicePool.doRequest.
     */
    private static final int REQ_GRID_CITY = 2;
    private static final int REQ_GRID_AREA = 3;


    /**
     * Used for toasts and for inflating adapter rows.
     */
    public Context context;


    /* 等级目前只定义了省、市、区 */
    public int level = 1;


    /**
     * Ids of the current selection, where "0" means nothing is chosen at that level;
     * StringUtil.isZero and isNotZero test for it, and reset and clearLevelsBelow restore it.
     */
    public String provinceId = "0";
    public String cityId = "0";
    public String areaId = "0";



    @BindView(R.id.iv_close)
    public ImageView iv_close;


    /**
     * Each level has a tab row (rl_), a label showing the chosen name (tv_), and a marker (iv_)
     * that showLevel makes visible only for the level currently shown.
     */
    @BindView(R.id.rl_province)
    public RelativeLayout rl_province;
    @BindView(R.id.tv_province)
    public TextView tv_province;
    @BindView(R.id.iv_province)
    public ImageView iv_province;

    @BindView(R.id.rl_city)
    public RelativeLayout rl_city;
    @BindView(R.id.tv_city)
    public TextView tv_city;
    @BindView(R.id.iv_city)
    public ImageView iv_city;

    @BindView(R.id.rl_area)
    public RelativeLayout rl_area;
    @BindView(R.id.tv_area)
    public TextView tv_area;
    @BindView(R.id.iv_area)
    public ImageView iv_area;

    /**
     * A single list for all three levels; refreshList swaps the adapter's items to whichever level
     * is current.
     */
    @BindView(R.id.ll_region_list)
    public ListView ll_regionList;

    /**
     * Shown before each request and hidden when a reply is handled; on a failed reply it switches
     * to an error state whose retry callback reloads that level.
     */
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;


    @BindView(R.id.btn_sure)
    public Button btn_sure;


    /**
     * Last server replies, null until the first reply arrives; clearLevelsBelow sets cityList and
     * areaList back to null so the next load fetches them again for the new parent id.
     */
    public RegionProvinceListVo provinceList;
    public RegionCityListVo cityList;
    public RegionAreaListVo areaList;



    public RegionAdapter adapter;


    // 接口返回处理
    public ResponseHandler handler;

    // Handlers of the latest city and area requests; replies delivered to any other handler are
    // ignored.
    private ResponseHandler cityHandler;
    private ResponseHandler areaHandler;


    /**
     * Receives the result from onSureClick2; when it is null, confirming only hides the dialog.
     */
    public OnRegionPickerSureListener sureListener;



    /**
     * Views are not bound yet here; binding and setup happen in onCreate.
     */
    public SelectRegionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }



    /**
     * Runs from onCreate after binding. The handler and adapter must exist before showLevel,
     * because loadProvinces passes handler and the apply methods call refreshList. When level is
     * 3, showLevel(3) loads areas, and provinces and cities are also loaded so their tab labels
     * pick up the stored names. Because level stays 3, their apply methods skip the list refresh.
     */
    public final void initViews() {
        this.handler = new ResponseHandler();

        this.setupAdapter();

        rl_province.setOnClickListener(v -> onProvinceTabClick(v));
        rl_city.setOnClickListener(v -> onCityTabClick(v));
        rl_area.setOnClickListener(v -> onAreaTabClick(v));

        iv_close.setOnClickListener(v -> onCloseClick(v));
        btn_sure.setOnClickListener(v -> onSureClick2(v));



        this.showLevel(this.level);


        // Only setRegionSelectedData sets level to 3 before this point, so this branch pre-fills a
        // selection passed in from outside.
        if (level == 3) {
            // 如果外界传入了的是省市区，那么要初始化请求数据
            rl_province.setVisibility(View.VISIBLE);
            rl_city.setVisibility(View.VISIBLE);
            this.loadProvinces();
            this.loadCities();
        }

    }








    /**
     * 点击标签之后显示不同的等级列表
     * @param view
     */
    private void onProvinceTabClick(View view) {
        showLevel(REGION_LEVEL_PROVINCE)  ;
    }

    private void onCityTabClick(View view) {
        showLevel(REGION_LEVEL_CITY);
    }

    private void onAreaTabClick(View view) {
        showLevel(REGION_LEVEL_AREA);
    }






    /**
     * hide() keeps the dialog object and its cached lists and ids, so showing it again restores
     * the same state.
     */
    private void onCloseClick(View view) {
        this.hide();

    }





    /**
     * level is assigned before loading because the apply methods refresh the list only when level
     * matches their own level. This method only shows the city and area rows; they are hidden
     * again by clearLevelsBelow. A value outside 1 to 3 just clears all markers and sets level.
     */
    public final void showLevel(int targetLevel) {

        // 首先隐藏所有等级的选中标记
        iv_province.setVisibility(View.GONE);
        iv_city.setVisibility(View.GONE);
        iv_area.setVisibility(View.GONE);



        // 赋值一下level
        this.level = targetLevel;



        switch (targetLevel) {
            case REGION_LEVEL_PROVINCE:
                iv_province.setVisibility(View.VISIBLE);
                this.loadProvinces();
                break;

                case REGION_LEVEL_CITY:
                    rl_city.setVisibility(View.VISIBLE);
                    iv_city.setVisibility(View.VISIBLE);
                    this.loadCities();
                    break;

                    case REGION_LEVEL_AREA:
                        rl_area.setVisibility(View.VISIBLE);
                        iv_area.setVisibility(View.VISIBLE);
                        this.loadAreas();
                        break;

        }
    }






    /**
     * checkIndex -1 means no item is checked, so the list is not scrolled. For example, index 4
     * scrolls smoothly to the fifth row.
     */
    public final <T extends BaseCheckedItemVo> void refreshList(List<T> dataList, int checkIndex) {
        adapter.setItems(dataList);

        // 更新完数据必须立马调用Adapter的这个方法才能显示出最新的列表
        adapter.notifyDataSetChanged();

        // 有选中项时，滚动到选中项的位置
        if (checkIndex > -1) {
            ll_regionList.smoothScrollToPosition(checkIndex);
        }

    }

    /**
     * A retFlag other than 1 counts as a failed request and shows the retry state. Otherwise the
     * stored id is matched against the list. For example, with ids "11","12","13" and provinceId
     * "12", the second item is checked, tv_province gets its label, checkedIndex becomes 1 and the
     * list scrolls there.
     */
    public final void applyProvinceResult() {
        // 当且仅当数据请求成功，并且当前等级是省份的时候，更新列表数据

        if (provinceList.getRetFlag() != 1) {
            loadData.showError();
            loadData.setInterfaceRef(() -> {
                this.reloadProvinces();
            });
            return ;
        }

        if (StringUtil.isNotZero(provinceId)) {
            // 已有选中的省份id时，需要处理回显
            provinceList.getProvinceList().stream().forEach(item -> checkProvince(item));
        }


        // A province reply that arrives while another level is shown must not replace that level's
        // rows in the shared list, so only the checks and the label are updated.
        if (level == REGION_LEVEL_PROVINCE) {
            int checkedIndex = -1;
            for (int index = 0 ; index < provinceList.getProvinceList().size() ; index ++) {
                if (provinceList.getProvinceList().get(index).isChecked()) {

                    checkedIndex = index;
                    break;
                }
            }

            refreshList(provinceList.getProvinceList(), checkedIndex);
        }
    }

    /**
     * Same flow as applyProvinceResult, applied to cityList and cityId; a failed reply offers a
     * retry through reloadCities.
     */
    public final void applyCityResult() {
        // 当且仅当数据请求成功，并且当前等级是城市的时候，更新列表数据

        if (cityList.getRetFlag() != 1) {
            loadData.showError();
            loadData.setInterfaceRef(() -> {
                this.reloadCities();
            });
            return ;
        }

        if (StringUtil.isNotZero(cityId)) {
            // 已有选中的cityId时，需要处理默认回显
            cityList.getCityList().stream().forEach((item) -> checkCity(item));
        }

        if (level == REGION_LEVEL_CITY) {
            int checkedIndex = -1;
            for (int index = 0 ; index < cityList.getCityList().size() ; index ++) {
                if (cityList.getCityList().get(index).isChecked()) {

                    checkedIndex = index;
                    break;
                }
            }

            refreshList(cityList.getCityList(), checkedIndex);
        }

    }

    /**
     * Same flow as applyProvinceResult, applied to areaList and areaId; a failed reply offers a
     * retry through reloadAreas.
     */
    public final void applyAreaResult() {
        // 当且仅当数据请求成功，并且当前等级是区的时候，更新列表数据

        if (areaList.getRetFlag() != 1) {
            loadData.showError();
            loadData.setInterfaceRef(() -> {
                this.reloadAreas();
            });
            return ;
        }

        if (StringUtil.isNotZero(areaId)) {
            areaList.getAreaList().stream().forEach(item -> checkArea(item));
        }

        if (level == REGION_LEVEL_AREA) {
            int checkedIndex = -1;
            for (int index = 0 ; index < areaList.getAreaList().size() ; index ++) {
                if (areaList.getAreaList().get(index).isChecked()) {
                    checkedIndex = index;
                    break;
                }
            }

            refreshList(areaList.getAreaList(), checkedIndex);
        }
    }

    /**
     * The checks run in order province, city, area, so the toast names the highest missing level.
     * A failed check returns without hiding the dialog. Once all three ids are set, the dialog
     * hides whether or not a listener is registered.
     */
    private void onSureClick2(View view) {
        // 确定，回调listener的方法，让外界去处理选择行政区域的结果
        // 省、市、区都必须选择

        if (StringUtil.isZero(provinceId)) {
            PublicUtil.initToast(context, "请选择省份");
            return ;
        }

        if (StringUtil.isZero(cityId)) {
            PublicUtil.initToast(context, "请选择城市");
            return ;
        }

        if (StringUtil.isZero(areaId)) {
            PublicUtil.initToast(context, "请选择区县");
            return ;
        }

        if (sureListener != null) {

            // Even with all ids set, a cached list can be null while a request is pending or after
            // clearLevelsBelow, so names cannot be looked up yet.
            if (provinceList == null || cityList == null || areaList == null) {
                PublicUtil.initToast(context, "数据加载中，请稍候");
                return ;
            }

            // 拼接选中的省、市、区名称
            String text = provinceList.getProvinceList().stream().filter(item -> this.isProvinceSelected(item))
                    .map(RegionProvinceItemVo::getProvince).findFirst().orElse("");

            text += cityList.getCityList().stream().filter(item -> this.isCitySelected(item))
                    .map(RegionCityItemVo::getCity).findFirst().orElse("");

            text += areaList.getAreaList().stream().filter(item -> this.isAreaSelected(item))
                    .map(RegionAreaItemVo::getArea).findFirst().orElse("");



            sureListener.onSureClick(text, provinceId, cityId, areaId);
        }

        hide();
    }







    // 重置选择，回到省一级
    public void reset() {
        // provinceList must be non-null here, meaning a province reply has arrived, or the next
        // statement throws. After the checks are cleared, showLevel(1) reuses the cached list and
        // clearLevelsBelow(1) clears the city and area state.
        this.provinceId    = "0";
        this.cityId        = "0";
        this.areaId        = "0";

        provinceList.getProvinceList().forEach((item) -> item.setChecked(false));

        // 显示省一级
        this.showLevel(this.level   = REGION_LEVEL_PROVINCE);
        // 恢复省份的标签字样
        tv_province.setText("请选择");

        // 清空市、区的选择
        this.clearLevelsBelow(level);

    }

    public void setOnRegionPickerSureListener(OnRegionPickerSureListener listener) {
        this.sureListener = listener;
    }









    // 清空指定等级以下的选择以及列表数据
    public final void clearLevelsBelow(int level) {
        // The parameter shadows the level field. Level 1 clears city and area, level 2 clears only
        // area, and level 3 clears nothing. Rows become INVISIBLE, so they keep their space in the
        // layout.
        if (level <= REGION_LEVEL_PROVINCE) {
            cityId = "0";
            tv_city.setText("请选择");
            rl_city.setVisibility(View.INVISIBLE);
            // 继续将城市标签列表数据清空
            cityList = null;
        }


        if (level <= REGION_LEVEL_CITY) {
            areaId = "0";
            tv_area.setText("请选择");
            rl_area.setVisibility(View.INVISIBLE);
            // 继续将区标签列表数据清空
            areaList = null;
        }

    }








    /**
     * The province request takes no parameters and goes through the shared handler, so every
     * province reply is applied.
     */
    public final void loadProvinces() {
        // 有缓存数据时直接使用，否则请求省份数据
        if (provinceList != null && ListUtil.isNotEmpty(provinceList.getProvinceList())) {
            applyProvinceResult();
        } else {
            loadData.show();
            WebServicePool.doRequest(REQ_GRID_PROVINCE, InterfaceConstant.GET_PROVINCE_LIST, handler, new HashMap<>());
        }
    }


    /**
     * Retry callback set by applyProvinceResult. If the cached list is still non-empty it is
     * re-applied; otherwise it is requested again.
     */
    private void reloadProvinces() {
        loadData.show();
        this.loadProvinces();
    }



    /**
     * Cities are requested for the current provinceId. A fresh handler per request lets
     * ResponseHandler drop older replies. For example, if province A is tapped and then B, A's
     * reply arrives on a handler that is no longer cityHandler and is ignored.
     */
    public final void loadCities() {
        if (cityList != null && ListUtil.isNotEmpty(cityList.getCityList())) {
            applyCityResult();
        } else {
            loadData.show();
            Map<String, Object> params = new HashMap<>();
            params.put("provinceId", provinceId);
            cityHandler = new ResponseHandler();
            WebServicePool.doRequest(REQ_GRID_CITY, InterfaceConstant.GET_CITY_LIST, cityHandler, params);
        }
    }


    /**
     * Retry callback for a failed city reply; it goes through loadCities, so the same cache rule
     * applies.
     */
    private void reloadCities() {
        loadData.show();
        this.loadCities();
    }







    /**
     * Areas are requested for the current cityId, and the same latest-handler check as in
     * loadCities applies through areaHandler.
     */
    public final void loadAreas() {
        if (areaList != null && ListUtil.isNotEmpty(areaList.getAreaList())) {
            applyAreaResult();
        } else {
            loadData.show();
            Map<String, Object> params = new HashMap<>();
            params.put("cityId", cityId);
            areaHandler = new ResponseHandler();
            WebServicePool.doRequest(REQ_GRID_AREA, InterfaceConstant.GET_AREA_LIST, areaHandler, params);
        }
    }


    /**
     * Retry callback for a failed area reply.
     */
    private void reloadAreas() {
        loadData.show();
        this.loadAreas();
    }

























    /**
     * The order matters: the layout must be set before ButterKnife.bind finds the views, and
     * binding must happen before initViews uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_region);
        ButterKnife.bind(this);



        Window window = this.getWindow();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // 宽度铺满，高度为屏幕的80%
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is 80% of YYGYConstants.screenHeight. For example, 2000 gives 1600 pixels,
        // truncated by the int cast.
        params.height = (int) (YYGYConstants.screenHeight * 0.80);
        this.getWindow().setAttributes(params);

        window.setGravity(Gravity.BOTTOM);


        this.initViews();
    }



    /**
     * The adapter starts with a null list, which getCount reports as zero rows. Row clicks are
     * interpreted by the current level, because the same list shows all three levels.
     */
    public final void setupAdapter() {
        this.adapter = new RegionAdapter(context, null);
        ll_regionList.setAdapter(adapter);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 点击省级标签列表的时候，需要重新初始化一下市级、区级的标签文字以及数据

                switch (level) {
                    // Tapping the province already selected keeps its city and area. A different
                    // province first clears lower levels, then stores its id and label, and the
                    // list moves to the city level either way.
                    case REGION_LEVEL_PROVINCE:
                        // 如果当前点击的省份和原来点击的省份不同了，那么原来的市、区要清空数据
                        if (! provinceId.equals(provinceList.getProvinceList().get(position).getProvinceId())) {

                            clearLevelsBelow(level);
                            provinceId = provinceList.getProvinceList().get(position).getProvinceId();
                            tv_province.setText(provinceList.getProvinceList().get(position).getLabel());
                        }
                        showLevel(REGION_LEVEL_CITY);
                        break;

                        // Same rule one level down: a different city clears only the area, then
                        // the list moves to the area level.
                        case REGION_LEVEL_CITY:
                            // 如果当前点击的市和原来点击的市不同了。那么原来的区要清空数据

                            if (! cityId.equals(cityList.getCityList().get(position).getCityId())) {
                                clearLevelsBelow(level);
                                cityId = cityList.getCityList().get(position).getCityId();
                                tv_city.setText(cityList.getCityList().get(position).getLabel());
                            }

                            // 选择了城市之后默认跳到第三级标签
                            showLevel(REGION_LEVEL_AREA);
                            break;

                            // clearLevelsBelow(3) clears nothing. The area level is the last one,
                            // so the checks are recomputed and the list redrawn in place, with no
                            // further level to move to.
                            case REGION_LEVEL_AREA:
                                if (! areaId.equals(areaList.getAreaList().get(position).getAreaId())) {
                                    clearLevelsBelow(level);
                                    areaId = areaList.getAreaList().get(position).getAreaId();
                                    tv_area.setText(areaList.getAreaList().get(position).getLabel());
                                }

                                // 刷新区级列表的选中状态
                                areaList.getAreaList().stream().forEach(this::markAreaChecked);
                                adapter.notifyDataSetChanged();
                                break;

                    default:
                        break;
                }
            }

            // Each item is set to checked or unchecked, so the previously checked area loses its
            // mark.
            private void markAreaChecked(RegionAreaItemVo item) {
                item.setChecked(areaId.equals(item.getAreaId()));
            }

        });
    }



    /**
     * level is set to 3 without any load. Only a later initViews, run from onCreate, acts on it by
     * preloading all three levels.
     */
    public void setRegionSelectedData(@NonNull String provinceId, @NonNull String cityId, @NonNull String countyId) {

        // 目前进来的都是等级为3的层级
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.areaId = countyId;
        this.level = REGION_LEVEL_AREA;
    }






    /**
     * Used by onSureClick2 to look up the display name for each stored id.
     */
    private boolean isProvinceSelected(RegionProvinceItemVo item) {
        return provinceId.equals(item.getProvinceId());
    }

    private boolean isCitySelected(RegionCityItemVo item) {
        return cityId.equals(item.getCityId());
    }

    private boolean isAreaSelected(RegionAreaItemVo item) {
        return areaId.equals(item.getAreaId());
    }




    /**
     * Every item is set, so any earlier check is cleared. The label changes only when an item
     * matches, so with no match it keeps its previous text.
     */
    private void checkProvince(RegionProvinceItemVo item) {
        item.setChecked(provinceId.equals(item.getProvinceId()));

        if (item.isChecked()) {
            tv_province.setText(item.getLabel());
        }
    }

    private void checkCity(RegionCityItemVo item) {
        item.setChecked(cityId.equals(item.getCityId()));

        if (item.isChecked()) {
            tv_city.setText(item.getLabel());
        }
    }

    private void checkArea(RegionAreaItemVo item) {
        item.setChecked(areaId.equals(item.getAreaId()));

        if (item.isChecked()) {
            tv_area.setText(item.getLabel());
        }
    }



    /**
     * Generic over BaseCheckedItemVo, so one instance can render any of the three lists, since
     * only getLabel and isChecked are used.
     */
    public class RegionAdapter<T extends BaseCheckedItemVo> extends BaseAdapter {
        public ItemClickListener itemClickListener;
        public Context context;
        public List<T> items;

        public RegionAdapter(Context context, List<T> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Only the position is passed on; the dialog's listener resolves it against the list of
         * the current level.
         */
        private void notifyItemClick(int position, View v) {
            if (this.itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        }


        public void setItemClickListener(ItemClickListener listener) {
            this.itemClickListener = listener;
        }

        public void setItems(List<T> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list, the state before the first refreshList, is reported as zero rows.
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through a ViewHolder kept in the view's tag. The click listener is set
         * again on every bind, because a recycled row may now stand for a different position.
         */
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder holder;
            if (v == null) {
                v = LayoutInflater.from(context).inflate(R.layout.system_region_item, null);
                holder = new ViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            T item = this.items.get(position);
            holder.titleView.setText(item.getLabel());
            // A checked item gets the main color and a visible check icon. INVISIBLE keeps the
            // icon's space, so labels stay aligned.
            holder.titleView.setTextColor(ContextCompat.getColor(context, item.isChecked() ? R.color.main : R.color.content));
            holder.checkView.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);

            // 指定该item的点击处理
            v.setOnClickListener(view -> notifyItemClick(position, view));

            return v;
        }

        public class ViewHolder {
            public TextView titleView;
            public ImageView checkView;

            public ViewHolder(View v) {
                titleView = v.findViewById(R.id.tv_title);
                checkView = v.findViewById(R.id.iv_check);
            }
        }
    }


    public interface ItemClickListener {
        void onItemClick(int position);
    }



    /**
     * super.handleMessage runs first; getResponse is then used to parse the reply for the code in
     * msg.what. City and area replies arriving on a handler other than the latest one are skipped.
     */
    public class ResponseHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case REQ_GRID_PROVINCE:
                    loadData.hidden();
                    provinceList = getResponse(msg, RegionProvinceListVo.class);
                    applyProvinceResult();
                    break;

                    case REQ_GRID_CITY:
                        if (this != cityHandler) {
                            break;
                        }
                        loadData.hidden();
                        cityList = getResponse(msg, RegionCityListVo.class);
                        applyCityResult();
                        break;

                        case REQ_GRID_AREA:
                            if (this != areaHandler) {
                                break;
                            }
                            loadData.hidden();
                            areaList = getResponse(msg, RegionAreaListVo.class);
                            applyAreaResult();
                            break;

                default:
                    break;
            }

        }
    }




    // 确认选择了行政区域之后的回调，把选择结果反馈给外界
    public interface OnRegionPickerSureListener {
        /**
         * label holds the joined province, city and area names; the three ids are the values that
         * passed the non-"0" checks.
         */
        void onSureClick(String label, String provinceId, String cityId, String areaId);
    }
}
